/*
 * Checks the appointment validation service end to end. It loads stored AgendamentoClinico 20,
 * sets a fixed date, the 9:30 slot and atendente contract 2, and runs ValidarAgendamentoService
 * with the entity as its only argument. It expects a true result and prints the entity's fields
 * afterwards to show what the service left on them.
 */
package br.com.ixrenix.clinico.services;

import br.com.ixrenix.clinico.entities.AgendamentoClinico;
import br.com.ixrenix.framework.core.exception.BusinessException;
import br.com.ixrenix.framework.core.service.ServiceData;
import br.com.ixrenix.framework.core.service.ServiceException;
import br.com.ixrenix.framework.core.test.ServiceBasicTest;
import br.com.ixrenix.framework.core.test.UtilsTest;
import br.com.ixrenix.framework.core.util.CalendarUtils;
import br.com.ixrenix.framework.crud.entity.IEntity;
import br.com.ixrenix.framework.crud.services.UtilsCrud;

import junit.framework.Assert;

import org.junit.Test;

public class ValidarAgendamentoServiceTestCase extends ServiceBasicTest
{
    @Test
    public void testExecute()
        throws BusinessException
    {
        try
        {
            //AgendamentoClinico
            IEntity agendamentoClinico = UtilsCrud.retrieve(serviceManager, AgendamentoClinico.class, 20L, null);

            UtilsTest.showEntityProperties(agendamentoClinico);

            // data, hora e atendente
            agendamentoClinico.getProperty("dataAgendamento").getValue().setAsCalendar(CalendarUtils.getCalendar("03/07/2007"));
            agendamentoClinico.getProperty("horaAgendamento").getValue().setAsCalendar(CalendarUtils.getCalendarTime(9, 30));
            agendamentoClinico.getProperty("contratoClinicoAtendente").getValue().setId(2L);

            ServiceData sdValidarAgendamento = new ServiceData("ValidarAgendamentoService", null);
            sdValidarAgendamento.getArgumentList().setProperty("agendamentoClinico", agendamentoClinico);

            System.out.println("::Iniciando ValidarAgendamentoServiceTestCase");
            // The service runs synchronously, and its result is read back from the same
            // ServiceData afterwards.
            serviceManager.execute(sdValidarAgendamento);

            // A null first output would fail only when unboxed by assertTrue below, and that
            // NullPointerException lands in the generic catch.
            Boolean validarAgendamento = (Boolean) sdValidarAgendamento.getFirstOutput();
            System.out.println("VALIDAR: " + validarAgendamento);
            System.out.println("XXXXXX " + agendamentoClinico.getProperty("contratoClinicoAtendente").getValue().getAsString());
            System.out.println("XXXXXX " + agendamentoClinico.getProperty("horaAgendamento").getValue().getAsString());
            System.out.println("XXXXXX " + agendamentoClinico.getProperty("centroClinico").getValue().getAsString());
            System.out.println("XXXXXX " + agendamentoClinico.getProperty("recursoClinico").getValue().getAsString());
            System.out.println("XXXXXX " + agendamentoClinico.getProperty("dataAgendamento").getValue().getAsString());

            // This sits inside the try, but an assertion failure is an Error, not an Exception, so
            // neither catch swallows it.
            Assert.assertTrue(validarAgendamento);
        } catch (ServiceException se)
        {
            // Business errors are printed before the failure is forced, so their cause shows in
            // the output.
            UtilsTest.showMessageList(se.getErrorList());

            Assert.assertTrue(false);
        } catch (Exception e)
        {
            e.printStackTrace();
            Assert.assertTrue(false);
        }
    }
}
