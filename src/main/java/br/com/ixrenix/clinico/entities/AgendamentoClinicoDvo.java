/*
 * Validates clinic appointments after they are created or updated, collecting the errors of two
 * independent checks into one DvoException so every problem is reported at once. The time check
 * narrows the availability slots of the centre, and of the attendant contract and resource when
 * they are set, to the appointment's date. It then asks ListarAtendimentosService for that
 * centre's bookings on that day and rejects a time that fits no slot or overlaps a booking sharing
 * the same attendant or resource. The amount check requires the stated total to match the sum of
 * the procedures. All reads go through the generic IEntity API using the property constants of
 * AgendamentoClinico.
 */
package br.com.ixrenix.clinico.entities;

import br.com.ixrenix.clinico.services.AgendamentosBean;
import br.com.ixrenix.clinico.util.AgendaUtils;
import br.com.ixrenix.framework.core.exception.BusinessException;
import br.com.ixrenix.framework.core.exception.MessageList;
import br.com.ixrenix.framework.core.service.ServiceData;
import br.com.ixrenix.framework.core.util.CalendarUtils;
import br.com.ixrenix.framework.crud.entity.EntityException;
import br.com.ixrenix.framework.crud.entity.IEntity;
import br.com.ixrenix.framework.crud.entity.PropertyValueException;
import br.com.ixrenix.framework.crud.entity.dvo.DvoBasic;
import br.com.ixrenix.framework.crud.entity.dvo.DvoException;
import br.com.ixrenix.framework.security.entities.UserSession;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.Collection;
import java.util.List;

public class AgendamentoClinicoDvo extends DvoBasic {

	@Override
	public void afterCreate(IEntity entity, ServiceData serviceData) throws DvoException, BusinessException {
		DvoException dvoExceptions = new DvoException(new MessageList());

		try {
			this.validarHoraAgendamento(entity, serviceData);
		} catch (DvoException e) {
			dvoExceptions.getErrorList().addAll(e.getErrorList());
		}

		try {
			this.validarValorTotal(entity);
		} catch (DvoException e) {
			dvoExceptions.getErrorList().addAll(e.getErrorList());
		}

		// Thrown only when at least one check added a message, so a valid appointment passes
		// without any output.
		if (!dvoExceptions.getErrorList().isEmpty()) {
			throw dvoExceptions;
		}
	}

	@Override
	public void afterDelete(IEntity entity, ServiceData serviceDataOwner) throws DvoException, BusinessException {
	}

	@Override
	public void afterUpdate(IEntity entity, ServiceData serviceData) throws DvoException, BusinessException {
		DvoException dvoExceptions = new DvoException(new MessageList());

		try {
			this.validarHoraAgendamento(entity, serviceData);
		} catch (DvoException e) {
			dvoExceptions.getErrorList().addAll(e.getErrorList());
		}

		try {
			this.validarValorTotal(entity);
		} catch (DvoException e) {
			dvoExceptions.getErrorList().addAll(e.getErrorList());
		}

		if (!dvoExceptions.getErrorList().isEmpty()) {
			throw dvoExceptions;
		}

	}

	@Override
	public void beforeCreate(IEntity entity, UserSession userSession, ServiceData serviceDataOwner) throws DvoException,
			BusinessException {
	}

	@Override
	public void beforeDelete(IEntity entity, UserSession userSession, ServiceData serviceDataOwner) throws DvoException,
			BusinessException {
	}

	@Override
	public void beforeUpdate(IEntity entity, UserSession userSession, ServiceData serviceDataOwner) throws DvoException,
			BusinessException {
	}

	@Override
	public Class getEntityType() {
		return AgendamentoClinico.class;
	}
	
