/*
 * Runs the attendance step of a clinical appointment in a JSF view. actionUpdate loads the
 * appointment through an UpdateProcess, kept in the inherited processes map under a key made of
 * the entity type name and id. It then checks that the financial entry is settled and that
 * procedures were recorded, and routes to the type-selection view or straight to the editing view.
 * Confirming a type creates a new attendance entity of that class. Confirming the attendance saves
 * it, stamps the appointment's time and links the two; removing it unlinks the appointment and
 * then deletes the attendance.
 */
package br.com.ixrenix.clinico.view;

import br.com.ixrenix.basic.view.jsf.crud.CrudBasicBean;
import br.com.ixrenix.basic.view.jsf.util.FacesUtils;
import br.com.ixrenix.clinico.entities.AtendimentoClinico;
import br.com.ixrenix.framework.core.exception.BusinessException;
import br.com.ixrenix.framework.core.process.IProcess;
import br.com.ixrenix.framework.core.util.CalendarUtils;
import br.com.ixrenix.framework.crud.entity.IEntity;
import br.com.ixrenix.framework.crud.entity.metadata.IEntityMetadata;
import br.com.ixrenix.framework.crud.processes.UpdateProcess;
import br.com.ixrenix.framework.crud.services.UtilsCrud;

import java.math.BigDecimal;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import javax.faces.model.SelectItem;

/**
 * View BEAN Para a seleção da entidade de atendimento a ser usada
 */
public class AtendimentoBean extends CrudBasicBean
{
	/**
	 * Nome da view de seleção do tipo de atendimento.
	 */
	public static final String FACES_VIEW_ATENDIMENTO_1 = "atendimento1";

	/**
	 * Nome da view de edição do atendimento.
	 */
	public static final String FACES_VIEW_ATENDIMENTO_2 = "atendimento2";

	/**
	 * Atendimento que está sendo utilizado.
	 */
	private IEntity atendimento;

	public AtendimentoBean()
	{
	}

	public IEntity getAtendimento()
	{

		return atendimento;
	}

	public String actionUpdate() throws Exception
	{
		log.debug("::Iniciando actionUpdate");
		// The entity parameters must be loaded first, because prepareCurrentEntityKey reads its
		// type name and id from getEntityParam().
		super.loadEntityParams();
		try
		{
			// The cache removal and the preparation below use the same key, so both act on the
			// same appointment.
			removeFromCache(prepareCurrentEntityKey());
			log.debug("::Preparando a entidade corrente");
			prepareCurrentEntity(prepareCurrentEntityKey());

			// The debt check comes first, so an appointment with both a debt and no procedures
			// shows only the debt message.
			if (!isLancamentoQuitado())
			{
				FacesUtils.addMsg("O atendimento deste agendamento não está autorizado pois existem débitos no financeiro.");
				return "failure";
			}
			if (!isTemProcedimentoLancado())
			{
				FacesUtils
						.addMsg("O atendimento deste agendamento não está autorizado pois não foi selecionado nenhum procedimento a ser realizado durante o atendimento.");
				return "failure";
			}

			// With no linked attendance the user first picks a type; otherwise the existing
			// attendance is kept in the field and edited directly.
			if (currentEntity.getProperty("atendimentoClinico").getValue().isValueNull())
				return AtendimentoBean.FACES_VIEW_ATENDIMENTO_1;
			else
			{
				atendimento = currentEntity.getProperty("atendimentoClinico").getValue().getAsEntity();
				return AtendimentoBean.FACES_VIEW_ATENDIMENTO_2;
			}
		}
		catch (BusinessException e) // cria a tela para mostrar as mensgens de
		// erro.
		{
			// Only BusinessException becomes page messages and the "failure" outcome; any other
			// exception propagates to the caller.
			FacesUtils.addErrorMsgs(e.getErrorList());
			return "failure";
		}
	}

	public String prepareCurrentEntityKey()
	{
		// The type name and id are joined with no separator, e.g. type "a.B" with id 7 gives
		// "a.B7".
		return new StringBuilder(String.valueOf(getEntityParam().getTypeName())).append(getEntityParam().getId()).toString();
	}

	@Override
	public void prepareCurrentEntity(String currentEntityKey) throws BusinessException, Exception
	{
		super.prepareCurrentEntity(currentEntityKey);
		// An open process for the key is reused, so repeated calls for the same appointment do not
		// open a new UpdateProcess.
		if (processes.containsKey(currentEntityKey))
		{
			log.debug("Utilizando o processo já ativo");
			IProcess currentProcess = processes.get(currentEntityKey);
			currentEntity = ((UpdateProcess) currentProcess).retrieveEntity();
		}
		else
		{
			log.debug("Iniciando um novo processo de Criação");
			UpdateProcess updateProcess = (UpdateProcess) getApplicationBean().getProcessManager().createProcessByName(
					"UpdateProcess", getUserSessionBean().getUserSession());
			try
			{
				// The entity class is resolved by reflection from the type name, and the id is set
				// before retrieveEntity reads the entity.
				updateProcess.setEntityType(Class.forName(getEntityParam().getTypeName()));
				updateProcess.setEntityId(getEntityParam().getId());
				currentEntity = updateProcess.retrieveEntity();
				processes.put(this.currentEntityKey, updateProcess);
				log.debug("Novo processo UPDATE criado com sucesso");
			}
			catch (BusinessException e)
			{
				log.debug("Finalizando o processo UPDATE pela ocorrência de erro:" + e.getMessage());
				// On a BusinessException the process is finished and never stored in the map, and
				// the exception is rethrown.
				updateProcess.finish();
				updateProcess = null;
				throw e;
			}
		}
	}

