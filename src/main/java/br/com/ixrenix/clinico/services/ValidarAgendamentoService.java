package br.com.ixrenix.clinico.services;

import br.com.ixrenix.clinico.entities.HorarioDisponivel;
import br.com.ixrenix.clinico.util.AgendaUtils;
import br.com.ixrenix.framework.core.exception.BusinessException;
import br.com.ixrenix.framework.core.exception.MessageList;
import br.com.ixrenix.framework.core.service.ServiceBasic;
import br.com.ixrenix.framework.core.service.ServiceData;
import br.com.ixrenix.framework.core.service.ServiceException;
import br.com.ixrenix.framework.core.util.CalendarUtils;
import br.com.ixrenix.framework.crud.entity.EntityException;
import br.com.ixrenix.framework.crud.entity.IEntity;
import br.com.ixrenix.framework.crud.entity.PropertyValueException;

import java.util.Calendar;
import java.util.Collection;
import java.util.List;

/**
 * Servico para validar se o agendamento pode ser realizado com o horario solicitado.
 * <ul>
 * <li>Verificar se o horario do agendamento esta dentro dos horarios disponiveis
 * para os recurso, atendente e centroClinico do agendamento.</li>
 * <li>Verificar se o horario do agendamento nao conflita com outro agendamento na mesma data.</li>
 * </ul>
 */
public class ValidarAgendamentoService extends ServiceBasic
{
    /** Nome do servico */
    public static final String SERVICE_NAME = "ValidarAgendamentoService";

    /** Parametro de entrada: Agendamento clinico */
    public static final String IN_AGENDAMENTO_CLINICO = "agendamentoClinico";

    /*
     * (non-Javadoc)
     * 
     * @see br.com.ixrenix.framework.core.service.ServiceBasic#getServiceName()
     */
    public String getServiceName()
    {
        return SERVICE_NAME;
    }

    /*
     * (non-Javadoc)
     * 
     * @see br.com.ixrenix.framework.core.service.ServiceBasic#execute(br.com.ixrenix.framework.core.service.ServiceData)
     */
    public void execute(ServiceData serviceData) throws ServiceException
    {
        log.debug("::Iniciando execução do servico " + SERVICE_NAME);

        try
        {
        	// Obtem os dados da entrada
        	IEntity inAgendamentoClinico = (IEntity) serviceData.getArgumentList().getProperty(IN_AGENDAMENTO_CLINICO);
        	
        	// The appointment must carry a date. The same Calendar filters both the available
        	// slots and the day's appointment list.
        	Calendar inDataAgendamento = inAgendamentoClinico.getProperty("dataAgendamento").getValue().getAsCalendar();        	
        	
        	// Obter os horarios disponiveis do centro clinico
        	Collection<HorarioDisponivel> horariosCentro = (Collection<HorarioDisponivel>) inAgendamentoClinico.getProperty("centroClinico").getValue().getAsEntity().getProperty("horariosDisponiveis").getValue().getAsEntityList().getObjectList();        	
        	
        	// Obter os horarios disponiveis do atendente
        	Collection<HorarioDisponivel> horariosAtendente = null;
        	// Attendant and resource are optional. When either is absent, its slot collection
        	// starts out null.
        	if (!inAgendamentoClinico.getProperty("contratoClinicoAtendente").getValue().isValueNull())
        		horariosAtendente = (Collection<HorarioDisponivel>) inAgendamentoClinico.getProperty("contratoClinicoAtendente").getValue().getAsEntity().getProperty("horariosDisponiveis").getValue().getAsEntityList().getObjectList();

        	// Obter os horarios disponiveis do recurso
        	Collection<HorarioDisponivel> horariosRecurso = null;
        	if (!inAgendamentoClinico.getProperty("recursoClinico").getValue().isValueNull())
        		horariosRecurso = (Collection<HorarioDisponivel>) inAgendamentoClinico.getProperty("recursoClinico").getValue().getAsEntity().getProperty("horariosDisponiveis").getValue().getAsEntityList().getObjectList();
        	
        	// Obtem os horarios disponiveis para a data do agendamento
        	horariosCentro = AgendaUtils.obterListaHorarioDisponivel(horariosCentro, inDataAgendamento);
        	// validarHorarioDisponivel skips the attendant or resource check only when these
        	// results are null.
        	horariosAtendente = AgendaUtils.obterListaHorarioDisponivel(horariosAtendente, inDataAgendamento);
        	horariosRecurso = AgendaUtils.obterListaHorarioDisponivel(horariosRecurso, inDataAgendamento);
            
            // Servico para pesquisa os atendimentos na data do agendamento
            ServiceData sd = new ServiceData(ListarAtendimentosService.SERVICE_NAME, serviceData);
            // Only centre and date are filtered, so the list holds every appointment of that
            // centre on that day, possibly including the one being validated. The conflict loop
            // then narrows it to appointments sharing the attendant or the resource.
            sd.getArgumentList().setProperty(ListarAtendimentosService.IN_CENTRO_CLINICO_ID, inAgendamentoClinico.getProperty("centroClinico").getValue().getId());
            sd.getArgumentList().setProperty(ListarAtendimentosService.IN_DATA_AGENDAMENTO_OPT, inDataAgendamento);            
        	getServiceManager().execute(sd);
        	List<AgendamentosBean> bean = (List<AgendamentosBean>) sd.getFirstOutput();

        	// An unavailable or conflicting hour is reported as an info message in serviceData
        	// plus false, not as an exception.
        	Boolean validar = validarHorarioDisponivel(inAgendamentoClinico, bean, inDataAgendamento, horariosCentro, horariosAtendente, horariosRecurso, serviceData);
        	
            // Configura os dados da saida
        	serviceData.getOutputData().add(validar);

            log.debug("::Fim da execução do serviço");
        } // Relanca excecao
        catch (BusinessException e)
        {
            log.fatal(e.getErrorList());
            throw new ServiceException(e.getErrorList());
        } // Erro nao especificado
        catch (Exception e)
        {
            log.fatal(e.getMessage());
            throw new ServiceException(MessageList.createSingleInternalError(e));
        }
    }

