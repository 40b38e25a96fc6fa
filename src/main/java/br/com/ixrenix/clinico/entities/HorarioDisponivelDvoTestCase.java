/*
 * Exercises HorarioDisponivelDvo through the CRUD services. It creates a HorarioDisponivel entity,
 * sets its start time, end time and day of week through the generic property API, and then updates
 * it so that afterUpdate runs validarHoraAgendamento. Any DvoException or BusinessException prints
 * its messages and fails the test.
 */
package br.com.ixrenix.clinico.entities;

import br.com.ixrenix.framework.core.exception.BusinessException;
import br.com.ixrenix.framework.core.test.ServiceBasicTest;
import br.com.ixrenix.framework.core.test.UtilsTest;
import br.com.ixrenix.framework.core.util.CalendarUtils;
import br.com.ixrenix.framework.crud.entity.IEntity;
import br.com.ixrenix.framework.crud.entity.dvo.DvoException;
import br.com.ixrenix.framework.crud.services.UtilsCrud;

import junit.framework.Assert;

import org.junit.Test;

/**
 * 
 * ServiceTestCase : HorarioDisponivelDvoTestCase
 *
 */
public class HorarioDisponivelDvoTestCase extends ServiceBasicTest{
	@Test
    public void testRun() {
        try {
            IEntity horario = (IEntity) UtilsCrud.create(serviceManager, HorarioDisponivel.class, null);  
            // Start is set to 12:30 and end to 8:30, so the update's result depends on the sign
            // rule in validarHoraAgendamento.
            horario.getProperty(HorarioDisponivel.HORA_INICIAL).getValue().setAsCalendar(CalendarUtils.getCalendarTime(12, 30));
            horario.getProperty(HorarioDisponivel.HORA_FINAL).getValue().setAsCalendar(CalendarUtils.getCalendarTime(8, 30));
            // The day of week is set through the property value's id rather than through the enum
            // directly.
            horario.getProperty(HorarioDisponivel.DIA_SEMANA).getValue().setId(4L);
            UtilsCrud.update(serviceManager, horario, null);
        } catch(DvoException e) {
            UtilsTest.showMessageList(e.getErrorList());
            // Reached only when validation rejected the slot; the messages are shown first, then
            // the test is failed.
            Assert.assertTrue(false);
        } catch(BusinessException e) {
            UtilsTest.showMessageList(e.getErrorList());
            Assert.assertTrue(false);
        } 
    }  
}