	/**
	 * Sums the valorTotal property of each procedure entity and compares it with the appointment's
	 * total; nothing is checked when either the total or the procedure list is null. Example:
	 * procedures of 30.00 and 20.00 give 50.00, so a stated total of 45 raises
	 * VALOR_TOTAL_INVALIDO with 45 and 50.00 as message arguments.
	 */
	public void validarValorTotal(IEntity entity) throws DvoException, BusinessException {
		try {
			if (!entity.getProperty(AgendamentoClinico.VALOR_TOTAL).getValue().isValueNull() &&
					!entity.getProperty(AgendamentoClinico.PROCEDIMENTOS_REALIZADOS).getValue().isValueNull()) {

				// An empty procedure list sums to zero, so the stated total must then be zero as
				// well.
				BigDecimal total = BigDecimal.ZERO;

				for (IEntity ent : entity.getProperty(AgendamentoClinico.PROCEDIMENTOS_REALIZADOS).getValue().getAsEntityList()) {
					total = total.add(ent.getProperty("valorTotal").getValue().getAsBigDecimal());
				}
				
				// Compared by value, so 50.0 against 50.00 counts as equal.
				if(total.compareTo(entity.getProperty(AgendamentoClinico.VALOR_TOTAL).getValue().getAsBigDecimal()) != 0){
					throw new DvoException(MessageList.create(AgendamentoClinicoDvo.class, "VALOR_TOTAL_INVALIDO", 
							entity.getProperty(AgendamentoClinico.VALOR_TOTAL).getValue().getAsString(), total));
				} else {
					log.debug("Valor total OK !");
				}
			}
		} catch (PropertyValueException e) {
			throw new BusinessException(e.getErrorList());
		} catch (EntityException e) {
			throw new BusinessException(e.getErrorList());
		}
	}
	
	/**
	 * Runs only when a time is set; the date and the centre are then read without null checks, so
	 * both must be present together with the time.
	 */
	public void validarHoraAgendamento(IEntity entity, ServiceData serviceData) throws DvoException, BusinessException {
		try {
			if (!entity.getProperty(AgendamentoClinico.HORA_AGENDAMENTO).getValue().isValueNull()) {
				Calendar dataAgendamento = entity.getProperty(AgendamentoClinico.DATA_AGENDAMENTO).getValue().getAsCalendar();
				// The centre's slots are always read, while the attendant and resource lists stay
				// null when that link is empty; later null checks treat a null list as no
				// constraint from that party.
				Collection<HorarioDisponivel> horariosCentro = (Collection<HorarioDisponivel>) entity.getProperty(AgendamentoClinico.CENTRO_CLINICO).getValue().getAsEntity().getProperty("horariosDisponiveis").getValue().getAsEntityList().getObjectList();
				Collection<HorarioDisponivel> horariosAtendente = null;
				if (!entity.getProperty(AgendamentoClinico.CONTRATO_CLINICO_ATENDENTE).getValue().isValueNull())
					horariosAtendente = (Collection<HorarioDisponivel>) entity.getProperty(AgendamentoClinico.CONTRATO_CLINICO_ATENDENTE).getValue().getAsEntity().getProperty("horariosDisponiveis").getValue().getAsEntityList().getObjectList();
				Collection<HorarioDisponivel> horariosRecurso = null;
				if (!entity.getProperty(AgendamentoClinico.RECURSO_CLINICO).getValue().isValueNull())
					horariosRecurso = (Collection<HorarioDisponivel>) entity.getProperty(AgendamentoClinico.RECURSO_CLINICO).getValue().getAsEntity().getProperty("horariosDisponiveis").getValue().getAsEntityList().getObjectList();
				
				// Each slot list is narrowed to the slots that apply to the appointment's date
				// before any time is compared.
				horariosCentro = AgendaUtils.obterListaHorarioDisponivel(horariosCentro,dataAgendamento);
				horariosAtendente = AgendaUtils.obterListaHorarioDisponivel(horariosAtendente,dataAgendamento);
				horariosRecurso = AgendaUtils.obterListaHorarioDisponivel(horariosRecurso,dataAgendamento);
				
				// Looks up the centre's bookings on that date in a child ServiceData, passing this
				// appointment's id as excluirAgendamento; the bookings come back as the child's
				// first output.
				ServiceData sd = new ServiceData("ListarAtendimentosService", serviceData);
				sd.getArgumentList().setProperty("centroClinico", entity.getProperty(AgendamentoClinico.CENTRO_CLINICO).getValue().getId());
				sd.getArgumentList().setProperty("dataAgendamento", dataAgendamento);
				sd.getArgumentList().setProperty("excluirAgendamento", entity.getId());
				
				this.getDvoManager().getEntityManager().getServiceManager().execute(sd);
				List<AgendamentosBean> bean = (List<AgendamentosBean>)sd.getFirstOutput();
				
				// The helper returns true or throws a DvoException for the rule that failed; its
				// result is appended to the caller's ServiceData output, and the first output of
				// that ServiceData decides the branch below.
				Boolean validar = this.validarHorarioDisponivel(entity,bean,dataAgendamento,horariosCentro,horariosAtendente,horariosRecurso,serviceData);
				serviceData.getOutputData().add(validar);
				
				if (!(Boolean)serviceData.getFirstOutput()) {
					throw new DvoException(MessageList.create(AgendamentoClinicoDvo.class, "HORA_AGENDAMENTO_INVALIDA", entity.getProperty(AgendamentoClinico.HORA_AGENDAMENTO).getValue().getAsString()));
				} else {
					log.debug("Hora de agendamento OK !");
				}
			}
		} catch (PropertyValueException e) {
			throw new BusinessException(e.getErrorList());
		} catch (EntityException e) {
			throw new BusinessException(e.getErrorList());
		}
	}

