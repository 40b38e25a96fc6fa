/*
 * Runs ListarAtendimentosService against existing data, filtering by centro clinico id 1, a fixed
 * date and attendant id 8, and prints each returned bean. The test fails only when retrieval or
 * execution throws; it makes no assertion on the number or contents of the rows.
 */
package br.com.ixrenix.clinico.services;

import br.com.ixrenix.clinico.entities.CentroClinico;
import br.com.ixrenix.clinico.entities.ContratoClinicoAtendente;
import br.com.ixrenix.framework.core.exception.BusinessException;
import br.com.ixrenix.framework.core.service.ServiceData;
import br.com.ixrenix.framework.core.service.ServiceException;
import br.com.ixrenix.framework.core.test.ServiceBasicTest;
import br.com.ixrenix.framework.core.test.UtilsTest;
import br.com.ixrenix.framework.core.util.CalendarUtils;
import br.com.ixrenix.framework.crud.entity.IEntity;
import br.com.ixrenix.framework.crud.services.UtilsCrud;

import java.util.Calendar;
import java.util.List;

import junit.framework.Assert;

import org.junit.Test;

/**
 * Classe de teste unitário para {@link ListarAtendimentosService}
 */
public class ListarAtendimentosServiceTestCase extends ServiceBasicTest
{

    @Test
    public void testExecute() throws BusinessException
    {
        try
        {                        
            // Obtem os dados para a entrada do servico
        	IEntity centroClinico = UtilsCrud.retrieve(serviceManager, CentroClinico.class, 1L, null);        	
        	// The attendant entity is loaded only to obtain its id for the IN_ATENDENTE_ID_OPT
        	// filter.
        	IEntity atendenteClinico = UtilsCrud.retrieve(serviceManager, ContratoClinicoAtendente.class, 8L, null);
        	
        	// CalendarUtils.getCalendar parses the day/month/year text into the Calendar that the
        	// service later formats back with formatDate.
        	Calendar dataAgendamento = CalendarUtils.getCalendar("12/11/2007");
            
            // Pesquisa pelos agendamentos
            ServiceData sdListarAtendimentos = new ServiceData(ListarAtendimentosService.SERVICE_NAME, null);
            sdListarAtendimentos.getArgumentList().setProperty(ListarAtendimentosService.IN_CENTRO_CLINICO_ID, centroClinico.getId());
            sdListarAtendimentos.getArgumentList().setProperty(ListarAtendimentosService.IN_DATA_AGENDAMENTO_OPT, dataAgendamento);
            // The id is passed as getId() returns it, and the service casts it to Long. A non-null
            // id adds an equality condition on contratoClinicoAtendente.
            sdListarAtendimentos.getArgumentList().setProperty(ListarAtendimentosService.IN_ATENDENTE_ID_OPT, atendenteClinico.getId());
            
            System.out.println("::Iniciando ListarAtendimentosServiceTestCase");
            
            // The ServiceData was built with a null parent, so this call runs as a top-level
            // service.
            serviceManager.execute(sdListarAtendimentos);
                        
            // getFirstOutput works here because the service adds the bean list as its only output.
            List<AgendamentosBean> agendamentos = (List<AgendamentosBean>) sdListarAtendimentos.getFirstOutput();
                        
            System.out.println("::Mostrando o resultado da lista com " + agendamentos.size() + " elementos.");
            
            for(AgendamentosBean bean : agendamentos)
            {
            	// Each line shows the attendant id, the attendant name and the patient name, so
            	// the attendant filter can be checked by eye.
            	System.out.println("==>" + bean.getContratoClinicoAtendenteId() + " / " + bean.getContratoClinicoAtendenteNome() + "/" + bean.getNomePaciente());
            }            
        } // Erro no servico
        catch (ServiceException se) 
        { 
            UtilsTest.showMessageList(se.getErrorList());
            // Prints the service's message list first, then forces the failure.
            Assert.assertTrue(false);
        }
        catch(Exception e)
        {            
        	e.printStackTrace();
            // Any other exception prints its stack trace and fails the test the same way.
            Assert.assertTrue(false);
        }
    }

}
