/*
 * Drives the generic create and update processes the way the booking screen does. Values are set
 * through the entity's properties as strings, calendars or ids, runUpdate saves, and runReload
 * reads the stored row back. The first test shows that a create process can still save after a
 * refused save once the field is corrected. The second shows that a reload drops edits that were
 * never saved.
 */
package br.com.ixrenix.clinico.processes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import br.com.ixrenix.clinico.ClinicoTestBase;
import br.com.ixrenix.clinico.entities.AgendamentoClinico;
import br.com.ixrenix.framework.core.util.CalendarUtils;
import br.com.ixrenix.framework.crud.entity.IEntity;
import br.com.ixrenix.framework.crud.processes.CreateProcess;
import br.com.ixrenix.framework.crud.processes.UpdateProcess;
import org.junit.Test;

/** CreateProcess and UpdateProcess as the booking screen drives them. */
public class CrudProcessTest extends ClinicoTestBase
{
    @Test
    public void criaUmAgendamentoDepoisDeUmaRecusa() throws Exception
    {
        populate();
        CreateProcess process = (CreateProcess) processManager.createProcessByName("CreateProcess", getAdminSession());
        process.setEntityType(AgendamentoClinico.class);
        // -1 asks for a copy of no stored entity.
        process.setEntityCopyId(-1);
        IEntity novo = process.retrieveEntity();
        // References are set by id alone, not by assigning a loaded entity.
        novo.getProperty("centroClinico").getValue().setId(centro().getId());
        novo.getProperty("contratoClinicoAtendente").getValue().setId(atendente("Ana Pereira").getId());
        novo.getProperty("dataAgendamento").getValue().setAsCalendar(SEGUNDA);
        // 09:45, given as text, overlaps João's 9:30-10:15 booking with Ana.
        novo.getProperty("horaAgendamento").getValue().setAsString("09:45");
        novo.getProperty("nomePaciente").getValue().setAsString("Maria");
        // runUpdate reports the refusal by returning false and keeping the error in the message
        // list, not by throwing.
        assertFalse(process.runUpdate());
        assertEquals("CONFLITO_AGENDAMENTO", process.getMessageList().get(0).getKey());

        // The same entity is moved to 10:15, where João's slot ends, and this time it is accepted.
        novo.getProperty("horaAgendamento").getValue().setAsCalendar(CalendarUtils.getCalendarTime(10, 15));
        assertTrue(process.runUpdate());
        assertTrue(process.getMessageList().isEmpty());
        assertTrue(process.runReload());
        assertEquals("Maria", process.retrieveEntity().getProperty("nomePaciente").getValue().getAsString());
        // João's booking and Maria's make two.
        assertEquals(2, count(AgendamentoClinico.class));
    }

    @Test
    public void editaEReleOAgendamento() throws Exception
    {
        populate();
        long id = agendamentoDoJoao();
        UpdateProcess process = (UpdateProcess) processManager.createProcessByName("UpdateProcess", getAdminSession());
        process.setEntityType(AgendamentoClinico.class);
        process.setEntityId(id);
        IEntity joao = process.retrieveEntity();
        joao.setPropertyValue("telefone", "4412345678");
        assertTrue(process.runUpdate());
        joao.setPropertyValue("telefone", "nao gravado");
        // The second phone was never saved, so the reload must bring back the stored one.
        assertTrue(process.runReload());
        assertEquals("4412345678", process.retrieveEntity().getProperty("telefone").getValue().getAsString());
        // The hour comes back as text in the form 09:30.
        assertEquals("09:30", process.retrieveEntity().getProperty("horaAgendamento").getValue().getAsString());
    }

    private long agendamentoDoJoao() throws Exception
    {
        // After populate() João's is the only booking, so the first in the list is his.
        return br.com.ixrenix.framework.crud.services.UtilsCrud.list(serviceManager, AgendamentoClinico.class, null).getFirst().getId();
    }
}
