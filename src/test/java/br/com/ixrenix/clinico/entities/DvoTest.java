/*
 * Drives the validation objects that run on each save: entities are built through the CRUD
 * services, saved with UtilsCrud.update, and the error key of each DvoException is checked.
 * recusa() is the shared check: a refused save must leave the row count of the type unchanged and
 * the entity's id at -1, so nothing the save began is kept. Most tests first load the sample data
 * with populate() and book on the sample Monday through agendamento(). The cases cover hours
 * outside the plans, overlapping bookings, the procedures' total, a range whose start is not
 * before its end and lists saved through their parent.
 */
package br.com.ixrenix.clinico.entities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import br.com.ixrenix.clinico.ClinicoTestBase;
import br.com.ixrenix.basic.entities.commons.DiaSemana;
import br.com.ixrenix.framework.core.util.CalendarUtils;
import br.com.ixrenix.framework.crud.entity.IEntity;
import br.com.ixrenix.framework.crud.entity.dvo.DvoException;
import br.com.ixrenix.framework.crud.services.UtilsCrud;
import java.math.BigDecimal;
import org.junit.Test;

/** The registered Dvos run on every save, inside its transaction. */
public class DvoTest extends ClinicoTestBase
{
    /** Saves and expects the Dvo to refuse with that key; the refused save stores nothing. */
    private void recusa(IEntity entity, String key) throws Exception
    {
        // Counting before the save lets the check hold whatever rows populate() already left.
        long antes = count(entity.getInfo().getType());
        try
        {
            UtilsCrud.update(serviceManager, entity, null);
            fail("saved although " + key);
        }
        catch (DvoException e)
        {
            // Only the first error is compared, so a Dvo reporting several problems passes as long
            // as the expected key comes first.
            assertEquals(key, e.getErrorList().get(0).getKey());
        }
        assertEquals(antes, count(entity.getInfo().getType()));
        // An id still at -1 shows the refused save did not leave a stored identity on the entity.
        assertEquals(-1, entity.getId());
    }

    @Test
    public void agendamentoForaDosHorariosERecusado() throws Exception
    {
        populate();
        // With neither atendente nor room, only the centre's plan applies: a 45 minute slot from
        // 12:00 lies outside both Monday ranges, 8:00-12:00 and 14:00-19:00.
        recusa(agendamento("X", null, null, 12, 0), "HORARIO_INCOMPATIVEL_CENTRO");
        // 8:00 is within the centre's hours but before Ana's first Monday range, which starts at
        // 9:10.
        recusa(agendamento("X", atendente("Ana Pereira"), null, 8, 0), "HORARIO_INCOMPATIVEL_ATENDENTE");
        // Carlos works 8:30-15:20, but room Idoso's morning range ends at 11:40, and a 45 minute
        // slot from 11:00 runs to 11:45.
        recusa(agendamento("X", atendente("Carlos"), recurso("Idoso"), 11, 0), "HORARIO_INCOMPATIVEL_RECURSO");
        // the room Infantil has no Monday hours
        recusa(agendamento("X", null, recurso("Infantil"), 9, 0), "HORARIO_INCOMPATIVEL_RECURSO");
    }

    @Test
    public void conflitoComOMesmoAtendenteOuRecursoERecusado() throws Exception
    {
        populate();
        // João da Silva holds Ana and room Idoso from 9:30 to 10:15
        recusa(agendamento("X", atendente("Ana Pereira"), null, 10, 0), "CONFLITO_AGENDAMENTO");
        // Carlos is a different atendente, but a slot from 9:00 runs to 9:45 in room Idoso, which
        // João already holds from 9:30.
        recusa(agendamento("X", atendente("Carlos"), recurso("Idoso"), 9, 0), "CONFLITO_AGENDAMENTO");
        // another atendente without a room, or touching ends, is accepted; a later save of it is too
        IEntity carlos = agendamento("Y", atendente("Carlos"), null, 9, 30);
        // Carlos at 9:30 with no room shares neither atendente nor room with João's booking.
        UtilsCrud.update(serviceManager, carlos, null);
        IEntity depois = agendamento("Z", atendente("Ana Pereira"), recurso("Idoso"), 10, 15);
        // 10:15 starts exactly where João's slot ends, so touching ends do not count as an
        // overlap.
        UtilsCrud.update(serviceManager, depois, null);
        depois.setPropertyValue("telefone", "4499999999");
        // Saving an already stored booking again must not make it conflict with itself.
        UtilsCrud.update(serviceManager, depois, null);
        // João, Y and Z make three stored bookings.
        assertEquals(3, count(AgendamentoClinico.class));
        // moving it onto João's slot is refused and leaves the stored row as it was
        depois.setPropertyValue("horaAgendamento", CalendarUtils.getCalendarTime(9, 45));
        try
        {
            // 9:45 falls inside João's 9:30-10:15 slot, with the same atendente and room.
            UtilsCrud.update(serviceManager, depois, null);
            fail();
        }
        catch (DvoException e)
        {
            assertEquals("CONFLITO_AGENDAMENTO", e.getErrorList().get(0).getKey());
        }
        // Reading the row back by id shows the refused update changed nothing in the database,
        // even though the entity in memory still holds 9:45.
        AgendamentoClinico stored = (AgendamentoClinico) UtilsCrud.retrieve(serviceManager, AgendamentoClinico.class, depois.getId(), null).getObject();
        assertEquals("10:15", CalendarUtils.formatTime(stored.getHoraAgendamento()));
    }

