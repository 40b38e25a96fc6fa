/*
 * Checks the booking validation service, which returns true for an acceptable slot and false plus
 * a message otherwise. validar reduces a call to "true" or "false:" with the first message key,
 * and keeps the message list in a field so a test can read the full text of the last call. Each
 * test starts from populate(), so the sample centre, attendants, room Idoso and João's 09:30-10:15
 * booking are present.
 */
package br.com.ixrenix.clinico.services;

import static org.junit.Assert.assertEquals;

import br.com.ixrenix.clinico.ClinicoTestBase;
import br.com.ixrenix.framework.core.exception.MessageList;
import br.com.ixrenix.framework.core.service.ServiceData;
import br.com.ixrenix.framework.crud.entity.IEntity;
import org.junit.Before;
import org.junit.Test;

/** ValidarAgendamentoService answers true for a free slot, false with its message otherwise. */
public class ValidarAgendamentoServiceTest extends ClinicoTestBase
{
    @Override
    @Before
    public void setUp() throws Exception
    {
        super.setUp();
        populate();
    }

    /**
     * Overwritten by each validar call, so it only holds the messages of the most recent
     * validation.
     */
    private MessageList messageList;

    /** "true", or "false:" and the message key. */
    private String validar(IEntity agendamento) throws Exception
    {
        ServiceData sd = new ServiceData(ValidarAgendamentoService.SERVICE_NAME, null);
        sd.getArgumentList().setProperty(ValidarAgendamentoService.IN_AGENDAMENTO_CLINICO, agendamento);
        serviceManager.execute(sd);
        Boolean valido = (Boolean) sd.getFirstOutput();
        messageList = sd.getMessageList();
        // On false only the first message is inspected.
        return valido ? "true" : "false:" + sd.getMessageList().get(0).getKey();
    }

    @Test
    public void horarioLivreEValido() throws Exception
    {
        // 10:15 is free for Carlos alone and, after João's booking ends at 10:15, for Ana with
        // room Idoso too.
        assertEquals("true", validar(agendamento("Livre", atendente("Carlos"), null, 10, 15)));
        assertEquals("true", validar(agendamento("Livre", atendente("Ana Pereira"), recurso("Idoso"), 10, 15)));
    }

    @Test
    public void foraDosHorariosDoCentroDoAtendenteEDoRecurso() throws Exception
    {
        // Each case is built to fail one check only: 12:00 outside the centre, 08:00 outside Ana,
        // 11:00 outside room Idoso while Carlos is free.
        assertEquals("false:HORARIO_INCOMPATIVEL_CENTRO", validar(agendamento("X", null, null, 12, 0)));
        assertEquals("false:HORARIO_INCOMPATIVEL_ATENDENTE", validar(agendamento("X", atendente("Ana Pereira"), null, 8, 0)));
        assertEquals("false:HORARIO_INCOMPATIVEL_RECURSO", validar(agendamento("X", atendente("Carlos"), recurso("Idoso"), 11, 0)));
    }

    @Test
    public void conflitoComOutroAgendamento() throws Exception
    {
        // João da Silva holds Ana and room Idoso from 9:30 to 10:15
        assertEquals("false:CONFLITO_AGENDAMENTO", validar(agendamento("X", atendente("Ana Pereira"), null, 10, 0)));
        // The clash here comes through room Idoso alone, since Carlos is not on João's booking.
        assertEquals("false:CONFLITO_AGENDAMENTO", validar(agendamento("X", atendente("Carlos"), recurso("Idoso"), 9, 0)));
        // the message names the other booking by its patient
        assertEquals("O horário conflita com o agendamento João da Silva de 06/08/2007, 09:30-10:15.", messageList.get(0).getMessage());
    }
}
