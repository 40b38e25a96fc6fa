package br.com.ixrenix.clinico.services;

import br.com.ixrenix.basic.entities.commons.DiaSemana;
import br.com.ixrenix.clinico.entities.CentroClinico;
import br.com.ixrenix.clinico.entities.ContratoClinicoAtendente;
import br.com.ixrenix.clinico.entities.HorarioDisponivel;
import br.com.ixrenix.clinico.entities.RecursoClinico;
import br.com.ixrenix.clinico.util.AgendaUtils;
import br.com.ixrenix.framework.core.exception.BusinessException;
import br.com.ixrenix.framework.core.exception.MessageList;
import br.com.ixrenix.framework.core.service.ServiceBasic;
import br.com.ixrenix.framework.core.service.ServiceData;
import br.com.ixrenix.framework.core.service.ServiceException;
import br.com.ixrenix.framework.core.test.UtilsTest;
import br.com.ixrenix.framework.core.util.CalendarUtils;
import br.com.ixrenix.framework.crud.entity.IEntity;
import br.com.ixrenix.framework.crud.services.UtilsCrud;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.List;

/**
 * Builds the HorarioTabela for one clinic centre and one date by merging the appointments from
 * ListarAtendimentosService with the centre, attendant and resource schedules.
 */
public class ListarAtendimentosDiaService extends ServiceBasic {

	// Constantes de identificacao do servico.
	public static final String SERVICE_NAME = "ListarAtendimentosDiaService";

	// Definicao das constantes de entrada passadas no ServiceData.
	public static final String IN_CENTRO_CLINICO_ID = "centroClinico";
	/**
	 * The value must be a Calendar, or the cast fails and ends as an internal error.
	 */
	public static final String IN_DATA_AGENDAMENTO = "dataAgendamento";
	/**
	 * An absent key leaves the id null; null and -1 both mean no resource schedule is loaded.
	 */
	public static final String IN_RECURSO_ID_OPT = "recursoClinico";	// Pode ser null ou ID
	/**
	 * An absent key leaves the id null; null and -1 both mean no attendant schedule is loaded.
	 */
	public static final String IN_ATENDENTE_ID_OPT = "atendenteClinico";	// Pode ser null ou ID

	@Override
	public String getServiceName() {
		return SERVICE_NAME;
	}

