/*
 * Checks the day grid of bookable cells, first as the service's main method prints it and then as
 * the service and AgendaUtils build it from the centre's, attendant's and room's weekly hours.
 * Each cell carries the hour, flags for which of centre (CT), attendant (AT) and resource (RC) are
 * open at that hour, and the bookings placed in it. The helper celulas packs a cell into a string
 * such as "09:30CTATRC1" (hour, flags, then booking count), so a whole grid compares as one list.
 * The service tests call populate() first and query the sample Monday through listarDia.
 */
package br.com.ixrenix.clinico.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import br.com.ixrenix.basic.entities.commons.DiaSemana;
import br.com.ixrenix.clinico.ClinicoTestBase;
import br.com.ixrenix.clinico.entities.HorarioDisponivel;
import br.com.ixrenix.clinico.util.AgendaUtils;
import br.com.ixrenix.framework.core.service.ServiceData;
import br.com.ixrenix.framework.core.util.CalendarUtils;
import br.com.ixrenix.framework.crud.entity.IEntity;
import br.com.ixrenix.framework.crud.services.UtilsCrud;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;

/** The day grid of ListarAtendimentosDiaService, as its main prints it and as the service builds it. */
public class ListarAtendimentosDiaServiceTest extends ClinicoTestBase
{
    @Test
    public void mainImprimeAGradeDeSegunda() throws Exception
    {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // Autoflush and UTF-8 matter: every print reaches the buffer before it is read, and the
        // accented "Horário" in the checks decodes the same way it was written.
        System.setOut(new PrintStream(printed, true, "UTF-8"));
        try
        {
            ListarAtendimentosDiaService.main(new String[0]);
        }
        finally
        {
            // Restored in finally, so a main that throws does not leave System.out pointing at the
            // buffer for the tests that follow.
            System.setOut(out);
        }
        String text = printed.toString("UTF-8");
        // The printed grid has 12 cells; in the lines checked below, underscores stand for the
        // flags that are not set.
        assertTrue(text, text.contains("Size horariosCelula: 12"));
        for (String hora : new String[] { "09:00", "09:30", "10:00", "10:30", "15:30", "16:00", "16:30", "17:00" })
            assertTrue(hora, text.contains("Horário: " + hora + " -> CTATRC"));
        assertTrue(text.contains("Horário: 13:30 -> CT____"));
        assertTrue(text.contains("Horário: 14:00 -> CT__RC"));
    }

    /**
     * Builds one weekly slot on whole hours only (minutes always 0), e.g. horario(SEGUNDA, 9, 11)
     * is Monday 09:00-11:00.
     */
    private static HorarioDisponivel horario(DiaSemana dia, int h1, int h2)
    {
        HorarioDisponivel horario = new HorarioDisponivel();
        horario.setDiaSemana(dia);
        horario.setHoraInicial(CalendarUtils.getCalendarTime(h1, 0));
        horario.setHoraFinal(CalendarUtils.getCalendarTime(h2, 0));
        return horario;
    }

    @Test
    public void periodosDeOutroDiaNaoMarcamAsCelulas() throws Exception
    {
        // the main's grid fed with the whole week: Tuesday's 10:00-11:00 is not Monday's
        HorarioTabela tabela = AgendaUtils.criarTabelaHorarioCentro(CalendarUtils.getCalendar(2007, 8, 6), 30, Arrays.asList(horario(DiaSemana.SEGUNDA, 9, 11)));
        // Only the Monday 9-10 entry of the second list sets AT (at 09:00 and 09:30); its Tuesday
        // entry and the Tuesday-only third list set no flag, since the grid is for a Monday.
        AgendaUtils.concatenarHorarioDisponivel(tabela, Arrays.asList(horario(DiaSemana.SEGUNDA, 9, 10), horario(DiaSemana.TERCA, 10, 11)),
            Arrays.asList(horario(DiaSemana.TERCA, 9, 11)));
        assertEquals("[09:00CTAT0, 09:30CTAT0, 10:00CT0, 10:30CT0]", celulas(tabela).toString());
    }

