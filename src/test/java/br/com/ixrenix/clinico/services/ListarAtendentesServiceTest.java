/*
 * Checks the list of attendants a service returns for one clinic centre, each reduced to
 * "attendant name/centre name" so a whole result can be compared as one string. Each test first
 * calls populate() to load the sample data, then changes one attendant through UtilsCrud.update
 * before listing again.
 */
package br.com.ixrenix.clinico.services;

import static org.junit.Assert.assertEquals;

import br.com.ixrenix.clinico.ClinicoTestBase;
import br.com.ixrenix.framework.core.service.ServiceData;
import br.com.ixrenix.framework.core.util.CalendarUtils;
import br.com.ixrenix.framework.crud.entity.IEntity;
import br.com.ixrenix.framework.crud.services.UtilsCrud;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;

/** ListarAtendenteService gives the active atendentes of a centro, ordered by pessoa. */
public class ListarAtendentesServiceTest extends ClinicoTestBase
{
    /**
     * Runs the service for one centre id and maps its first output, a list of AtendenteBean, to
     * "atendenteNome/centroClinicoNome" strings in the order the service returns them.
     */
    private List<String> listar(long centroId) throws Exception
    {
        ServiceData sd = new ServiceData(ListarAtendentesService.SERVICE_NAME, null);
        sd.getArgumentList().setProperty(ListarAtendentesService.IN_CENTRO_CLINICO_ID, centroId);
        serviceManager.execute(sd);
        List<String> nomes = new ArrayList<String>();
        for (Object bean : (List<?>) sd.getFirstOutput())
            nomes.add(((AtendenteBean) bean).getAtendenteNome() + "/" + ((AtendenteBean) bean).getCentroClinicoNome());
        return nomes;
    }

    @Test
    public void listaOsAtendentesAtivosDoCentro() throws Exception
    {
        populate();
        // neither atendente has a representante or observacoes
        assertEquals("[Ana Pereira/Fisioterapia, Carlos/Fisioterapia]", listar(centro().getId()).toString());
        // An id with no centre behind it gives an empty list rather than an error.
        assertEquals("[]", listar(999L).toString());
    }

    @Test
    public void deixaDeForaOInativoEOVencido() throws Exception
    {
        populate();
        IEntity ana = atendente("Ana Pereira");
        // After Ana is saved as inactive, only Carlos is left.
        ana.setPropertyValue("inativo", true);
        UtilsCrud.update(serviceManager, ana, null);
        assertEquals("[Carlos/Fisioterapia]", listar(centro().getId()).toString());
        IEntity carlos = atendente("Carlos");
        // The test expects Carlos to drop out once a dataVencimento is set, which leaves the
        // centre with no listed attendant.
        carlos.setPropertyValue("dataVencimento", CalendarUtils.getCalendar(2030, 1, 1));
        UtilsCrud.update(serviceManager, carlos, null);
        assertEquals("[]", listar(centro().getId()).toString());
    }
}
