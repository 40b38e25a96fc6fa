/*
 * Checks what the sample-data loaders store in a fresh database: the full clinic graph written by
 * the main that populate() runs, and the smaller set written by the PopularTabelas of this
 * package. Each test reads the stored rows back through the CRUD services. It then compares counts
 * and names with the fixed sample values, so any change to the sample data must update these
 * numbers.
 */
package br.com.ixrenix.clinico;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import br.com.ixrenix.clinico.entities.AgendamentoClinico;
import br.com.ixrenix.clinico.entities.CentroClinico;
import br.com.ixrenix.clinico.entities.ContratoClinico;
import br.com.ixrenix.clinico.entities.ContratoClinicoAtendente;
import br.com.ixrenix.clinico.entities.ListaEspera;
import br.com.ixrenix.clinico.entities.ListaEsperaCategoria;
import br.com.ixrenix.basic.entities.endereco.TipoTelefone;
import br.com.ixrenix.framework.security.entities.ApplicationUser;
import org.junit.Test;

/** The populate mains store their sample graphs. */
public class PopularTabelasTest extends ClinicoTestBase
{
    @Test
    public void populaOGrafoCompleto() throws Exception
    {
        populate();
        CentroClinico centro = (CentroClinico) centro().getObject();
        assertEquals("Fisioterapia", centro.getNome());
        // Counts of the centre's ranges, atendentes, rooms and procedures as the sample data
        // stores them.
        assertEquals(11, centro.getHorariosDisponiveis().size());
        assertEquals(2, centro.getAtendentesClinicos().size());
        assertEquals(2, centro.getRecursosClinicos().size());
        assertEquals(3, centro.getProcedimentosCentro().size());
        // The only application user, admin, is linked to the centre, which is what lets the
        // processes of later tests find it for the admin session.
        assertEquals("admin", centro.getApplicationUsers().get(0).getLogin());
        assertEquals(1, count(ApplicationUser.class));
        assertEquals(3, count(ContratoClinico.class));
        assertEquals(2, count(ListaEsperaCategoria.class));
        assertEquals(5, count(ListaEspera.class));
        assertEquals(1, count(TipoTelefone.class));
        AgendamentoClinico agendamento = (AgendamentoClinico) getAgendamentos().get(0);
        assertEquals("João da Silva", agendamento.getNomePaciente());
        assertEquals("Ana Pereira", agendamento.getContratoClinicoAtendente().getPessoa().getNome());
        assertEquals(6, ((ContratoClinicoAtendente) atendente("Ana Pereira").getObject()).getHorariosDisponiveis().size());
        // The sample booking is stored together with an attendance, not as a bare booking row.
        assertTrue(agendamento.getAtendimentoClinico() != null);
    }

    @Test
    public void populaSoOsAtendentes() throws Exception
    {
        // Calls this package's PopularTabelas directly instead of populate(); it stores exactly
        // two atendentes.
        PopularTabelas.main(new String[0]);
        assertEquals(2, count(ContratoClinicoAtendente.class));
        // atendente() compares the person's name with equals, so this atendente must be stored
        // under exactly the name Rafael.
        ContratoClinicoAtendente rafael = (ContratoClinicoAtendente) atendente("Rafael").getObject();
        assertEquals("Estagiário", rafael.getContratoClinicoAtendenteCategoria().getNome());
        assertEquals("Maringá", rafael.getPessoa().getEnderecoCorrespondencia().getMunicipio().getNome());
    }

    /**
     * Returns the plain domain objects instead of IEntity wrappers, so the caller can cast them to
     * AgendamentoClinico.
     */
    private java.util.List<?> getAgendamentos() throws Exception
    {
        return br.com.ixrenix.framework.crud.services.UtilsCrud.list(serviceManager, AgendamentoClinico.class, null).getObjectList();
    }
}
