/*
 * Calls ListarAtendimentosDiaService for clinical centre 1 on a fixed date and prints the
 * HorarioTabela it returns. Each cell shows its time, its availability flags and the names of its
 * bookings. Only the centre id and date are passed, so the service leaves the optional attendant
 * and resource ids null and loads no attendant or resource schedules. Any ServiceException or
 * other exception is printed and then fails the test, and no assertion checks the table's content.
 */
package br.com.ixrenix.clinico.services;

import br.com.ixrenix.clinico.entities.CentroClinico;
import br.com.ixrenix.framework.core.exception.BusinessException;
import br.com.ixrenix.framework.core.service.ServiceData;
import br.com.ixrenix.framework.core.service.ServiceException;
import br.com.ixrenix.framework.core.test.ServiceBasicTest;
import br.com.ixrenix.framework.core.test.UtilsTest;
import br.com.ixrenix.framework.core.util.CalendarUtils;
import br.com.ixrenix.framework.crud.entity.IEntity;
import br.com.ixrenix.framework.crud.services.UtilsCrud;

import java.util.Calendar;

import junit.framework.Assert;

import org.junit.Test;

public class ListarAtendimentosDiaServiceTestCase extends ServiceBasicTest {

	@Test
	public void testExecute() throws BusinessException {

		try {

			// The centre is loaded only for its id and a dump of its properties.
			IEntity centroClinico = UtilsCrud.retrieve(this.serviceManager, CentroClinico.class, 1L, null);
			UtilsTest.showEntityProperties(centroClinico);
			Calendar dataAgendamento = CalendarUtils.getCalendar("09/07/2007");

			// The service's own key constants are used, so the inputs stay in step with what
			// execute() reads.
			ServiceData sdListarAtendimentos = new ServiceData(ListarAtendimentosDiaService.SERVICE_NAME, null);
			sdListarAtendimentos.getArgumentList().setProperty(ListarAtendimentosDiaService.IN_CENTRO_CLINICO_ID, centroClinico.getId());
			sdListarAtendimentos.getArgumentList().setProperty(ListarAtendimentosDiaService.IN_DATA_AGENDAMENTO, dataAgendamento);

			System.out.println("::Iniciando ListarAtendimentosDiaServiceTestCase");
			this.serviceManager.execute(sdListarAtendimentos);

			// The service adds exactly one output, the HorarioTabela built by AgendaUtils.
			HorarioTabela tabelaHorario = (HorarioTabela) sdListarAtendimentos.getFirstOutput();

			System.out.println("::Mostrando o resultado da lista " + CalendarUtils.formatDate(tabelaHorario.getDataAgendamento()));
			System.out.println("Size horariosCelula: " + tabelaHorario.getHorariosCelula().size());
			for (HorarioCelula horaAgendamento : tabelaHorario.getHorariosCelula()) {
				// Flags print as fixed two-letter slots, so a cell open only for the centre shows
				// "CT____".
				System.out.println("Horário: " + CalendarUtils.formatTime(horaAgendamento.getHoraAgendamento()) + " -> " + (horaAgendamento.isDisponivelCentro() ? "CT" : "__")
						+ (horaAgendamento.isDisponivelAtendente() ? "AT" : "__") + (horaAgendamento.isDisponivelRecurso() ? "RC" : "__"));
				for (AgendamentosBean atendimento : horaAgendamento.getAgendamentos()) {
					System.out.println("Atendimento(s): " + atendimento.getNomePaciente());
					System.out.println("ContratoId ==> " + atendimento.getContratoClinicoNome());
				}
				// Calendar.equals matches only when the cell time equals the calendar built by
				// getCalendarTime(0, 0) in every field it compares, not just the hour and minute.
				if (horaAgendamento.getHoraAgendamento().equals(CalendarUtils.getCalendarTime(0, 0))) {
					System.out.println("HORA-------------------------------: " + horaAgendamento.getHoraAgendamentoAsString());
				}
			}

		} catch (ServiceException se) {

			UtilsTest.showMessageList(se.getErrorList());
			// Fails the test after the service's messages have been printed.
			Assert.assertTrue(false);

		} catch (Exception e) {

			e.printStackTrace();
			Assert.assertTrue(false);

		}
	}
}