	/**
	 * Ação para rodar eventos da entidade, e refazer a entidade a partir do servidor.
	 * 
	 * @throws BusinessException Caso ocorra um erro de negócios.
	 */
	public void doReload() throws BusinessException
	{
		log.debug("::Iniciando doReload");
		// This only works after prepareCurrentEntity has stored a process under currentEntityKey;
		// otherwise just an error message is added.
		if (processes.containsKey(currentEntityKey))
		{
			log.debug("Utilizando o processo já ativo");
			IProcess currentProcess = processes.get(currentEntityKey);

			((UpdateProcess) currentProcess).runReload();
			currentEntity = ((UpdateProcess) currentProcess).retrieveEntity();

			// The messages left by the reload are shown as error messages even when the reload
			// succeeds.
			FacesUtils.addErrorMsgs(currentProcess.getMessageList());
		}
		else
			FacesUtils.addErrorMsg("Nenhum processo ativo foi encontrado para a chave:" + currentEntityKey);
	}

	public void loadParams() throws Exception
	{
		log.debug("Lendo parâmetros da entidade do agendamentoBean");
		// Reset runs before the parameters are read, so the new parameters are loaded after the
		// bean's state is cleared.
		doReset();
		super.loadEntityParams();
	}

	private String entityClassName;

	public String getEntityClassName()
	{
		return entityClassName;
	}

	public void setEntityClassName(String entityClassName)
	{
		this.entityClassName = entityClassName;
	}

	public List<SelectItem> getListTiposAtendimentoClinico() throws BusinessException
	{
		// Each subtype of AtendimentoClinico becomes one option. Its value is the class name that
		// actionConfirmarTipoAtendimento later passes to Class.forName through entityClassName.
		List<IEntityMetadata> subEntitiesMetadata = getApplicationBean().getProcessManager().getServiceManager()
				.getEntityManager().getSubEntitiesMetadata(AtendimentoClinico.class);
		List<SelectItem> result = new ArrayList<SelectItem>(subEntitiesMetadata.size());
		for (IEntityMetadata metadata : subEntitiesMetadata)
			result.add(new SelectItem(metadata.getType().getName(), metadata.getLabel()));
		return result;
	}

	public boolean hasTiposAtendimentoClinico() throws BusinessException
	{
		// The metadata list is queried again on every call; nothing is cached.
		return !getListTiposAtendimentoClinico().isEmpty();
	}

	public String actionConfirmarTipoAtendimento() throws BusinessException, ClassNotFoundException
	{
		// The new attendance is only held in the field. It is not linked to the appointment until
		// actionConfirmarAtendimento.
		atendimento = UtilsCrud.create(getApplicationBean().getProcessManager().getServiceManager(), Class
				.forName(entityClassName), null);
		return AtendimentoBean.FACES_VIEW_ATENDIMENTO_2;
	}

	public String actionConfirmarAtendimento() throws ParseException, BusinessException, ClassNotFoundException
	{
		// The attendance is saved before the appointment, so the appointment refers to an
		// attendance that has already been persisted.
		UtilsCrud.update(getApplicationBean().getProcessManager().getServiceManager(), atendimento, null);

		currentEntity.getProperty("horaAtendimento").getValue().setAsCalendar(CalendarUtils.getCalendarTime());
		currentEntity.getProperty("atendimentoClinico").getValue().setAsEntity(atendimento);
		UtilsCrud.update(getApplicationBean().getProcessManager().getServiceManager(), currentEntity, null);
		return "close";
	}

	public String actionRemoverAtendimento() throws BusinessException
	{
		// The current attendance is captured before the property is cleared, so it can still be
		// deleted afterwards.
		IEntity atendimentoCorrente = currentEntity.getProperty("atendimentoClinico").getValue().getAsEntity();

		currentEntity.getProperty("atendimentoClinico").getValue().setAsEntity(null);
		// The appointment is saved without the reference before the delete, so the deleted
		// attendance is no longer referenced.
		UtilsCrud.update(getApplicationBean().getProcessManager().getServiceManager(), currentEntity, null);

		UtilsCrud.delete(getApplicationBean().getProcessManager().getServiceManager(), atendimentoCorrente, null);

		return "close";
	}

	public boolean isLancamentoQuitado() throws BusinessException
	{
		// An appointment with no financial entry counts as settled and returns true.
		if (!currentEntity.getProperty("lancamento").getValue().isValueNull())
		{
			// compareTo ignores scale, so a saldo of 0.00 counts as zero. Any other saldo, e.g.
			// 15.50 or -10, returns false.
			if (currentEntity.getProperty("lancamento").getValue().getAsEntity().getProperty("saldo").getValue()
					.getAsBigDecimal().compareTo(BigDecimal.ZERO) == 0)
			{
				return true;
			}
			else
				return false;
		}
		return true;
	}

	public boolean isTemProcedimentoLancado() throws BusinessException
	{
		// Returns true when at least one performed procedure is recorded.
		return !currentEntity.getProperty("procedimentosRealizados").getValue().getAsEntityCollection().isEmpty();
	}

}
