/*
 * Drives the daily agenda and booking screens in a browser session, filling the form fields and
 * clicking the buttons by id. agendaDaSegunda opens the agenda for the sample Monday, and the
 * tests read the page text for the grid lines, booking lines and messages. Booking, editing and
 * the validation messages are checked through the screens themselves, and a user with no clinic
 * centre gets a message in place of the grid.
 */
package br.com.ixrenix.clinico.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.htmlunit.html.HtmlAnchor;
import org.htmlunit.html.HtmlInput;
import org.htmlunit.html.HtmlPage;
import org.htmlunit.html.HtmlSelect;
import org.junit.Test;

/** The daily agenda and the booking as screens. */
public class AgendaScreenTest extends WebTestBase
{
    /** The agenda of the sample Monday. */
    private HtmlPage agendaDaSegunda() throws Exception
    {
        // Loads the agenda page, types the sample Monday into "data" and returns the page that
        // "listar" produces.
        HtmlPage page = open("agenda.xhtml");
        ((HtmlInput) element(page, "data")).setValue("06/08/2007");
        return click(page, "listar");
    }

    @Test
    public void mostraAGradeDoDiaComOsAgendamentos() throws Exception
    {
        populate();
        HtmlPage page = agendaDaSegunda();
        String text = page.asNormalizedText();
        assertTrue(text, text.contains("06/08/2007"));
        assertTrue(text, text.contains("09:30 João da Silva (Ana Pereira, Sala Fisioterapia Idoso)"));
        // The grid line shows the hour, a tab, then CT, AT and RC slots with underscores for unset
        // flags; 17:45 is open for the centre only.
        assertTrue(text, text.contains("17:45\tCT____"));
        select(page, "atendente", "Ana Pereira");
        // With Ana chosen the grid is listed again and her 11:00 cell gains the AT flag.
        page = click(page, "listar");
        assertTrue(page.asNormalizedText().contains("11:00\tCTAT__"));
    }

    @Test
    public void usuarioSemCentroVeAMensagem() throws Exception
    {
        // Fills the tables by running the PopularTabelas test class in place of populate(), after
        // which the agenda page shows the message below for the current user instead of a grid.
        new org.junit.internal.runners.TestClassRunner(br.com.ixrenix.basic.PopularTabelas.class).run(new org.junit.runner.notification.RunNotifier());
        HtmlPage page = open("agenda.xhtml");
        assertEquals("O usuário não está ligado a nenhum centro clínico.", messages(page));
    }

    @Test
    public void agendaDeUmaCelulaLivreEEditaOAgendamento() throws Exception
    {
        populate();
        HtmlPage page = agendaDaSegunda();
        // the 10:15 cell is free: book Maria there with Carlos
        HtmlAnchor agendar = null;
        // The row index in the anchor id picks the cell: cells go 08:00, 08:45, 09:30, 10:15, so
        // index 3 is the free 10:15 cell.
        for (HtmlAnchor anchor : page.getAnchors())
            if (anchor.getId().contains(":3:agendar"))
                agendar = anchor;
        page = agendar.click();
        assertEquals("Agendamento", page.getTitleText());
        assertEquals("10:15", ((HtmlInput) element(page, "hora")).getValue());
        assertEquals("06/08/2007", ((HtmlInput) element(page, "data")).getValue());
        ((HtmlInput) element(page, "nomePaciente")).setValue("Maria");
        select(page, "atendente", "Carlos");
        page = click(page, "salvar");
        assertEquals("Agenda", page.getTitleText());
        // The empty part after "Carlos, " is the resource, since none was chosen.
        assertTrue(page.asXml(), page.asNormalizedText().contains("10:15 Maria (Carlos, )"));

        // edit it onto João's slot with Ana: the clash shows the Dvo's message and stays
        for (HtmlAnchor anchor : page.getAnchors())
            if (anchor.getId().endsWith("editar") && anchor.getEnclosingElement("div").asNormalizedText().contains("Maria"))
                page = anchor.click();
        select(page, "atendente", "Ana Pereira");
        ((HtmlInput) element(page, "hora")).setValue("09:45");
        page = click(page, "salvar");
        assertEquals("Agendamento", page.getTitleText());
        assertTrue(messages(page), messages(page).contains("conflita"));
        // outside the centre's hours
        ((HtmlInput) element(page, "hora")).setValue("12:30");
        page = click(page, "salvar");
        assertTrue(messages(page), messages(page).contains("fora dos horários disponíveis do centro"));
    }

    /** [editar] on João's booking, in a new session. */
    private HtmlPage editarJoao() throws Exception
    {
        populate();
        HtmlPage page = agendaDaSegunda();
        for (HtmlAnchor anchor : page.getAnchors())
            if (anchor.getId().endsWith("editar") && anchor.getEnclosingElement("div").asNormalizedText().contains("João"))
                return anchor.click();
        throw new AssertionError(page.asNormalizedText());
    }

    @Test
    public void editarEmNovaSessaoMantemOAtendente() throws Exception
    {
        HtmlPage page = editarJoao();
        // The edit form must come up with Ana already selected, so saving without touching the
        // attendant keeps her.
        assertEquals("Ana Pereira", ((HtmlSelect) element(page, "atendente")).getSelectedOptions().get(0).getText());
        ((HtmlInput) element(page, "hora")).setValue("10:15");
        page = click(page, "salvar");
        assertEquals("Agenda", page.getTitleText());
        assertTrue(page.asNormalizedText(), page.asNormalizedText().contains("10:15 João da Silva (Ana Pereira, Sala Fisioterapia Idoso)"));
    }

    @Test
    public void horaMalDigitadaMostraAMensagemENaoSaiDaPagina() throws Exception
    {
        HtmlPage page = editarJoao();
        ((HtmlInput) element(page, "hora")).setValue("9h");
        page = click(page, "salvar");
        assertEquals("Agendamento", page.getTitleText());
        assertEquals("Valor inválido para Calendar: 9h", messages(page));
    }
}
