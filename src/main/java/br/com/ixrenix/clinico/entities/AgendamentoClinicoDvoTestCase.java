/*
 * Integration test that saves four clinical appointments through the generic CRUD services and
 * fails if any save is rejected. Each entity is created by UtilsCrud.create, filled by property
 * name through getProperty(...).getValue(), then persisted by UtilsCrud.update using the
 * serviceManager inherited from ServiceBasicTest. All four share the same date, time, centre and
 * attendant contract and differ only in patient name and resource. The test therefore passes only
 * if validation accepts each of these combinations.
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

public class AgendamentoClinicoDvoTestCase extends ServiceBasicTest
{

	@Test
	public void testRun()
	{
		try
		{
			// The entity comes back unsaved; nothing is persisted until UtilsCrud.update is called
			// below.
			IEntity entity = UtilsCrud.create(serviceManager, AgendamentoClinico.class, null);			
			
			// Property names are plain strings here, so they must match the getters of
			// AgendamentoClinico. The same date string and the time built from (8, 0) are reused
			// in all four appointments.
			entity.getProperty("dataAgendamento").getValue().setAsCalendar(CalendarUtils.getCalendar("12/11/2007"));
			entity.getProperty("horaAgendamento").getValue().setAsCalendar(CalendarUtils.getCalendarTime(8, 0));
			// Centre and attendant contract are set by id only, not by loading the related
			// entities.
			entity.getProperty("centroClinico").getValue().setId(1L);
			entity.getProperty("contratoClinicoAtendente").getValue().setId(8L);			
			entity.getProperty("nomePaciente").getValue().setAsString("Marta");
			UtilsCrud.update(serviceManager, entity, null);
			
			IEntity entity2 = UtilsCrud.create(serviceManager, AgendamentoClinico.class, null);			
			
			entity2.getProperty("dataAgendamento").getValue().setAsCalendar(CalendarUtils.getCalendar("12/11/2007"));
			entity2.getProperty("horaAgendamento").getValue().setAsCalendar(CalendarUtils.getCalendarTime(8, 0));
			entity2.getProperty("centroClinico").getValue().setId(1L);
			entity2.getProperty("contratoClinicoAtendente").getValue().setId(8L);			
			entity2.getProperty("nomePaciente").getValue().setAsString("Otavio");
			// This is the same slot as the first appointment, now with resource 1 set; the first
			// appointment has no resource at all.
			entity2.getProperty("recursoClinico").getValue().setId(1L);
			UtilsCrud.update(serviceManager, entity2, null);
			

			IEntity entity3 = UtilsCrud.create(serviceManager, AgendamentoClinico.class, null);			
			
			entity3.getProperty("dataAgendamento").getValue().setAsCalendar(CalendarUtils.getCalendar("12/11/2007"));
			entity3.getProperty("horaAgendamento").getValue().setAsCalendar(CalendarUtils.getCalendarTime(8, 0));
			entity3.getProperty("centroClinico").getValue().setId(1L);
			entity3.getProperty("contratoClinicoAtendente").getValue().setId(8L);			
			entity3.getProperty("nomePaciente").getValue().setAsString("Bruno");
			// The third and fourth appointments both use resource 2 in the same slot. The test
			// requires that pairing to be saved without a DvoException or BusinessException.
			entity3.getProperty("recursoClinico").getValue().setId(2L);
			UtilsCrud.update(serviceManager, entity3, null);

			IEntity entity4 = UtilsCrud.create(serviceManager, AgendamentoClinico.class, null);			
			
			entity4.getProperty("dataAgendamento").getValue().setAsCalendar(CalendarUtils.getCalendar("12/11/2007"));
			entity4.getProperty("horaAgendamento").getValue().setAsCalendar(CalendarUtils.getCalendarTime(8, 0));
			entity4.getProperty("centroClinico").getValue().setId(1L);
			entity4.getProperty("contratoClinicoAtendente").getValue().setId(8L);			
			entity4.getProperty("nomePaciente").getValue().setAsString("Celia");
			entity4.getProperty("recursoClinico").getValue().setId(2L);
			UtilsCrud.update(serviceManager, entity4, null);
					
		}
		
		catch (DvoException e)
		{
			// Prints the collected validation messages before forcing the failure, so the reason a
			// save was rejected shows in the test output.
			UtilsTest.showMessageList(e.getErrorList());
			// assertTrue(false) makes the test fail; unchecked exceptions are not caught here and
			// reach JUnit directly.
			Assert.assertTrue(false);
		}
		
		catch (BusinessException e)
		{
			UtilsTest.showMessageList(e.getErrorList());
			Assert.assertTrue(false);
		}
		
	}

}
