/*
 * Backs the JSF view for creating available clinical time slots and passes the work to a
 * CriarHorarioDisponivelClinicoProcess. getProcess creates the process lazily, and doReset
 * finishes it. runWithEntity is the entry point: it creates the process, hands it the entity and
 * opens the view. The later actions call the process's run methods and show its message list as
 * info on success or as errors on failure. Choosing an attendant sets the resource id to -1, and
 * choosing a resource does the same to the attendant.
 */
package br.com.ixrenix.clinico.view;

import br.com.ixrenix.basic.view.jsf.bean.BeanSessionBasic;
import br.com.ixrenix.basic.view.jsf.bean.IRunnableProcessView;
import br.com.ixrenix.basic.view.jsf.util.FacesUtils;
import br.com.ixrenix.clinico.processes.CriarHorarioDisponivelClinicoProcess;
import br.com.ixrenix.framework.core.exception.BusinessException;
import br.com.ixrenix.framework.core.process.ProcessException;
import br.com.ixrenix.framework.crud.entity.EntityException;
import br.com.ixrenix.framework.crud.entity.IEntity;

/**
 * View bean do processo de criação de horários disponíveis clínicos.
 */
public class CriarHorarioDisponivelClinicoBean extends BeanSessionBasic implements IRunnableProcessView
{

	public CriarHorarioDisponivelClinicoBean()
	{
	}

	public static final String FACES_VIEW_PASSO_1 = "criarHorarioDisponivelClinico";

	public String getViewName()
	{
		return VIEW_NAME;
	}

	public static final String VIEW_NAME = "criarHorarioDisponivelClinicoBean";

	private CriarHorarioDisponivelClinicoProcess process = null;

	/**
	 * Obtém.
	 * 
	 * @return Retorna o atributo process.
	 * @throws ProcessException
	 */
	public CriarHorarioDisponivelClinicoProcess getProcess() throws ProcessException
	{
		// The process is created once per bean, and any messages from its creation are shown as
		// info messages.
		if (process == null)
		{
			process = (CriarHorarioDisponivelClinicoProcess) getApplicationBean().getProcessManager()
					.createProcessByName("CriarHorarioDisponivelClinicoProcess",
							getUserSessionBean().getUserSession());
			FacesUtils.addInfoMsgs(process.getMessageList());
		}
		return process;
	}

	public void actionCriar()
	{
		log.debug("CriarHorarioDisponivelClinicoBean.actionCriar");
		// This action and actionAdicionar read the field directly, so getProcess, normally through
		// runWithEntity, must have run first.
		if (process.runCriar())
			FacesUtils.addInfoMsgs(process.getMessageList());
		else
		{
			FacesUtils.addErrorMsgs(process.getMessageList());
		}
	}

	public void doSelecionarAtendente() throws EntityException
	{
		process.getRecursoClinico().setId(-1L);
	}

	public void doSelecionarRecurso() throws EntityException
	{
		process.getAtendenteClinico().setId(-1L);
	}

	public void actionAdicionar()
	{
		log.debug("CriarHorarioDisponivelClinicoBean.actionAdicionar");
		if (process.runAdicionar())
			FacesUtils.addInfoMsgs(process.getMessageList());
		else
		{
			FacesUtils.addErrorMsgs(process.getMessageList());
		}
	}

	public void actionRemover()
	{
		log.debug("CriarHorarioDisponivelClinicoBean.actionRemover");
		try
		{
			// This action goes through getProcess, and a BusinessException from the removal
			// becomes error messages.
			getProcess().getHorarios().runRemoveSelected();
		}
		catch (BusinessException e)
		{
			FacesUtils.addErrorMsgs(e.getErrorList());
		}
	}

	public void doReload() throws BusinessException, Exception
	{
	}

	public void doReset() throws BusinessException, Exception
	{

		if (process != null)
		{
			// The process is finished and then set to null, so the next getProcess call creates a
			// new one.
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
		return "CriarHorarioDisponivelClinicoProcess";
	}

	/**
	 * Executa o processo com a entidade informada.
	 * 
	 * @param entity Entidade a ser usada pelo processo.
	 * @return Nome da view a ser exibida.
	 */
	public String runWithEntity(IEntity entity)
	{
		try
		{
			// If the process rejects the entity, its errors are shown and the "failure" outcome is
			// returned instead of the view name.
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
