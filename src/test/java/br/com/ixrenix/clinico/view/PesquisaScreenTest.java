/*
 * Checks the appointment and waiting-list search pages by choosing a centro and, optionally, a
 * saved report model, clicking search and collecting the first cell of each result row. setUp adds
 * a second centro, "Pilates", tied to the admin user but holding nothing, so searches there must
 * come back empty. The modelo helper stores a UserReport for the admin user. After storing one,
 * the tests clear cookies and reopen the page before picking it from the modelo select.
 */
package br.com.ixrenix.clinico.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import br.com.ixrenix.clinico.entities.AgendamentoClinico;
import br.com.ixrenix.clinico.entities.CentroClinico;
import br.com.ixrenix.clinico.entities.ListaEspera;
import br.com.ixrenix.framework.crud.entity.IEntity;
import br.com.ixrenix.framework.crud.report.entities.UserReport;
import br.com.ixrenix.framework.crud.services.UtilsCrud;
import br.com.ixrenix.framework.security.services.UtilsSecurity;
import java.util.ArrayList;
import java.util.List;
import org.htmlunit.html.HtmlPage;
import org.htmlunit.html.HtmlTableRow;
import org.junit.Before;
import org.junit.Test;

/** The appointment and waiting-list searches as screens. */
public class PesquisaScreenTest extends WebTestBase
{
    /** The sample data and a second centro of the admin user, "Pilates", with nothing in it. */
    @Override
    @Before
    public void setUp() throws Exception
    {
        // Runs the WebTestBase chain first, which creates the browser, before loading the sample
        // data.
        super.setUp();
        populate();
        // The new centro is only stored by the update below; the properties set in between go with
        // it.
        IEntity pilates = UtilsCrud.create(serviceManager, CentroClinico.class, null);
        pilates.setPropertyValue("nome", "Pilates");
        pilates.setPropertyValue("intervaloAtendimento", 30);
        // Links the admin user to Pilates; the searches below pick Pilates by name from the centro
        // select.
        pilates.getProperty("applicationUsers").getValue().getAsEntityList().add(getAdminSession().getUser());
        UtilsCrud.update(serviceManager, pilates, null);
    }

    /** A report model of the admin user for the entity, with one condition line. */
    private void modelo(Class<?> type, String nome, String condicao) throws Exception
    {
        IEntity report = UtilsCrud.create(serviceManager, UserReport.class, null);
        report.setPropertyValue("name", nome);
        // applicationEntity is the framework's record for the entity type, looked up by
        // retrieveEntity.
        report.setPropertyValue("applicationEntity", UtilsSecurity.retrieveEntity(serviceManager, type, null));
        report.setPropertyValue("applicationUser", getAdminSession().getUser());
        // Conditions are one line in the form the tests use: property, 0, value, separated by
        // semicolons.
        report.setPropertyValue("condictions", condicao);
        UtilsCrud.update(serviceManager, report, null);
    }

    /** The first cells of the result rows after a search in that centro. */
    private static List<String> pesquisar(HtmlPage page, String centro, String modelo) throws Exception
    {
        // A null modelo leaves that select alone. The first test shows the select is absent before
        // any model is saved, and select would fail there.
        select(page, "centro", centro);
        if (modelo != null)
            select(page, "modelo", modelo);
        page = click(page, "pesquisar");
        List<String> result = new ArrayList<String>();
        // Rows with a blank first cell are skipped; the searches expected to find nothing compare
        // against [].
        for (HtmlTableRow row : page.<HtmlTableRow>getByXPath("//table[contains(@id,'resultados')]/tbody/tr"))
            if (!row.getCell(0).asNormalizedText().isEmpty())
                result.add(row.getCell(0).asNormalizedText());
        return result;
    }

    @Test
    public void pesquisaOsAgendamentosDoCentro() throws Exception
    {
        HtmlPage page = open("pesquisarAgendamento.xhtml");
        // With no report model saved yet, the page has no modelo select at all.
        assertTrue(page.getByXPath("//select[contains(@id,'modelo')]").isEmpty());
        // Exactly one appointment is found in this centro. Its cell joins date-hour, the attendant
        // in parentheses and the anamnesis text.
        assertEquals("[06/08/2007-09:30 (Ana Pereira) Texto da anamnese]", pesquisar(page, "Fisioterapia", null).toString());
        assertEquals("[]", pesquisar(open("pesquisarAgendamento.xhtml"), "Pilates", null).toString());

        // The one appointment's patient does not match the Maria condition, so the filtered search
        // below returns [].
        modelo(AgendamentoClinico.class, "Só Maria", "nomePaciente;0;Maria");
        // Clearing cookies drops the session cookie, so the reopened page is built in a new server
        // session.
        browser.getCookieManager().clearCookies();
        page = open("pesquisarAgendamento.xhtml");
        assertEquals("[]", pesquisar(page, "Fisioterapia", "Só Maria").toString());
        // Choosing "(nenhum)" searches without a model and finds the same single row as the
        // unfiltered search.
        assertEquals(1, pesquisar(open("pesquisarAgendamento.xhtml"), "Fisioterapia", "(nenhum)").size());
    }

    @Test
    public void pesquisaAListaDeEsperaDoCentro() throws Exception
    {
        // Five waiting-list entries, in the order the page lists them.
        assertEquals("[Pedro, Maria, Rafael, Paulo, Jorge]", pesquisar(open("pesquisarListaEspera.xhtml"), "Fisioterapia", null).toString());
        assertEquals("[]", pesquisar(open("pesquisarListaEspera.xhtml"), "Pilates", null).toString());
        modelo(ListaEspera.class, "Prioridade 5", "prioridade;0;5");
        browser.getCookieManager().clearCookies();
        // Only the two entries with prioridade 5 remain, in the same relative order as the
        // unfiltered list.
        assertEquals("[Rafael, Paulo]", pesquisar(open("pesquisarListaEspera.xhtml"), "Fisioterapia", "Prioridade 5").toString());
    }
}