    /** A ProcedimentoTabela of 12.50 for the first procedure of the centro. */
    private IEntity tabela() throws Exception
    {
        IEntity tabela = UtilsCrud.create(serviceManager, ProcedimentoTabela.class, null);
        tabela.setPropertyValue("valor", new BigDecimal("12.50"));
        // Takes the first entry of the centre's procedimentosCentro list; only its price matters
        // to the tests.
        tabela.setPropertyValue("procedimentoClinico", centro().getProperty("procedimentosCentro").getValue().getAsEntityList().getFirst());
        // The table is saved before it is returned, so it has an id when a procedure refers to it.
        UtilsCrud.update(serviceManager, tabela, null);
        return tabela;
    }

    @Test
    public void procedimentosNovosSaoGravadosComOTotalEOValorTotalConfere() throws Exception
    {
        populate();
        IEntity agendamento = agendamento("X", atendente("Carlos"), null, 10, 15);
        // getRunEntity gives the list's scratch entity, whose fields must be filled before runAdd
        // appends it.
        IEntity procedimento = agendamento.getProperty("procedimentosRealizados").getValue().getAsEntityList().getRunEntity();
        procedimento.setPropertyValue("procedimentoTabela", tabela());
        procedimento.setPropertyValue("valorUnitario", new BigDecimal("12.50"));
        procedimento.setPropertyValue("quantidade", 3);
        agendamento.getProperty("procedimentosRealizados").getValue().getAsEntityList().runAdd();
        // 3 × 12.50 = 37.50, so a total of 37.00 does not match the procedures.
        agendamento.setPropertyValue("valorTotal", new BigDecimal("37.00"));
        recusa(agendamento, "VALOR_TOTAL_INVALIDO");
        // The refusal also drops the new procedure row, not only the booking.
        assertEquals(0, count(ProcedimentoRealizado.class));

        // the same value with another scale is accepted
        agendamento.setPropertyValue("valorTotal", new BigDecimal("37.5"));
        // 37.5 equals 37.50 in value but not in scale, so the check must compare totals by value.
        UtilsCrud.update(serviceManager, agendamento, null);
        AgendamentoClinico stored = (AgendamentoClinico) UtilsCrud.retrieve(serviceManager, AgendamentoClinico.class, agendamento.getId(), null).getObject();
        assertEquals(1, stored.getProcedimentosRealizados().size());
        // The stored procedure total comes back with two decimals, and BigDecimal.equals checks
        // the scale too.
        assertEquals(new BigDecimal("37.50"), stored.getProcedimentosRealizados().get(0).getValorTotal());
    }

    @Test
    public void horarioComInicioDepoisDoFimERecusado() throws Exception
    {
        // No populate() here: the range is saved on an empty database with no centre, atendente or
        // room as owner.
        IEntity horario = UtilsCrud.create(serviceManager, HorarioDisponivel.class, null);
        horario.setPropertyValue("diaSemana", DiaSemana.SEGUNDA);
        horario.setPropertyValue("horaInicial", CalendarUtils.getCalendarTime(10, 0));
        // Equal start and end are refused just like a reversed range, so the start must come
        // strictly before the end.
        horario.setPropertyValue("horaFinal", CalendarUtils.getCalendarTime(10, 0));
        recusa(horario, "HORA_INICIAL_FINAL_INVALIDA");
        horario.setPropertyValue("horaFinal", CalendarUtils.getCalendarTime(11, 0));
        UtilsCrud.update(serviceManager, horario, null);
        // Only the corrected save stored a row.
        assertEquals(1, count(HorarioDisponivel.class));
    }

    @Test
    public void salvarOPaiGravaOsHorariosNovosDaLista() throws Exception
    {
        populate();
        // Room Infantil starts with a single range, on Wednesday.
        IEntity recurso = recurso("Infantil");
        IEntity horario = UtilsCrud.create(serviceManager, HorarioDisponivel.class, null);
        horario.setPropertyValue("diaSemana", DiaSemana.SEGUNDA);
        horario.setPropertyValue("horaInicial", CalendarUtils.getCalendarTime(9, 0));
        horario.setPropertyValue("horaFinal", CalendarUtils.getCalendarTime(12, 0));
        // The range is added only to the parent's list and never saved on its own, so saving the
        // room has to store it.
        recurso.getProperty("horariosDisponiveis").getValue().getAsEntityList().add(horario);
        UtilsCrud.update(serviceManager, recurso, null);
        // The Wednesday range plus the new Monday one make 2.
        assertEquals(2, ((RecursoClinico) recurso("Infantil").getObject()).getHorariosDisponiveis().size());
        // the room now has Monday hours, so a booking there is accepted
        UtilsCrud.update(serviceManager, agendamento("Y", null, recurso("Infantil"), 9, 0), null);
    }

    @Test
    public void grupoDeAtendentesSegueALista() throws Exception
    {
        populate();
        IEntity ana = atendente("Ana Pereira");
        // Adding Carlos to Ana's atendentes list makes her a group once saved; emptying the list
        // clears the flag, so the flag follows the list on each save.
        ana.getProperty("atendentes").getValue().getAsEntityList().add(atendente("Carlos"));
        UtilsCrud.update(serviceManager, ana, null);
        assertTrue(((ContratoClinicoAtendente) atendente("Ana Pereira").getObject()).isGrupoAtendentes());
        // Ana is read again so that the clear acts on her list as stored.
        ana = atendente("Ana Pereira");
        ana.getProperty("atendentes").getValue().getAsEntityList().clear();
        UtilsCrud.update(serviceManager, ana, null);
        assertFalse(((ContratoClinicoAtendente) atendente("Ana Pereira").getObject()).isGrupoAtendentes());
    }
}