	/**
	 * Checks in order centre slots, attendant slots, resource slots and existing bookings,
	 * throwing at the first failure with a message key specific to that rule. Calendar compareTo
	 * compares full instants, so slot times and the appointment time must share the same date part
	 * to compare as times of day.
	 */
	private boolean validarHorarioDisponivel(IEntity agendamento,
											 List<AgendamentosBean> agendamentoList, 
											 Calendar dataAgendamento, 
											 Collection<HorarioDisponivel> horariosCentro, 
											 Collection<HorarioDisponivel> horariosAtendente,
											 Collection<HorarioDisponivel> horariosRecurso,
											 ServiceData serviceData) 
											 throws PropertyValueException, EntityException, DvoException {
		boolean encontrou = false;
		
		Calendar horaAgendamento = agendamento.getProperty(AgendamentoClinico.HORA_AGENDAMENTO).getValue().getAsCalendar();
		// Every appointment, the new one and the ones already booked, is taken to last the
		// centre's intervaloAtendimento minutes.
		int intervaloAtendimento = agendamento.getProperty(AgendamentoClinico.CENTRO_CLINICO).getValue().getAsEntity().getProperty("intervaloAtendimento").getValue().getAsInteger();
		
		// Cloned so adding minutes does not move the entity's own time; with 09:00 and a 30-minute
		// interval the end becomes 09:30.
		Calendar horaAgendamentoFinal = (Calendar)horaAgendamento.clone();
		horaAgendamentoFinal.add(Calendar.MINUTE, intervaloAtendimento);
		
		for (HorarioDisponivel horarioCentro : horariosCentro) {
			// The whole appointment must fit inside one slot, ends included: a slot from 08:00 to
			// 12:00 accepts 11:30 to 12:00 but rejects 11:45 to 12:15.
			if (horaAgendamento.compareTo(horarioCentro.getHoraInicial()) >= 0 && (horaAgendamentoFinal.compareTo(horarioCentro.getHoraFinal()) <= 0)) {
				encontrou = true;
				break;
			}
		}
		if (!encontrou) {
			throw new DvoException(MessageList.create(AgendamentoClinicoDvo.class, "HORARIO_INCOMPATIVEL_CENTRO", 
					CalendarUtils.formatDate(dataAgendamento), CalendarUtils.formatTime(horaAgendamento), CalendarUtils.formatTime(horaAgendamentoFinal),
					agendamento.getProperty(AgendamentoClinico.CENTRO_CLINICO).getValue().getAsString()));
		} 
		
		if (horariosAtendente != null) {
			// Reset because the centre loop left it true; each party's slots are checked on their
			// own.
			encontrou = false;
			for (HorarioDisponivel horarioAtendente : horariosAtendente) {
				if (horaAgendamento.compareTo(horarioAtendente.getHoraInicial()) >= 0 && 
						(horaAgendamentoFinal.compareTo(horarioAtendente.getHoraFinal()) <= 0)) {
					encontrou = true;
					break;
				}			
			}
			if (!encontrou) {
				throw new DvoException(MessageList.create(AgendamentoClinicoDvo.class, "HORARIO_INCOMPATIVEL_ATENDENTE", 
						CalendarUtils.formatDate(dataAgendamento), CalendarUtils.formatTime(horaAgendamento), CalendarUtils.formatTime(horaAgendamentoFinal),
						agendamento.getProperty(AgendamentoClinico.CONTRATO_CLINICO_ATENDENTE).getValue().getAsString()));
			} 
		}
		
		if (horariosRecurso != null) {
			encontrou = false;
			for (HorarioDisponivel horarioRecurso : horariosRecurso) {
				if (horaAgendamento.compareTo(horarioRecurso.getHoraInicial()) >= 0 && 
						(horaAgendamentoFinal.compareTo(horarioRecurso.getHoraFinal()) <= 0)) {
					encontrou = true;
					break;
				}			
			}
			if (!encontrou) {
					throw new DvoException(MessageList.create(AgendamentoClinicoDvo.class, "HORARIO_INCOMPATIVEL_RECURSO", 
							CalendarUtils.formatDate(dataAgendamento), CalendarUtils.formatTime(horaAgendamento), CalendarUtils.formatTime(horaAgendamentoFinal),
							agendamento.getProperty(AgendamentoClinico.RECURSO_CLINICO).getValue().getAsString()));
			} 
		}

		// Gets a single entry at most, because the first conflicting booking throws.
		String conflitos = "";
		// Validando se o horario informado nao gera conflito com 
		// algum horario ja agendado para este mesmo período do dia
		for (AgendamentosBean agendamentos : agendamentoList) {
					
			// -1 stands for "no attendant" or "no resource" on either side, so the ids compare as
			// plain longs.
			long agendamentosAtendenteClinicoId = -1;
			if (agendamentos.getContratoClinicoAtendenteId() != null)
				agendamentosAtendenteClinicoId = agendamentos.getContratoClinicoAtendenteId();
			
			long agendamentosRecursoClinicoId = -1;
			if (agendamentos.getRecursoClinicoId() != null) 
				agendamentosRecursoClinicoId = agendamentos.getRecursoClinicoId();
			
			// A booking is compared only when it shares the attendant or the resource with the new
			// appointment; when the new one has neither, every booking of the centre that day is
			// compared.
			long agendamentoAtendenteClinicoId = -1;
			if (!agendamento.getProperty(AgendamentoClinico.CONTRATO_CLINICO_ATENDENTE).getValue().isValueNull())
				agendamentoAtendenteClinicoId = agendamento.getProperty(AgendamentoClinico.CONTRATO_CLINICO_ATENDENTE).getValue().getId();
			
			long agendamentoRecursoClinicoId = -1;
			if (!agendamento.getProperty(AgendamentoClinico.RECURSO_CLINICO).getValue().isValueNull())
				agendamentoRecursoClinicoId = agendamento.getProperty(AgendamentoClinico.RECURSO_CLINICO).getValue().getId();
						
			// Validando o horário de agendamento: conflita se o início ou o fim
			// do novo horário cair dentro de um horário já agendado
			if (  (agendamentosAtendenteClinicoId == agendamentoAtendenteClinicoId && agendamentoAtendenteClinicoId != -1)
				|| (agendamentosRecursoClinicoId == agendamentoRecursoClinicoId && agendamentoRecursoClinicoId != -1)
				|| (agendamentoAtendenteClinicoId == -1 && agendamentoRecursoClinicoId == -1)) {
				// Cloned so the booking's own time is not shifted when its end is derived.
				Calendar horaAgendamentosFinal = (Calendar)agendamentos.getHoraAgendamento().clone();
				horaAgendamentosFinal.add(Calendar.MINUTE, intervaloAtendimento);
				
				// Both bookings last the same interval, so these two tests catch any overlap,
				// while touching ends do not count. With 30 minutes, a new 09:15 against an
				// existing 09:00 to 09:30 conflicts because 09:15 falls in [09:00, 09:30); a new
				// 09:30 starts at the existing end and finishes at 10:00, passing both tests.
				if ((horaAgendamento.compareTo(agendamentos.getHoraAgendamento()) >= 0 && horaAgendamento.compareTo(horaAgendamentosFinal) < 0) ||
					(horaAgendamentoFinal.compareTo(agendamentos.getHoraAgendamento()) > 0 && horaAgendamentoFinal.compareTo(horaAgendamentosFinal)	<= 0)) {
					conflitos += "<li>" + agendamentos.getNomePaciente() + " (" + agendamentos.getContratoClinicoAtendenteNome() + ")" + "</li><br>";
					throw new DvoException(MessageList.create(AgendamentoClinicoDvo.class, "CONFLITO_AGENDAMENTO", 
										   CalendarUtils.formatTime(agendamentos.getHoraAgendamento()),
										   CalendarUtils.formatTime(horaAgendamentosFinal),
										   CalendarUtils.formatDate(agendamentos.getDataAgendamento()),
										   conflitos));
				}
					
			}
		}
				
		// Reached only after every check has passed, so the value returned here is always true.
		return encontrou;
	}

	
}
