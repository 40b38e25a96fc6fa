package br.com.ixrenix.clinico.processes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import br.com.ixrenix.clinico.ClinicoTestBase;
import br.com.ixrenix.clinico.services.AgendamentosBean;
import br.com.ixrenix.clinico.services.HorarioCelula;
import br.com.ixrenix.framework.core.util.CalendarUtils;
import br.com.ixrenix.framework.crud.entity.IEntity;
import br.com.ixrenix.framework.crud.services.UtilsCrud;
import java.util.ArrayList;
import java.util.List;
import javax.faces.model.SelectItem;
import org.junit.Test;

/** The daily agenda below the screen: AgendaProcess. */
public class AgendaProcessTest extends ClinicoTestBase
{
    /**
     * Each call builds a new process for the admin session.
     */
    private AgendaProcess iniciar() throws Exception
    {
        return (AgendaProcess) processManager.createProcessByName(AgendaProcess.PROCESS_NAME, getAdminSession());
    }

    private static List<String> labels(List<SelectItem> items)
    {
        List<String> result = new ArrayList<String>();
        for (SelectItem item : items)
            result.add(item.getLabel());
        return result;
    }

    /** The bookings of the grid, as "hora:nome". */
    private static List<String> agendamentos(AgendaProcess process)
    {
        List<String> result = new ArrayList<String>();
        // Walks the cells in grid order and, within a cell, its bookings in list order; the
        // asserts below expect the cells in time order.
        for (HorarioCelula celula : process.getAgenda().getHorariosCelula())
            for (AgendamentosBean bean : celula.getAgendamentos())
                result.add(celula.getHoraAgendamentoAsString() + ":" + bean.getNomePaciente());
        return result;
    }

    @Test
    public void iniciaNoPrimeiroCentroDoUsuarioComTodos() throws Exception
    {
        populate();
        AgendaProcess process = iniciar();
        // With nothing chosen, the process opens on the user's first centre, here the only one.
        assertEquals(centro().getId(), process.getCentroClinicoId());
        assertEquals("[Fisioterapia]", labels(process.getListCentroClinico()).toString());
        // The atendente labels carry a leading space, and the expected text must match it exactly.
        assertEquals("[(Todos), (Sem atendente),  Ana Pereira,  Carlos]", labels(process.getListAtendente()).toString());
        assertEquals("[(Todos), (Sem recurso), Sala Fisioterapia Idoso, Sala Fisioterapia Infantil]", labels(process.getListRecurso()).toString());
        assertEquals(-2, process.getAtendenteClinicoId());
        assertEquals(-2, process.getRecursoClinicoId());
        assertTrue(process.getMessageList().isEmpty());
        // The date starts on the current day.
        assertEquals(CalendarUtils.formatDate(CalendarUtils.getCalendar()), process.getDataAgendamentoAsString());
        assertTrue(process.getAgenda() != null);
    }

    @Test
    public void usuarioSemCentro() throws Exception
    {
        // Runs the basic package's PopularTabelas as a JUnit test class; the asserts expect that
        // data to leave the admin user without a centre.
        new org.junit.internal.runners.TestClassRunner(br.com.ixrenix.basic.PopularTabelas.class).run(new org.junit.runner.notification.RunNotifier());
        AgendaProcess process = iniciar();
        // The missing centre is reported as a message and a false flag, not as a failure to start.
        assertEquals("CENTRO_CLINICO_VAZIO", process.getMessageList().get(0).getKey());
        assertEquals(false, process.isTemCentroClinico());
    }

    @Test
    public void listaODiaDoAtendenteEDoRecursoEscolhidos() throws Exception
    {
        populate();
        IEntity carlos = atendente("Carlos");
        // Carla, with Carlos and no room, and a booking with neither atendente nor room join
        // João's booking with Ana in room Idoso.
        UtilsCrud.update(serviceManager, agendamento("Carla", carlos, null, 10, 15), null);
        UtilsCrud.update(serviceManager, agendamento("Sem Ninguém", null, null, 14, 0), null);
        AgendaProcess process = iniciar();
        // Points the agenda at the sample Monday, the day of all three bookings.
        process.setDataAgendamento(SEGUNDA);

        assertTrue(process.runListar());
        assertEquals("[09:30:João da Silva, 10:15:Carla, 14:00:Sem Ninguém]", agendamentos(process).toString());

        process.setAtendenteClinicoId(atendente("Ana Pereira").getId());
        process.setRecursoClinicoId(recurso("Idoso").getId());
        assertTrue(process.runListar());
        assertEquals("[09:30:João da Silva]", agendamentos(process).toString());
        // With an atendente and a room chosen, each cell also tells whether each of them is
        // available; the third cell must be open for both.
        HorarioCelula celula = process.getAgenda().getHorariosCelula().get(2);
        assertTrue(celula.isDisponivelAtendente() && celula.isDisponivelRecurso());
        assertEquals("Ana Pereira", process.getAtendente().getProperty("pessoa").getValue().getAsEntity().getProperty("nome").getValue().getAsString());
        assertEquals("Sala Fisioterapia Idoso", process.getRecurso().toString());

        // No atendente, any room: only the booking without an atendente remains.
        process.setAtendenteClinicoId(-1);
        process.setRecursoClinicoId(-2);
        assertTrue(process.runListar());
        assertEquals("[14:00:Sem Ninguém]", agendamentos(process).toString());
        // Any atendente, no room: João's booking in room Idoso drops out.
        process.setAtendenteClinicoId(-2);
        process.setRecursoClinicoId(-1);
        assertTrue(process.runListar());
        assertEquals("[10:15:Carla, 14:00:Sem Ninguém]", agendamentos(process).toString());

        // changing the centro resets atendente and recurso to "(Todos)"
        process.setCentroClinicoId(999);
        // The setter alone resets both filters to -2, without a new listing, and does so even for
        // an id like 999 that matches no centre.
        assertEquals(-2, process.getAtendenteClinicoId());
        assertEquals(-2, process.getRecursoClinicoId());
    }
}