	/**
	 * Obtem a lista completa de atendimentos de um centro clinico e em uma data especifica. A classe de saida
	 * irá conter uma lista com os horarios que estao com os atendimentos e quais estao disponiveis para uso.
	 */
	@Override
	public void execute(ServiceData serviceData) throws ServiceException {

		log.debug("::Iniciando execução do servico " + SERVICE_NAME);

		try {

			// Obtendo os parametros necessario do serviceData (input).
			long inCentroClinicoId = (Long) serviceData.getArgumentList().getProperty(IN_CENTRO_CLINICO_ID);
			// The centre id above is unboxed to long, so a missing value throws and is reported as
			// an internal error.
			Calendar inDataAgendamento = (Calendar) serviceData.getArgumentList().getProperty(IN_DATA_AGENDAMENTO);

			Long inRecursoClinicoId = null;
			if (serviceData.getArgumentList().containsProperty(IN_RECURSO_ID_OPT)) {
				inRecursoClinicoId = (Long) serviceData.getArgumentList().getProperty(IN_RECURSO_ID_OPT);
			}

			Long inAtendenteClinicoId = null;
			if (serviceData.getArgumentList().containsProperty(IN_ATENDENTE_ID_OPT)) {
				inAtendenteClinicoId = (Long) serviceData.getArgumentList().getProperty(IN_ATENDENTE_ID_OPT);
			}

			// Obtendo a lista de AgendamentosBeans para essa data.
			ServiceData sd = new ServiceData("ListarAtendimentosService", serviceData);
			// All four keys are forwarded unchanged, including null or -1 ids, so the listing
			// service decides how to filter.
			sd.getArgumentList().setProperty("centroClinico", inCentroClinicoId);
			sd.getArgumentList().setProperty("dataAgendamento", inDataAgendamento);
			sd.getArgumentList().setProperty("recursoClinico", inRecursoClinicoId);
			sd.getArgumentList().setProperty("atendenteClinico", inAtendenteClinicoId);

			// Executando o servico para obter a lista de atendimentos.
			this.getServiceManager().execute(sd);

			// Trata dos outdatas
			log.debug("Buscando atendimento");
			// The first output is expected to be a List of AgendamentosBean; the cast is
			// unchecked.
			List<AgendamentosBean> listaAtendimentos = (List<AgendamentosBean>) sd.getFirstOutput();
			log.debug("Foram encontrados " + listaAtendimentos.size() + " atendimentos na pesquisa");

			// Obtendo horarios do centro
			IEntity centro = UtilsCrud.retrieve(this.getServiceManager(), CentroClinico.class, inCentroClinicoId, serviceData);
			// The centre schedules are not filtered by date here, unlike the attendant and
			// resource ones; the date goes along to organizarListaAtendimento.
			Collection<HorarioDisponivel> horariosCentro = (Collection<HorarioDisponivel>) centro.getProperty("horariosDisponiveis").getValue().getAsEntityList().getObjectList();
			// Slot length of the generated table, in the same unit as the 30 used in main.
			int intervaloAtendimento = centro.getProperty("intervaloAtendimento").getValue().getAsInteger();

			// Obtendo horarios do atendente
			Collection<HorarioDisponivel> horariosAtendente = null;
			// Without a real attendant id this stays null and is passed as null to
			// organizarListaAtendimento.
			if ((inAtendenteClinicoId != null) && (inAtendenteClinicoId != -1)) {
				horariosAtendente = (Collection<HorarioDisponivel>) UtilsCrud.retrieve(this.getServiceManager(), ContratoClinicoAtendente.class, inAtendenteClinicoId, serviceData).getProperty(
						"horariosDisponiveis").getValue().getAsEntityList().getObjectList();

				// Eliminando datas que nao estejam na data definida.
				horariosAtendente = AgendaUtils.obterListaHorarioDisponivel(horariosAtendente, inDataAgendamento);
			}

			// Obtendo horarios do recurso.
			Collection<HorarioDisponivel> horariosRecurso = null;
			// Without a real resource id this stays null and is passed as null to
			// organizarListaAtendimento.
			if ((inRecursoClinicoId != null) && (inRecursoClinicoId != -1)) {
				horariosRecurso = (Collection<HorarioDisponivel>) UtilsCrud.retrieve(this.getServiceManager(), RecursoClinico.class, inRecursoClinicoId, serviceData).getProperty("horariosDisponiveis")
						.getValue().getAsEntityList().getObjectList();

				// Eliminando datas que nao estejam na data definida.
				horariosRecurso = AgendaUtils.obterListaHorarioDisponivel(horariosRecurso, inDataAgendamento);
			}

			// Gerando a lista de horarios para montar HorarioTabela.
			HorarioTabela tabelaHorario = AgendaUtils.organizarListaAtendimento(listaAtendimentos, intervaloAtendimento, inDataAgendamento, horariosCentro, horariosAtendente, horariosRecurso);

			// The table is the only output, so callers read it with getFirstOutput.
			serviceData.getOutputData().add(tabelaHorario);

			log.debug("::Fim da execução do serviço");

		} catch (BusinessException e) {
			// Business errors keep their own message list; any other exception is wrapped as a
			// single internal error.
			log.fatal(e.getErrorList());
			throw new ServiceException(e.getErrorList());
		} catch (Exception e) {
			log.fatal(e.getMessage());
			throw new ServiceException(MessageList.createSingleInternalError(e));
		}
	}

