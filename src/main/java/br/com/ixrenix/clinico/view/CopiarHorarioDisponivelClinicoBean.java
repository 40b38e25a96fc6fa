package br.com.ixrenix.clinico.view;

import br.com.ixrenix.basic.view.jsf.bean.BeanSessionBasic;
import br.com.ixrenix.basic.view.jsf.bean.IRunnableProcessView;
import br.com.ixrenix.basic.view.jsf.util.FacesUtils;
import br.com.ixrenix.clinico.processes.CopiarHorarioDisponivelClinicoProcess;
import br.com.ixrenix.framework.core.exception.BusinessException;
import br.com.ixrenix.framework.core.process.ProcessException;
import br.com.ixrenix.framework.crud.entity.EntityException;
import br.com.ixrenix.framework.crud.entity.IEntity;

/**
 * View bean do processo de cópia de horários disponíveis clínicos.
 */
public class CopiarHorarioDisponivelClinicoBean extends BeanSessionBasic implements IRunnableProcessView
{
	public CopiarHorarioDisponivelClinicoBean()
	{
	}

	public static final String FACES_VIEW_PASSO_1 = "copiarHorarioDisponivelClinico";

	public String getViewName()
	{
		return VIEW_NAME;
	}

	public static final String VIEW_NAME = "copiarHorarioDisponivelClinicoBean";

	private CopiarHorarioDisponivelClinicoProcess process = null;

	/**
	 * Obtém.
	 * 
	 * @return Retorna o atributo process.
	 * @throws ProcessException
	 */
	public CopiarHorarioDisponivelClinicoProcess getProcess() throws ProcessException
	{
		// The process is created lazily, once until doReset, and its initial messages are shown
		// only at creation.
		if (process == null)
		{
			process = (CopiarHorarioDisponivelClinicoProcess) getApplicationBean().getProcessManager()
					.createProcessByName("CopiarHorarioDisponivelClinicoProcess",
							getUserSessionBean().getUserSession());
			FacesUtils.addInfoMsgs(process.getMessageList());
		}
		return process;
	}

	public void doSelecionarAtendenteOrigem() throws EntityException
	{
		// Picking an atendente de origem clears the recurso de origem (id -1), so only one of the
		// pair stays selected. The next three methods do the same for their pairs.
		process.getRecursoClinicoOrigem().setId(-1L);
	}

	public void doSelecionarRecursoOrigem() throws EntityException
	{
		process.getAtendenteClinicoOrigem().setId(-1L);
	}

	public void doSelecionarAtendenteDestino() throws EntityException
	{
		process.getRecursoClinicoDestino().setId(-1L);
	}

	public void doSelecionarRecursoDestino() throws EntityException
	{
		process.getAtendenteClinicoDestino().setId(-1L);
	}

	public void actionCopiar()
	{
		log.debug("CopiarHorarioDisponivelClinicoBean.actionCopiar");
		// Uses the field directly, so the process must already exist via getProcess or
		// runWithEntity. Messages are shown as info on success and as errors on failure.
		if (process.runCopiar())
			FacesUtils.addInfoMsgs(process.getMessageList());
		else
		{
			FacesUtils.addErrorMsgs(process.getMessageList());
		}
	}

	public void doReload() throws BusinessException, Exception
	{
	}

	public void doReset() throws BusinessException, Exception
	{
		// The process is finished before being dropped, so the next getProcess creates a new one.
		if (process != null)
		{
			process.finish();
			process = null;
		}
	}

	/**
	 * Retorna o nome do processo de execução de entidade.
	 * 
	 * @return String com o nome do processo.
	 */
	public String getRunnableEntityProcessName()
	{
		return "CopiarHorarioDisponivelClinicoProcess";
	}

	/**
	 * Executa o processo com a entidade informada.
	 * 
	 * @param entity Entidade a ser usada pelo processo.
	 * @return Nome da view a ser exibida.
	 */
	public String runWithEntity(IEntity entity)
	{
		// Returns the step-1 view, or "failure" with the error list on a BusinessException.
		try
		{
			getProcess().runWithEntity(entity);
			return FACES_VIEW_PASSO_1;
		}
		catch (BusinessException e)
		{
			FacesUtils.addErrorMsgs(e.getErrorList());
			return "failure";
		}
	}

}
