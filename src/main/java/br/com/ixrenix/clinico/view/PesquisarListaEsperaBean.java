package br.com.ixrenix.clinico.view;

import br.com.ixrenix.basic.view.jsf.bean.BeanSessionBasic;
import br.com.ixrenix.basic.view.jsf.crud.QueryBean;
import br.com.ixrenix.basic.view.jsf.util.FacesUtils;
import br.com.ixrenix.clinico.entities.CentroClinico;
import br.com.ixrenix.clinico.entities.ListaEspera;
import br.com.ixrenix.framework.core.exception.BusinessException;
import br.com.ixrenix.framework.core.service.ServiceData;
import br.com.ixrenix.framework.core.service.ServiceException;
import br.com.ixrenix.framework.crud.report.services.ListUserReportService;
import br.com.ixrenix.framework.crud.services.QueryCondiction;
import br.com.ixrenix.framework.security.services.UtilsSecurity;

import java.util.ArrayList;
import java.util.List;

import javax.faces.model.SelectItem;

/**
 * Bean de pesquisas
 */
public class PesquisarListaEsperaBean extends BeanSessionBasic
{
	/**
	 * ID da entidade a ser utilizada
	 */
	private long centroClinicoId;

	/**
	 * ID do modelo de relatorio utilizado
	 */
	private long userReportId;

	/**
	 * Set from outside through setQueryBean. actionPesquisar needs it set.
	 */
	private QueryBean queryBean;

	/**
	 * Obtém.
	 * 
	 * @return Retorna o atributo centroClinicoId.
	 */
	public long getCentroClinicoId()
	{
		return centroClinicoId;
	}

	/**
	 * Define.
	 * 
	 * @param centroClinicoId O atributo centroClinicoId a ser definido
	 */
	public void setCentroClinicoId(long centroClinicoId)
	{
		this.centroClinicoId = centroClinicoId;
	}

	/**
	 * Obtém.
	 * 
	 * @return Retorna o atributo userReportId.
	 */
	public long getUserReportId()
	{
		return userReportId;
	}

	/**
	 * Define.
	 * 
	 * @param userReportId O atributo userReportId a ser definido
	 */
	public void setUserReportId(long userReportId)
	{
		this.userReportId = userReportId;
	}

	/**
	 * Obtém.
	 * 
	 * @return Retorna o atributo queryBean.
	 */
	public QueryBean getQueryBean()
	{
		return queryBean;
	}

	/**
	 * Define.
	 * 
	 * @param queryBean O atributo queryBean a ser definido
	 */
	public void setQueryBean(QueryBean queryBean)
	{
		this.queryBean = queryBean;
	}

	public void loadParams() throws Exception
	{
	}

	public void doReset() throws BusinessException, Exception
	{

	}

	public void doReload() throws BusinessException, Exception
	{
	}

	public String actionPesquisar() throws Exception
	{

		// The report is restored first because the new condition is taken from that report's
		// condiction param.
		String result = getQueryBean().actionRestoreUserReport();

		QueryCondiction condiction = getQueryBean().getCurrentProcess().getUserReport().getCondictionParam()
				.getNewCondiction();
		// The condition is read-only and fixes the search to the chosen centro clínico. The id
		// goes in as a decimal string, e.g. 15 gives "15".
		condiction.setReadOnly(true);
		condiction.setPropertyPath("centroClinico");
		condiction.setOperatorId(QueryCondiction.OPERATOR_EQUAL);
		condiction.setValue1(Long.toString(centroClinicoId));

		getQueryBean().doAddNewCondictionAndRefresh();

		return result;
	}

	/**
	 * Lista os centros clínicos aos quais o usuário corrente está vinculado
	 * 
	 * @return lista de itens a serem disponibilizadas para uso
	 */
	public List<SelectItem> getListCentroClinico() throws BusinessException
	{
		// Limits the list to centros linked to the current user. For user id 7 it builds
		// "entity.id in (SELECT centro.id FROM CentroClinico centro JOIN centro.applicationUsers
		// user WHERE user.id = 7)".
		StringBuffer hqlWhere = new StringBuffer();

		hqlWhere.append("entity").append('.').append("id").append(" in (SELECT centro.id FROM ")
				.append(CentroClinico.class.getSimpleName()).append(" centro JOIN centro.").append("applicationUsers")
				.append(" user WHERE user.").append("id").append(" = ")
				.append(getUserSessionBean().getUserSession().getUser().getId()).append(")");

		return getApplicationBean().getProcessManager().getServiceManager().getEntityManager()
				.getEntitySelectItems(CentroClinico.class, hqlWhere.toString());
	}

	/**
	 * Filled on the first successful call and kept for the life of the bean, so reports created
	 * later do not appear. It stays null after a failure, so the next call tries again.
	 */
	private List<SelectItem> listUserReportBuffer = null;

	/**
	 * Obtem os modelos de relatórios disponíveis
	 * 
	 * @return lista com os modelos de relatórios disponíveis
	 */
	public List<SelectItem> getListUserReport() throws BusinessException
	{
		try
		{
			if (listUserReportBuffer == null)
			{
				ServiceData sd = new ServiceData(ListUserReportService.SERVICE_NAME, null);
				// Reports are listed for the ListaEspera entity and the current user.
				sd.getArgumentList().setProperty(ListUserReportService.IN_APPLICATION_ENTITY_ID_OPT,
						UtilsSecurity
								.retrieveEntity(
										getApplicationBean().getProcessManager().getServiceManager(),
										ListaEspera.class, null).getId());
				sd.getArgumentList().setProperty(ListUserReportService.IN_APPLICATION_USER_ID_OPT,
						getUserSessionBean().getUserSession().getUser().getId());
				getApplicationBean().getProcessManager().getServiceManager().execute(sd);

				listUserReportBuffer = (List<SelectItem>) sd.getFirstOutput();
			}
			return listUserReportBuffer;
		}
		catch (ServiceException e)
		{
			FacesUtils.addErrorMsgs(e.getErrorList());
			// On a ServiceException the errors are shown and an empty list is returned.
			return new ArrayList<SelectItem>();
		}
	}

	/**
	 * Verifica se está habilitado para o relatório ou não
	 * 
	 * @return true se houver modelos de relatório disponíveis
	 */
	public boolean isHasReportDocumentEntity() throws BusinessException
	{
		// True only when at least one report model exists.
		if (getListUserReport().size() > 0)
			return true;
		else
			return false;
	}
}
