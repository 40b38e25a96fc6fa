/*
 * JUnit tests that drive AgendaProcess through the process manager with an admin session, creating
 * a fresh process for every test. The three list tests assert a non-empty result and print each
 * value and label. testRunListar sets a date and centro 2, prints the three lists, runs the
 * listing and prints every time cell with its availability flags and agendamentos. If the run
 * fails, it shows the process messages and fails. The results depend on the data in the backing
 * store.
 */
package br.com.ixrenix.clinico.processes;

import br.com.ixrenix.clinico.services.AgendamentosBean;
import br.com.ixrenix.clinico.services.HorarioCelula;
import br.com.ixrenix.clinico.services.HorarioTabela;
import br.com.ixrenix.framework.core.exception.BusinessException;
import br.com.ixrenix.framework.core.test.ProcessBasicTest;
import br.com.ixrenix.framework.core.test.UtilsTest;
import br.com.ixrenix.framework.core.util.CalendarUtils;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

import javax.faces.model.SelectItem;

import junit.framework.Assert;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class AgendaProcessTestCase extends ProcessBasicTest {

	AgendaProcess process;
	
	@Before
	public void setUp() throws Exception {
		super.setUp();
		// The process is created by name, so it is wired to the manager and the admin session.
		this.process = (AgendaProcess)this.processManager.createProcessByName(AgendaProcess.PROCESS_NAME, getAdminSession());
	}
	
	@After
	public void tearDown() throws Exception{
		super.tearDown();
		this.process = null;
	}

	@Test
	public void testGetListCentro() throws BusinessException{
		List<SelectItem> itens = this.process.getListCentroClinico();
		// Passes only when the admin user is linked to at least one centro.
		Assert.assertFalse(itens.isEmpty());
		for (Iterator iterator = itens.iterator(); iterator.hasNext();) {
			SelectItem item = (SelectItem) iterator.next();
			System.out.println(item.getValue() + "-" + item.getLabel());
		}
	}
	
	@Test
	public void testGetListAtendente() throws BusinessException{
		// start is not called, so the service is queried with centroClinico -1.
		List<SelectItem> itens = this.process.getListAtendente();
		Assert.assertFalse(itens.isEmpty());
		for (Iterator iterator = itens.iterator(); iterator.hasNext();) {
			SelectItem item = (SelectItem) iterator.next();
			System.out.println(item.getValue() + "-" + item.getLabel());
		}
	}
	
	@Test
	public void testGetListRecurso() throws BusinessException{
		List<SelectItem> itens = this.process.getListRecurso();
		// As with atendentes, the two fixed entries are always present.
		Assert.assertFalse(itens.isEmpty());
		for (Iterator iterator = itens.iterator(); iterator.hasNext();) {
			SelectItem item = (SelectItem) iterator.next();
			System.out.println(item.getValue() + "-" + item.getLabel());
		}
	}
	
	@Test
	public void testRunListar() throws BusinessException, ParseException{
		Calendar dataAgendamento = CalendarUtils.getCalendar();
		// Calendar months are zero-based, so month 6 is the seventh month.
		dataAgendamento.set(2007, 6, 12);
		this.process.setDataAgendamento(dataAgendamento);
		this.process.setCentroClinicoId(2);
		System.out.println("==>Fulano");
		for (Iterator it = this.process.getListCentroClinico().iterator(); it.hasNext();) {
			SelectItem item = (SelectItem) it.next();
			System.out.println(item.getValue() + "=>" + item.getLabel());
		}
		for (Iterator it = this.process.getListAtendente().iterator(); it.hasNext();) {
			SelectItem item = (SelectItem) it.next();
			System.out.println(item.getValue() + "=>" + item.getLabel());
		}
		for (Iterator it = this.process.getListRecurso().iterator(); it.hasNext();) {
			SelectItem item = (SelectItem) it.next();
			System.out.println(item.getValue() + "=>" + item.getLabel());
		}
		boolean resultado = this.process.runListar();
		if (resultado == true){
			HorarioTabela horario = this.process.getAgenda();
			System.out.println("::Mostrando o resultado da lista " + CalendarUtils.formatDate(horario.getDataAgendamento()));
			System.out.println("Size horariosCelula: " + horario.getHorariosCelula().size());
			for (Iterator itHC = horario.getHorariosCelula().iterator(); itHC.hasNext();) {
				HorarioCelula celulaHorario = (HorarioCelula) itHC.next();
				// Each cell prints its time followed by CT, AT and RC for centro, atendente and
				// recurso availability, with __ in place of any that are unavailable.
				System.out.println("Horário: " + CalendarUtils.formatTime(celulaHorario.getHoraAgendamento()) + " -> "
						+ (celulaHorario.isDisponivelCentro() ? "CT" : "__")
						+ (celulaHorario.isDisponivelAtendente() ? "AT" : "__")
						+ (celulaHorario.isDisponivelRecurso() ? "RC" : "__")
				);
				// Lists the agendamentos booked in this cell with their ids and contract
				// references.
				for (Iterator itAH = celulaHorario.getAgendamentos().iterator(); itAH.hasNext();) {
					AgendamentosBean agendamento = (AgendamentosBean) itAH.next();
					System.out.println("Atendimento(s): " + agendamento.getNomePaciente());				
					System.out.println("Id ==> " + agendamento.getId());				
					System.out.println("ContratoClinico ==> " + agendamento.getContratoClinicoId());				
					System.out.println("Atendente ==> " + agendamento.getContratoClinicoAtendenteId());				
				}
			}
		} else {
			UtilsTest.showMessageList(this.process.getMessageList());
			// Fails the test after printing the messages left by runListar.
			Assert.assertTrue(false);
		}
		
	}
}