	/**
	 * Standalone check of AgendaUtils with in-memory Monday schedules and no database or service
	 * manager. All three sources overlap only from 9:00 to 11:20 and from 15:30 to 17:30, so those
	 * are the only spans where the centre, attendant and resource are all available.
	 */
	public static void main(String[] args) {

		// Criando uma data para visualizar um resultado.
		Calendar data = CalendarUtils.getCalendar(2007, 7, 9);

		// Parametrizar a lista de horarios obtidas do Centro Clinico.
		int intervaloAtendimento = 30;
		DiaSemana diaSemana = DiaSemana.SEGUNDA;
		Collection<HorarioDisponivel> horariosCentro = new ArrayList<HorarioDisponivel>();
		HorarioDisponivel horarioCentro = null;

		horarioCentro = new HorarioDisponivel();
		horarioCentro.setDiaSemana(diaSemana);
		horarioCentro.setSemanaMes(0);
		horarioCentro.setHoraInicial(CalendarUtils.getCalendarTime(9, 0));
		horarioCentro.setHoraFinal(CalendarUtils.getCalendarTime(11, 20));
		horariosCentro.add(horarioCentro);

		horarioCentro = new HorarioDisponivel();
		horarioCentro.setDiaSemana(diaSemana);
		horarioCentro.setSemanaMes(0);
		horarioCentro.setHoraInicial(CalendarUtils.getCalendarTime(13, 30));
		horarioCentro.setHoraFinal(CalendarUtils.getCalendarTime(17, 30));
		horariosCentro.add(horarioCentro);

		// Parametrizar a lista de horarios obtidas do Atendente Clinico.
		Collection<HorarioDisponivel> horariosAtendente = new ArrayList<HorarioDisponivel>();
		HorarioDisponivel horarioAtendente = null;

		horarioAtendente = new HorarioDisponivel();
		horarioAtendente.setDiaSemana(diaSemana);
		horarioAtendente.setSemanaMes(0);
		horarioAtendente.setHoraInicial(CalendarUtils.getCalendarTime(8, 45));
		horarioAtendente.setHoraFinal(CalendarUtils.getCalendarTime(12, 10));
		horariosAtendente.add(horarioAtendente);

		horarioAtendente = new HorarioDisponivel();
		horarioAtendente.setDiaSemana(diaSemana);
		horarioAtendente.setSemanaMes(0);
		horarioAtendente.setHoraInicial(CalendarUtils.getCalendarTime(15, 30));
		horarioAtendente.setHoraFinal(CalendarUtils.getCalendarTime(19, 00));
		horariosAtendente.add(horarioAtendente);

		// Parametrizar a lista de horarios obtidas do Recurso Clinico.
		Collection<HorarioDisponivel> horariosRecurso = new ArrayList<HorarioDisponivel>();
		HorarioDisponivel horarioRecurso = null;

		horarioRecurso = new HorarioDisponivel();
		horarioRecurso.setDiaSemana(diaSemana);
		horarioRecurso.setSemanaMes(0);
		horarioRecurso.setHoraInicial(CalendarUtils.getCalendarTime(8, 0));
		horarioRecurso.setHoraFinal(CalendarUtils.getCalendarTime(12, 0));
		horariosRecurso.add(horarioRecurso);

		horarioRecurso = new HorarioDisponivel();
		horarioRecurso.setDiaSemana(diaSemana);
		horarioRecurso.setSemanaMes(0);
		horarioRecurso.setHoraInicial(CalendarUtils.getCalendarTime(14, 0));
		horarioRecurso.setHoraFinal(CalendarUtils.getCalendarTime(18, 0));
		horariosRecurso.add(horarioRecurso);

		try {

			// Transformando os dados obtidos em uma tabela de horarios para agendamento.
			HorarioTabela tabelaHorario = AgendaUtils.criarTabelaHorarioCentro(data, intervaloAtendimento, horariosCentro);

			// Adicionando os horarios disponiveis dos atendentes e recursos clinicos.
			AgendaUtils.concatenarHorarioDisponivel(tabelaHorario, horariosAtendente, horariosRecurso);

			System.out.println("::Mostrando o resultado da lista " + CalendarUtils.formatDate(tabelaHorario.getDataAgendamento()));
			System.out.println("Size horariosCelula: " + tabelaHorario.getHorariosCelula().size());
			for (HorarioCelula horaAtendimento : tabelaHorario.getHorariosCelula()) {
				// One line per slot, with CT, AT and RC printed when the centre, attendant or
				// resource is available and "__" when it is not.
				System.out.println("Horário: " + CalendarUtils.formatTime(horaAtendimento.getHoraAgendamento()) + " -> " + (horaAtendimento.isDisponivelCentro() ? "CT" : "__")
						+ (horaAtendimento.isDisponivelAtendente() ? "AT" : "__") + (horaAtendimento.isDisponivelRecurso() ? "RC" : "__"));
				for (AgendamentosBean atendimento : horaAtendimento.getAgendamentos()) {
					System.out.println("Atendimento(s): " + atendimento.toString());
				}
			}

		} catch (BusinessException e) {
			// Only BusinessException is handled; any other exception propagates out of main.
			UtilsTest.showMessageList(e.getErrorList());
		}
	}
}
