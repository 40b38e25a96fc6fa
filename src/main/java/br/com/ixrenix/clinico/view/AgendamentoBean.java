/*
 * Backing bean for creating and editing one clinical appointment. actionCreate reads centre,
 * atendente, resource, date and time from request parameters and presets a new entity with them;
 * actionUpdate loads an existing one. Each entity is edited through a CreateProcess or
 * UpdateProcess kept in the inherited processes map under a key made of type name plus id.
 * prepareCurrentEntity fills that map, and actionSave and doReload look it up. The list getters
 * build the atendente and resource choices from the current entity's centre.
 */
package br.com.ixrenix.clinico.view;

import br.com.ixrenix.basic.view.jsf.crud.CrudBasicBean;
import br.com.ixrenix.basic.view.jsf.util.FacesUtils;
import br.com.ixrenix.clinico.entities.ContratoClinicoAtendente;
import br.com.ixrenix.clinico.entities.RecursoClinico;
import br.com.ixrenix.clinico.services.AtendenteBean;
import br.com.ixrenix.framework.core.exception.BusinessException;
import br.com.ixrenix.framework.core.process.IProcess;
import br.com.ixrenix.framework.core.service.ServiceData;
import br.com.ixrenix.framework.core.util.CalendarUtils;
import br.com.ixrenix.framework.crud.entity.EntityException;
import br.com.ixrenix.framework.crud.processes.CreateProcess;
import br.com.ixrenix.framework.crud.processes.UpdateProcess;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import javax.faces.model.SelectItem;

import org.apache.commons.lang.StringUtils;

