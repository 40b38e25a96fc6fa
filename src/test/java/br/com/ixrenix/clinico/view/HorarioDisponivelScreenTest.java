/*
 * Drives the availability-plan screens through the browser client and then reads the chosen room's
 * horariosDisponiveis back through the services to check what was stored. The first test starts on
 * the agenda, lists the room, follows its "Criar" link and adds, refuses and removes time ranges.
 * It then creates the plan, first without a weekday and then with one. The second test copies a
 * plan from one room to another. Both start from populate()'s sample data, and the expected
 * strings depend on it.
 */
package br.com.ixrenix.clinico.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import br.com.ixrenix.clinico.entities.RecursoClinico;
import org.htmlunit.html.HtmlAnchor;
import org.htmlunit.html.HtmlCheckBoxInput;
import org.htmlunit.html.HtmlInput;
import org.htmlunit.html.HtmlPage;
import org.junit.Test;

/** Creating, copying and launching availability plans as screens. */
public class HorarioDisponivelScreenTest extends WebTestBase
{
    /**
     * Fills both hour fields and clicks the add button; callers go on with the page this returns,
     * which reflects the list after the add.
     */
    private static HtmlPage adicionar(HtmlPage page, String inicio, String fim) throws Exception
    {
        ((HtmlInput) element(page, "horaInicial")).setValue(inicio);
        ((HtmlInput) element(page, "horaFinal")).setValue(fim);
        return click(page, "adicionar");
    }

    /**
     * Renders the room's horariosDisponiveis with String.valueOf, so the assertions compare its
     * text form, order included.
     */
    private String horariosDe(String recurso) throws Exception
    {
        return String.valueOf(((RecursoClinico) recurso(recurso).getObject()).getHorariosDisponiveis());
    }

    @Test
    public void criaOPlanoDoRecursoEscolhidoNaAgenda() throws Exception
    {
        populate();
        HtmlPage page = open("agenda.xhtml");
        select(page, "recurso", "Sala Fisioterapia Infantil");
        page = click(page, "listar");
        // the agenda offers both processes for the chosen room; "Criar" opens with the room preset
        HtmlAnchor criar = null;
        // Keeps the last anchor whose id ends in processoRecurso and whose text starts with
        // "Criar", so the other process offered for the room is skipped.
        for (HtmlAnchor anchor : page.getAnchors())
            if (anchor.getId().endsWith("processoRecurso") && anchor.asNormalizedText().startsWith("Criar"))
                criar = anchor;
        page = criar.click();
        assertEquals("Criar plano de horários disponíveis", page.getTitleText());
        assertEquals("Sala Fisioterapia Infantil", ((org.htmlunit.html.HtmlSelect) element(page, "recurso")).getSelectedOptions().get(0).getText());

        // An end before the start is refused with a message and adds nothing, so the three valid
        // ranges below sit at rows 0, 1 and 2.
        page = adicionar(page, "10:00", "09:00");
        assertTrue(messages(page), messages(page).contains("A hora inicial deve ser anterior à hora final."));
        page = adicionar(page, "07:00", "08:00");
        page = adicionar(page, "08:00", "09:00");
        page = adicionar(page, "09:00", "10:00");
        ((HtmlCheckBoxInput) page.getByXPath("//input[@type='checkbox' and contains(@id,'horarios:1:')]").get(0)).setChecked(true);
        page = click(page, "remover");
        assertTrue(page.asNormalizedText(), page.asNormalizedText().contains("07:00-08:00") && !page.asNormalizedText().contains("08:00-09:00"));

        // With ranges but no weekday chosen, creation is refused before anything is stored.
        page = click(page, "criarPlano");
        assertTrue(messages(page), messages(page).startsWith("Escolha ao menos um dia da semana."));
        ((HtmlCheckBoxInput) page.getByXPath("//input[@type='checkbox' and @value='1']").get(0)).setChecked(true);
        page = click(page, "criarPlano");
        assertTrue(messages(page), messages(page).contains("criados com sucesso para Sala Fisioterapia Infantil"));
        // The two SEGUNDA ranges are the ones left after the removal. The QUARTA range was not
        // entered on this screen.
        assertEquals("[QUARTA 10:00-16:20, SEGUNDA 07:00-08:00, SEGUNDA 09:00-10:00]", horariosDe("Infantil"));
    }

    @Test
    public void copiaOPlanoDeUmRecursoParaOutro() throws Exception
    {
        populate();
        // Each select is followed by its own button click, origin first and then destination, and
        // the click's returned page is the one used next.
        HtmlPage page = open("copiarHorarioDisponivelClinico.xhtml");
        select(page, "recursoOrigem", "Sala Fisioterapia Idoso");
        page = click(page, "selecionarRecursoOrigem");
        select(page, "recursoDestino", "Sala Fisioterapia Infantil");
        page = click(page, "selecionarRecursoDestino");
        page = click(page, "copiarPlano");
        assertTrue(messages(page), messages(page).contains("copiados com sucesso para Sala Fisioterapia Infantil"));
        // The SEGUNDA ranges here are the origin room's, not those entered in the other test.
        assertEquals("[QUARTA 10:00-16:20, SEGUNDA 08:25-11:40, SEGUNDA 13:20-17:40]", horariosDe("Infantil"));
    }
}
