/*
 * Checks how the bookings listing service filters and orders a centre's bookings, comparing
 * patient names in result order. setUp adds three bookings to the sample one: "Sem Ninguém" at
 * 14:00 with no attendant or resource, "Carla" with Carlos at 10:15, and "Terça" with Ana at 09:00
 * on the next day. listar always passes the centre and the sample Monday, and further key/value
 * pairs override or add to those, so each test varies one argument at a time.
 */
package br.com.ixrenix.clinico.services;

import static org.junit.Assert.assertEquals;

import br.com.ixrenix.clinico.ClinicoTestBase;
import br.com.ixrenix.clinico.entities.AgendamentoClinico;
import br.com.ixrenix.framework.core.service.ServiceData;
import br.com.ixrenix.framework.core.util.CalendarUtils;
import br.com.ixrenix.framework.crud.entity.IEntity;
import br.com.ixrenix.framework.crud.services.UtilsCrud;
import java.util.ArrayList;
import java.util.List;
import org.junit.Before;
import org.junit.Test;

/** ListarAtendimentosService applies each filter and order. */
public class ListarAtendimentosServiceTest extends ClinicoTestBase
{
    /**
     * João's booking as populate() stores it; its contract and id drive the contract and exclusion
     * filters.
     */
    private IEntity joao;
    private IEntity semNinguem;
    private IEntity carla;

    @Override
    @Before
    public void setUp() throws Exception
    {
        super.setUp();
        populate();
        // Relies on João's booking being the first AgendamentoClinico listed after populate().
        joao = UtilsCrud.list(serviceManager, AgendamentoClinico.class, null).getFirst();
        // Created with neither attendant nor resource, so it is the booking the -1 filters and the
        // four orders must still handle.
        semNinguem = agendamento("Sem Ninguém", null, null, 14, 0);
        UtilsCrud.update(serviceManager, semNinguem, null);
        carla = agendamento("Carla", atendente("Carlos"), null, 10, 15);
        UtilsCrud.update(serviceManager, carla, null);
        IEntity terca = agendamento("Terça", atendente("Ana Pereira"), null, 9, 0);
        // Moved to the Tuesday after the sample Monday, so it appears only when the date filter is
        // changed or cleared.
        terca.setPropertyValue("dataAgendamento", CalendarUtils.getCalendar(2007, 8, 7));
        UtilsCrud.update(serviceManager, terca, null);
    }

    /** The names of the bookings found with these arguments (centro and date given unless said). */
    private List<String> listar(Object... argumentos) throws Exception
    {
        ServiceData sd = new ServiceData(ListarAtendimentosService.SERVICE_NAME, null);
        sd.getArgumentList().setProperty(ListarAtendimentosService.IN_CENTRO_CLINICO_ID, centro().getId());
        sd.getArgumentList().setProperty(ListarAtendimentosService.IN_DATA_AGENDAMENTO_OPT, SEGUNDA.clone());
        // Arguments are read as key, value pairs; a key equal to a default (centre or date)
        // replaces it, because the same property is set again after the defaults.
        for (int i = 0; i < argumentos.length; i += 2)
            sd.getArgumentList().setProperty((String) argumentos[i], argumentos[i + 1]);
        serviceManager.execute(sd);
        List<String> nomes = new ArrayList<String>();
        for (Object bean : (List<?>) sd.getFirstOutput())
            nomes.add(((AgendamentosBean) bean).getNomePaciente());
        return nomes;
    }

    @Test
    public void filtraPelaDataEOrdenaPelaHora() throws Exception
    {
        // Monday's three bookings sorted by hour: 09:30, 10:15, 14:00.
        assertEquals("[João da Silva, Carla, Sem Ninguém]", listar().toString());
        assertEquals("[Terça]", listar(ListarAtendimentosService.IN_DATA_AGENDAMENTO_OPT, CalendarUtils.getCalendar(2007, 8, 7)).toString());
        // A null date drops the day filter, giving all four bookings, the Tuesday one included.
        assertEquals(4, listar(ListarAtendimentosService.IN_DATA_AGENDAMENTO_OPT, null).size());
        assertEquals("[]", listar(ListarAtendimentosService.IN_CENTRO_CLINICO_ID, 999L).toString());
    }

    @Test
    public void filtraPelaHora() throws Exception
    {
        assertEquals("[Carla]", listar(ListarAtendimentosService.IN_HORA_AGENDAMENTO_OPT, CalendarUtils.getCalendarTime(10, 15)).toString());
        // Only João's booking carries pre-attendance and attendance hours, at 10:00 and 10:30.
        assertEquals("[João da Silva]", listar(ListarAtendimentosService.IN_HORA_PRE_ATENDIMENTO_OPT, CalendarUtils.getCalendarTime(10, 0)).toString());
        assertEquals("[João da Silva]", listar(ListarAtendimentosService.IN_HORA_ATENDIMENTO_OPT, CalendarUtils.getCalendarTime(10, 30)).toString());
    }

    @Test
    public void filtraPeloRecursoEPeloAtendenteComMenosUmParaNenhum() throws Exception
    {
        // -1 selects bookings with no resource: Carla and Sem Ninguém, but not João, who has room
        // Idoso.
        assertEquals("[Carla, Sem Ninguém]", listar(ListarAtendimentosService.IN_RECURSO_ID_OPT, -1L).toString());
        assertEquals("[João da Silva]", listar(ListarAtendimentosService.IN_RECURSO_ID_OPT, recurso("Idoso").getId()).toString());
        // For the attendant -1 leaves only Sem Ninguém, since Carla has Carlos.
        assertEquals("[Sem Ninguém]", listar(ListarAtendimentosService.IN_ATENDENTE_ID_OPT, -1L).toString());
        assertEquals("[Carla]", listar(ListarAtendimentosService.IN_ATENDENTE_ID_OPT, atendente("Carlos").getId()).toString());
    }

    @Test
    public void filtraPeloContratoEExcluiUmAgendamento() throws Exception
    {
        long contrato = joao.getProperty("contratoClinico").getValue().getId();
        assertEquals("[João da Silva]", listar(ListarAtendimentosService.IN_CONTRATO_CLINICO_ID_OPT, contrato).toString());
        // Excluding João's id leaves the other two Monday bookings in hour order.
        assertEquals("[Carla, Sem Ninguém]", listar(ListarAtendimentosService.IN_EXCLUIR_AGENDAMENTO_ID_OPT, joao.getId()).toString());
    }

    @Test
    public void asQuatroOrdensListamTambemQuemNaoTemRecursoNemAtendente() throws Exception
    {
        // Every one of the four orders must still return all three Monday bookings, Sem Ninguém
        // included, who has no contract, resource or attendant link set in setUp.
        assertEquals(3, listar(ListarAtendimentosService.IN_ORDEM_OPT, ListarAtendimentosService.ORDEM_CONTRATO_CLINICO).size());
        assertEquals("[João da Silva, Carla, Sem Ninguém]",
            listar(ListarAtendimentosService.IN_ORDEM_OPT, ListarAtendimentosService.ORDEM_DATA_AGENDAMENTO).toString());
        assertEquals(3, listar(ListarAtendimentosService.IN_ORDEM_OPT, ListarAtendimentosService.ORDEM_RECURSO).size());
        List<String> porAtendente = listar(ListarAtendimentosService.IN_ORDEM_OPT, ListarAtendimentosService.ORDEM_ATENDENTE);
        assertEquals(3, porAtendente.size());
        // Ana Pereira comes before Carlos
        assertEquals(true, porAtendente.indexOf("João da Silva") < porAtendente.indexOf("Carla"));
    }
}