public class AgendamentoBean
    extends CrudBasicBean
{

    /**
     * Navigation outcome returned by both entry actions to open the edit view.
     */
    public static final String FACES_VIEW_AGENDAMENTO_UPDATE = "agendamentoUpdate";
    /**
     * Request parameter names read by loadParams.
     */
    public static final String URL_PARAM_CENTRO_CLINICO_ID = "centroClinicoId";
    public static final String URL_PARAM_ATENDENTE_CLINICO_ID = "atendenteClinicoId";
    public static final String URL_PARAM_RECURSO_CLINICO_ID = "recursoClinicoId";
    public static final String URL_PARAM_DATA_AGENDAMENTO = "dataAgendamento";
    public static final String URL_PARAM_HORA_AGENDAMENTO = "horaAgendamento";

    /**
     * -1 stands for no reference, and each id field keeps it until loadParams finds its parameter.
     */
    private long centroClinicoId = -1;

    public long getCentroClinicoId()
    {
        return centroClinicoId;
    }

    public void setCentroClinicoId(long centroClinicoId)
    {
        this.centroClinicoId = centroClinicoId;
    }

    private long atendenteClinicoId = -1;

    public long getAtendenteClinicoId()
    {
        return atendenteClinicoId;
    }

    public void setAtendenteClinicoId(long atendenteClinicoId)
    {
        this.atendenteClinicoId = atendenteClinicoId;
    }

    private long recursoClinicoId = -1;

    public long getRecursoClinicoId()
    {
        return recursoClinicoId;
    }

    public void setRecursoClinicoId(long recursoClinicoId)
    {
        this.recursoClinicoId = recursoClinicoId;
    }

    private Calendar dataAgendamento = CalendarUtils.getCalendar();

    public Calendar getDataAgendamento()
    {
        return dataAgendamento;
    }

    public void setDataAgendamento(Calendar dataAgendamento)
    {
        this.dataAgendamento = dataAgendamento;
    }

    private Calendar horaAgendamento = CalendarUtils.getCalendarTime();

    public Calendar getHoraAgendamento()
    {
        return horaAgendamento;
    }

    public void setHoraAgendamento(Calendar horaAgendamento)
    {
        this.horaAgendamento = horaAgendamento;
    }

    @Override
    public String actionCreate()
        throws Exception
    {
        log.debug("::Iniciando actionCreate");

        // This must come first, because it reads the entity parameters that
        // prepareCurrentEntityKey builds the key from.
        loadParams();

        try
        {

            log.debug("::Preparando a entidade corrente");
            // removeFromCache runs with the same key just before prepareCurrentEntity. When no
            // process remains under the key, a new CreateProcess or UpdateProcess is started
            // instead of reusing an entity from an earlier visit.
            removeFromCache(prepareCurrentEntityKey());
            prepareCurrentEntity(prepareCurrentEntityKey());

            // Presets the new booking from the request values; an id of -1 is written for a
            // reference that was not given.
            getCurrentEntity().getProperty("centroClinico").getValue().setId(centroClinicoId);
            getCurrentEntity().getProperty("contratoClinicoAtendente").getValue().setId(atendenteClinicoId);
            getCurrentEntity().getProperty("recursoClinico").getValue().setId(recursoClinicoId);
            getCurrentEntity().getProperty("dataAgendamento").getValue().setAsCalendar(dataAgendamento);
            getCurrentEntity().getProperty("horaAgendamento").getValue().setAsCalendar(horaAgendamento);

            return FACES_VIEW_AGENDAMENTO_UPDATE;
        } catch (BusinessException e)
        {
            FacesUtils.addErrorMsgs(e.getErrorList());
            return "failure";
        }
    }

    public String actionUpdate()
        throws Exception
    {
        log.debug("::Iniciando actionUpdate");

        // Unlike actionCreate, this skips doReset and the appointment parameters. Only the centre
        // id is refreshed, from the loaded entity below.
        super.loadEntityParams();

        try
        {
            removeFromCache(prepareCurrentEntityKey());

            log.debug("::Preparando a entidade corrente");

            prepareCurrentEntity(prepareCurrentEntityKey());
            // getListAtendente lists the atendentes of this field's centro: the booking's own
            centroClinicoId = getCurrentEntity().getProperty("centroClinico").getValue().getId();

            return FACES_VIEW_AGENDAMENTO_UPDATE;
        } catch (BusinessException e)
        {
            FacesUtils.addErrorMsgs(e.getErrorList());
            return "failure";
        }
    }

    @Override
    public String actionSave()
        throws BusinessException
    {
        log.debug("::Iniciando actionSave");

        if (processes.containsKey(currentEntityKey))
        {
            log.debug("Utilizando o processo já ativo");

            IProcess currentProcess = processes.get(currentEntityKey);
            // Anything that is not a CreateProcess is cast to UpdateProcess, so the cast fails for
            // any other process type.
            if (currentProcess instanceof CreateProcess)
            {

                // A successful save reloads the entity and returns close. A failed save keeps the
                // process in the map and shows its messages.
                if (((CreateProcess) currentProcess).runUpdate())
                {
                    ((CreateProcess) currentProcess).runReload();
                    return "close";
                }

                FacesUtils.addErrorMsgs(currentProcess.getMessageList());
                return "failure";
            }

            if (((UpdateProcess) currentProcess).runUpdate())
            {
                ((UpdateProcess) currentProcess).runReload();
                return "close";
            }

            FacesUtils.addErrorMsgs(currentProcess.getMessageList());
            return "failure";
        }

        FacesUtils.addErrorMsg(new StringBuilder("Nenhum processo ativo foi encontrado para a chave:").append(currentEntityKey).toString());

        return "failure";
    }

    /**
     * The key is the entity type name followed by its id. For example, type name X with id -1
     * gives X-1, and with id 20 gives X20.
     */
    public String prepareCurrentEntityKey()
    {
        return new StringBuilder(String.valueOf(getEntityParam().getTypeName())).append(getEntityParam().getId()).toString();
    }

    @Override
    public void prepareCurrentEntity(String currentEntityKey)
        throws BusinessException, Exception
    {

        super.prepareCurrentEntity(currentEntityKey);

        // The lookup uses the key passed in, while a newly built process is put under the field
        // this.currentEntityKey.
        if (processes.containsKey(currentEntityKey))
        {
            log.debug("Utilizando o processo já ativo");

            IProcess currentProcess = processes.get(currentEntityKey);
            if (currentProcess instanceof CreateProcess)
            {
                currentEntity = ((CreateProcess) currentProcess).retrieveEntity();
            } else
            {
                currentEntity = ((UpdateProcess) currentProcess).retrieveEntity();
            }
        } else
        {

            log.debug("Iniciando um novo processo de Criação");
            // Criar novo processo
            if (StringUtils.right(currentEntityKey, 2).equals(Long.toString(-1L)))
            {
                CreateProcess createProcess = (CreateProcess) getApplicationBean().getProcessManager().createProcessByName("CreateProcess", getUserSessionBean().getUserSession());
                try
                {
                    createProcess.setEntityType(Class.forName(getEntityParam().getTypeName()));
                    // The parameter id, which is -1 on this branch, is handed over as the copy id.
                    createProcess.setEntityCopyId(getEntityParam().getId());
                    currentEntity = createProcess.retrieveEntity();

                    // The process is registered only after retrieveEntity succeeds, so a process
                    // that failed is not put in the map.
                    processes.put(this.currentEntityKey, createProcess);
                    log.debug("Novo processo CREATE criado com sucesso");
                } catch (BusinessException e)
                {
                    log.debug(new StringBuilder("Finalizando o processo CREATE pela ocorrência de erro:").append(e.getMessage()).toString());
                    // On failure the process is finished before the exception is rethrown, so it
                    // does not stay open.
                    createProcess.finish();
                    createProcess = null;
                    throw e;
                }
            } else
            {
                // Carregar a entidade persistente e criar um processo de atualizacao
                UpdateProcess updateProcess = (UpdateProcess) getApplicationBean().getProcessManager().createProcessByName("UpdateProcess", getUserSessionBean().getUserSession());
                try
                {
                    updateProcess.setEntityType(Class.forName(getEntityParam().getTypeName()));
                    updateProcess.setEntityId(getEntityParam().getId());
                    currentEntity = updateProcess.retrieveEntity();

                    processes.put(this.currentEntityKey, updateProcess);
                    log.debug("Novo processo UPDATE criado com sucesso");
                } catch (BusinessException e)
                {
                    log.debug(new StringBuilder("Finalizando o processo UPDATE pela ocorrência de erro:").append(e.getMessage()).toString());
                    updateProcess.finish();
                    updateProcess = null;
                    throw e;
                }
            }
        }
    }

    @Override
    public void doReload()
        throws BusinessException
    {
        log.debug("::Iniciando doReload");

        // Reuses the process prepared for this key. After the reload, every message the process
        // holds is shown as an error, whatever its kind.
        if (processes.containsKey(currentEntityKey))
        {
            log.debug("Utilizando o processo já ativo");

            IProcess currentProcess = processes.get(currentEntityKey);
            if (currentProcess instanceof CreateProcess)
            {
                ((CreateProcess) currentProcess).runReload();
                currentEntity = ((CreateProcess) currentProcess).retrieveEntity();
                FacesUtils.addErrorMsgs(currentProcess.getMessageList());
            } else
            {
                ((UpdateProcess) currentProcess).runReload();
                currentEntity = ((UpdateProcess) currentProcess).retrieveEntity();
                FacesUtils.addErrorMsgs(currentProcess.getMessageList());
            }
        } else
        {
            FacesUtils.addErrorMsg(new StringBuilder("Nenhum processo ativo foi encontrado para a chave:").append(currentEntityKey).toString());
        }
    }

    public void loadParams()
        throws Exception
    {
        log.debug("Lendo parâmetros da entidade do agendamentoBean");

        doReset();

        super.loadEntityParams();

        // Each parameter is optional, and an absent one leaves its field as it was. The ids go
        // through Long.parseLong, so a non-numeric value throws NumberFormatException out of
        // actionCreate, which calls this before its try block.
        if (getRequestParams().containsKey(URL_PARAM_CENTRO_CLINICO_ID))
        {
            centroClinicoId = Long.parseLong(getRequestParams().get(URL_PARAM_CENTRO_CLINICO_ID).toString());
        }
        if (getRequestParams().containsKey(URL_PARAM_ATENDENTE_CLINICO_ID))
        {
            atendenteClinicoId = Long.parseLong(getRequestParams().get(URL_PARAM_ATENDENTE_CLINICO_ID).toString());
        }
        if (getRequestParams().containsKey(URL_PARAM_RECURSO_CLINICO_ID))
        {
            recursoClinicoId = Long.parseLong(getRequestParams().get(URL_PARAM_RECURSO_CLINICO_ID).toString());
        }
        if (getRequestParams().containsKey(URL_PARAM_DATA_AGENDAMENTO))
        {
            // Date and time arrive as separate parameters and fill separate fields; actionCreate
            // writes both to the entity.
            dataAgendamento = CalendarUtils.parseCalendar(getRequestParams().get(URL_PARAM_DATA_AGENDAMENTO).toString());
        }
        if (getRequestParams().containsKey(URL_PARAM_HORA_AGENDAMENTO))
        {
            horaAgendamento = CalendarUtils.parseTime(getRequestParams().get(URL_PARAM_HORA_AGENDAMENTO).toString());
        }
        // Ids negativos representam referencia nula (-1)
        if (recursoClinicoId < 0)
        {
            // Any negative resource or atendente id, for example -5, becomes -1, the key the list
            // getters use for the blank choice. The centre id is left as parsed.
            recursoClinicoId = -1;
        }
        if (atendenteClinicoId < 0)
        {
            atendenteClinicoId = -1;
        }

    }

    private SelectItem contratoClinicoAtendenteItem = null;

    public SelectItem getContratoClinicoAtendenteItem()
        throws EntityException
    {
        // The item is cached once found. While the query returns nothing the field stays null, and
        // the query runs again on each call.
        if (contratoClinicoAtendenteItem == null)
        {
            StringBuffer hqlWhere = new StringBuffer();

            // The where clause is empty, so the first select item over all
            // ContratoClinicoAtendente records is taken.
            List<SelectItem> result = getApplicationBean().getProcessManager().getServiceManager().getEntityManager().getEntitySelectItems(ContratoClinicoAtendente.class, hqlWhere.toString());

            if (!result.isEmpty())
            {
                contratoClinicoAtendenteItem = result.get(0);
            }

        }
        return contratoClinicoAtendenteItem;
    }

    /**
     * True whenever that query yields at least one item.
     */
    public boolean isOperadorAtendente()
        throws EntityException
    {
        if (getContratoClinicoAtendenteItem() != null)
        {
            return true;
        }
        return false;
    }

    @SuppressWarnings("unchecked")
    public List<SelectItem> getListAtendente()
        throws BusinessException
    {
        // Atendentes come from ListarAtendenteService for centroClinicoId, so actionCreate or
        // actionUpdate must have set that id first. Each atendente becomes a select item keyed by
        // its id.
        ServiceData sd = new ServiceData("ListarAtendenteService", null);
        sd.getArgumentList().setProperty("centroClinico", centroClinicoId);
        getApplicationBean().getProcessManager().getServiceManager().execute(sd);
        List<AtendenteBean> atendentes = (List<AtendenteBean>) sd.getFirstOutput();
        List<SelectItem> result = new ArrayList<SelectItem>(atendentes.size());
        for (AtendenteBean atend : atendentes)
        {
            result.add(new SelectItem(atend.getId(), atend.toString()));
        }

        // Permitir atendente vazio quando nao for obrigatorio ou quando o operador nao for atendente
        if (!currentEntity.getProperty("centroClinico").getValue().getAsEntity().getProperty("obrigatorioAgendamentoAtendente").getValue().getAsBoolean() || !isOperadorAtendente())
        {
            // The blank -1 choice goes first when the centre does not require an atendente or the
            // operator check fails. That check reads currentEntity, so the entity must already be
            // prepared.
            result.add(0, new SelectItem(-1l, ""));
        }

        return result;
    }

    public List<SelectItem> getListRecurso()
        throws BusinessException
    {
        StringBuffer hqlWhere = new StringBuffer();
        // Restricts the choices to the resources in the current centre's recursosClinicos
        // collection; the centre id is concatenated into the HQL.
        hqlWhere.append("entity in (SELECT elements(centro.recursosClinicos) FROM CentroClinico centro WHERE centro.id = ").append(currentEntity.getProperty("centroClinico").getValue().getAsEntity().getId()).append(")");
        List<SelectItem> result = getApplicationBean().getProcessManager().getServiceManager().getEntityManager().getEntitySelectItems(RecursoClinico.class, hqlWhere.toString());

        if (!currentEntity.getProperty("centroClinico").getValue().getAsEntity().getProperty("obrigatorioAgendamentoRecurso").getValue().getAsBoolean())
        {
            // The blank -1 choice goes first when the centre does not require a resource. Unlike
            // the atendente list, there is no operator check here.
            result.add(0, new SelectItem(-1l, ""));
        }

        return result;
    }
}