    /**
     * A null id leaves that argument out entirely, which the last assertion of
     * gradeDoDiaComOAgendamentoNaCelula relies on to get a grid without AT/RC flags.
     */
    private HorarioTabela listarDia(Long atendenteId, Long recursoId) throws Exception
    {
        ServiceData sd = new ServiceData(ListarAtendimentosDiaService.SERVICE_NAME, null);
        sd.getArgumentList().setProperty("centroClinico", centro().getId());
        // Cloned because Calendar is mutable, so anything the service does to the date it receives
        // cannot change the shared SEGUNDA.
        sd.getArgumentList().setProperty("dataAgendamento", SEGUNDA.clone());
        if (atendenteId != null)
            sd.getArgumentList().setProperty("atendenteClinico", atendenteId);
        if (recursoId != null)
            sd.getArgumentList().setProperty("recursoClinico", recursoId);
        serviceManager.execute(sd);
        return (HorarioTabela) sd.getFirstOutput();
    }

    /**
     * Hour, then "CT", "AT" and "RC" for each flag set, then the number of bookings in the cell:
     * "08:45CTRC0" is open for the centre and room, not the attendant, with no booking.
     */
    private static List<String> celulas(HorarioTabela tabela)
    {
        List<String> result = new ArrayList<String>();
        for (HorarioCelula celula : tabela.getHorariosCelula())
            result.add(celula.getHoraAgendamentoAsString() + (celula.isDisponivelCentro() ? "CT" : "") + (celula.isDisponivelAtendente() ? "AT" : "")
                + (celula.isDisponivelRecurso() ? "RC" : "") + celula.getAgendamentos().size());
        return result;
    }

    @Test
    public void gradeDoDiaComOAgendamentoNaCelula() throws Exception
    {
        populate();
        IEntity ana = atendente("Ana Pereira");
        IEntity idoso = recurso("Idoso");
        // Both Ana and room Idoso are chosen, so all three flags can show.
        List<String> celulas = celulas(listarDia(ana.getId(), idoso.getId()));
        // 45-minute cells of 8:00-12:00 and 14:00-19:00; the booking at 9:30 sits in its cell
        assertEquals("[08:00CT0, 08:45CTRC0, 09:30CTATRC1, 10:15CTATRC0, 11:00CTAT0, 14:00CTRC0, 14:45CTRC0, 15:30CTRC0, 16:15CTATRC0, 17:00CTAT0, 17:45CT0]",
            celulas.toString());
        // with no atendente or recurso chosen, no AT/RC flag is set
        assertEquals("09:30CT1", celulas(listarDia(null, null)).get(2));
    }

    @Test
    public void agendamentoForaDoHorarioVaiParaACelulaZero() throws Exception
    {
        populate();
        // the centre's Monday morning is removed after the booking was made
        for (IEntity horario : centro().getProperty("horariosDisponiveis").getValue().getAsEntityList())
        {
            HorarioDisponivel h = (HorarioDisponivel) horario.getObject();
            // Picks the centre's Monday slot by its Calendar day index and its "08:00" start, so
            // only the morning slot is deleted.
            if (h.getDiaSemana().getCalendarIndex() == SEGUNDA.get(java.util.Calendar.DAY_OF_WEEK)
                    && CalendarUtils.formatTime(h.getHoraInicial()).equals("08:00"))
                UtilsCrud.delete(serviceManager, horario, null);
        }
        // With the morning gone, João's 09:30 booking matches no cell; the asserts expect a cell
        // at 00:00 holding it, placed before the 14:00 afternoon cell.
        HorarioTabela tabela = listarDia(null, null);
        HorarioCelula primeira = tabela.getHorariosCelula().get(0);
        assertEquals("00:00", primeira.getHoraAgendamentoAsString());
        assertEquals("João da Silva", primeira.getAgendamentos().get(0).getNomePaciente());
        assertEquals("14:00", tabela.getHorariosCelula().get(1).getHoraAgendamentoAsString());
    }
}