    /**
     * Validar se o horario pode ser utilizado para o agendamento.
     * 
     * @param agendamento Agendamento a ser validado
     * @param agendamentoList Lista de agendamentos da data
     * @param dataAgendamento Data do atendimento
     * @param horariosCentro Lista de horarios disponiveis para o centro clinico
     * @param horariosAtendente Lista de horarios disponiveis para o atendente clinico
     * @param horariosRecurso Lista de horarios disponiveis para o recurso clinico
     * @param serviceData Objeto dos dados do servico
     * @return true ==> Horario disponivel para o agendamento
     * @throws PropertyValueException Erro de propriedade
     * @throws EntityException Erro de entidade
     */
    private boolean validarHorarioDisponivel(IEntity agendamento, List<AgendamentosBean> agendamentoList, Calendar dataAgendamento, Collection<HorarioDisponivel> horariosCentro, Collection<HorarioDisponivel> horariosAtendente, Collection<HorarioDisponivel> horariosRecurso, ServiceData serviceData) throws PropertyValueException, EntityException
    {
    	// This flag doubles as the result: it is true once the slot checks pass and is reset to
    	// false only on a conflict. An empty appointment list therefore returns true.
    	boolean encontrou = false;
    	
    	Calendar horaAgendamento = agendamento.getProperty("horaAgendamento").getValue().getAsCalendar();
    	// Every appointment is taken to last the centre's interval in minutes. For example, 09:00
    	// with an interval of 30 ends at 09:30.
    	int intervaloAtendimento = agendamento.getProperty("centroClinico").getValue().getAsEntity().getProperty("intervaloAtendimento").getValue().getAsInteger();
    	// The hour is cloned so that adding minutes does not change the entity's own hour.
    	Calendar horaAgendamentoFinal = (Calendar) horaAgendamento.clone();
    	horaAgendamentoFinal.add(Calendar.MINUTE, intervaloAtendimento);
    	    	
    	// Valida no centro clinico
        for(HorarioDisponivel horarioCentro : horariosCentro)
        {
        	// The slot must contain the whole range, ends included. With a slot of 08:00-12:00 and
        	// 30 minutes, 11:30 fits, but 11:45, which ends at 12:15, does not. Calendar.compareTo
        	// compares full instants, so the hour Calendars must share the same date part.
        	if (horaAgendamento.compareTo(horarioCentro.getHoraInicial()) >= 0 && horaAgendamentoFinal.compareTo(horarioCentro.getHoraFinal()) <= 0)
        	{
        		encontrou = true;
        		break;
        	}
        }
        // An empty slot list for the centre always ends here with false.
        if (!encontrou)
        {
        	addInfoMessage(serviceData, "HORARIO_INCOMPATIVEL_CENTRO", new Object[] {CalendarUtils.formatTime(horaAgendamento), CalendarUtils.formatTime(horaAgendamentoFinal), CalendarUtils.formatDate(dataAgendamento)});
        	return false;
        }

        // Valida no atendente clinico
        if (horariosAtendente != null)
        {
        	// This reset is needed because the centre check left the flag true.
        	encontrou = false;
            for(HorarioDisponivel horarioAtendente : horariosAtendente)
            {
            	if (horaAgendamento.compareTo(horarioAtendente.getHoraInicial()) >= 0 && horaAgendamentoFinal.compareTo(horarioAtendente.getHoraFinal()) <= 0)
            	{
            		encontrou = true;
            		break;
            	}
            }
            if (!encontrou)
            {
            	addInfoMessage(serviceData, "HORARIO_INCOMPATIVEL_ATENDENTE", new Object[] {CalendarUtils.formatTime(horaAgendamento), CalendarUtils.formatTime(horaAgendamentoFinal), CalendarUtils.formatDate(dataAgendamento)});
            	return false;
            }
        }

        // Valida no recurso clinico
        if (horariosRecurso != null)
        {
        	encontrou = false;
        	for(HorarioDisponivel horarioRecurso : horariosRecurso)
            {
            	if (horaAgendamento.compareTo(horarioRecurso.getHoraInicial()) >= 0 && horaAgendamentoFinal.compareTo(horarioRecurso.getHoraFinal()) <= 0)
            	{
            		encontrou = true;
            		break;
            	}
            }
        	if (!encontrou)
            {
            	addInfoMessage(serviceData, "HORARIO_INCOMPATIVEL_RECURSO", new Object[] {CalendarUtils.formatTime(horaAgendamento), CalendarUtils.formatTime(horaAgendamentoFinal), CalendarUtils.formatDate(dataAgendamento)});
            	return false;
            }
        }
        
        // Se passou por todas estas validacoes, entao o horario pode ser agendado
        // Validar para ver se nao existe agendamento conflitante no mesmo horario
        for(AgendamentosBean agendamentos : agendamentoList)
        {        	
        	// Evita comparar consigo mesmo
        	if (agendamentos.getId().longValue() == agendamento.getId())
        		continue;
        	
        	// -1 stands for no attendant or no resource, on either appointment.
        	long agendamentosAtendenteClinicoId = -1;
        	if (agendamentos.getContratoClinicoAtendenteId() != null)
        		agendamentosAtendenteClinicoId = agendamentos.getContratoClinicoAtendenteId();
        	
        	long agendamentosRecursoClinicoId = -1;
        	if (agendamentos.getRecursoClinicoId() != null)
        		agendamentosRecursoClinicoId = agendamentos.getRecursoClinicoId();
        	
        	long agendamentoAtendenteClinicoId = -1;
        	if (!agendamento.getProperty("contratoClinicoAtendente").getValue().isValueNull())
        		agendamentoAtendenteClinicoId = agendamento.getProperty("contratoClinicoAtendente").getValue().getId();
        	
        	long agendamentoRecursoClinicoId = -1;
        	if (!agendamento.getProperty("recursoClinico").getValue().isValueNull())
        		agendamentoRecursoClinicoId = agendamento.getProperty("recursoClinico").getValue().getId();
        	
        	// Se nao compartilham o mesmo atendente nem o mesmo recurso clinico, entao valida com o proximo agendamento
        	if ((agendamentosAtendenteClinicoId != agendamentoAtendenteClinicoId || agendamentoAtendenteClinicoId == -1) && (agendamentosRecursoClinicoId != agendamentoRecursoClinicoId || agendamentoRecursoClinicoId == -1)) 
        			continue;

        	// Valida os horarios
            Calendar horaAgendamentosFinal = (Calendar) agendamentos.getHoraAgendamento().clone();
            // The other appointment is assumed to last the same interval.
            horaAgendamentosFinal.add(Calendar.MINUTE, intervaloAtendimento);
            
            // && binds tighter than ||. A conflict exists when the new start falls in [other
            // start, other end) or the new end falls in (other start, other end]. Against
            // 10:00-10:30, starts of 10:15 and 09:45 conflict, while 10:30 and 09:30 do not.
            // Because both ranges have the same length, neither can strictly contain the other, so
            // these two tests cover every overlap.
            if (horaAgendamento.compareTo(agendamentos.getHoraAgendamento()) >= 0 && horaAgendamento.compareTo(horaAgendamentosFinal) < 0 || horaAgendamentoFinal.compareTo(agendamentos.getHoraAgendamento()) > 0 && horaAgendamentoFinal.compareTo(horaAgendamentosFinal) <= 0)
            {
            	addInfoMessage(serviceData, "CONFLITO_AGENDAMENTO", new Object[] {agendamentos.getNomePaciente(), CalendarUtils.formatDate(agendamentos.getDataAgendamento()), CalendarUtils.formatTime(agendamentos.getHoraAgendamento()), CalendarUtils.formatTime(horaAgendamentosFinal)});
            	// The loop stops at the first conflict, so only one conflict is reported.
            	encontrou = false;
            	break;
            }
        }
        
        return encontrou;
    }
    
}
