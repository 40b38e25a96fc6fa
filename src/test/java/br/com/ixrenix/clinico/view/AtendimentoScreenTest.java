/*
 * Drives the attendance screen reached from a booking on the sample Monday, then reads the stored
 * booking back through UtilsCrud to check what was saved. agendamentoComProcedimento gives Carla's
 * 10:15 booking with Carlos one priced procedure, which the screen needs before it opens. One test
 * picks an attendance type, fills its text fields, confirms and then removes it; the other checks
 * the two refusals, a booking without a procedure and one whose linked financial entry still has a
 * balance.
 */
package br.com.ixrenix.clinico.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import br.com.ixrenix.basic.view.jsf.bean.ApplicationBean;
import br.com.ixrenix.clinico.entities.AgendamentoClinico;
import br.com.ixrenix.clinico.entities.AtendimentoClinico;
import br.com.ixrenix.clinico.entities.AtendimentoClinicoGeral;
import br.com.ixrenix.clinico.entities.ProcedimentoTabela;
import br.com.ixrenix.financeiro.gerenciador.entities.Lancamento;
import br.com.ixrenix.framework.crud.entity.IEntity;
import br.com.ixrenix.framework.crud.services.UtilsCrud;
import java.math.BigDecimal;
import org.htmlunit.html.HtmlAnchor;
import org.htmlunit.html.HtmlInput;
import org.htmlunit.html.HtmlPage;
import org.junit.Test;

/** Attendance as a screen. */
public class AtendimentoScreenTest extends WebTestBase
{
    /** Carlos's booking at 10:15 on the sample Monday with one procedure of 30.00. */
    private IEntity agendamentoComProcedimento() throws Exception
    {
        // A price-table entry of 30.00 for the centre's first procedure, saved before the booking
        // refers to it.
        IEntity tabela = UtilsCrud.create(serviceManager, ProcedimentoTabela.class, null);
        tabela.setPropertyValue("valor", new BigDecimal("30.00"));
        tabela.setPropertyValue("procedimentoClinico", centro().getProperty("procedimentosCentro").getValue().getAsEntityList().getFirst());
        UtilsCrud.update(serviceManager, tabela, null);
        IEntity agendamento = agendamento("Carla", atendente("Carlos"), null, 10, 15);
        // The procedure is filled in the list's run entity and only then added with runAdd, so the
        // values are set before it joins the list.
        IEntity procedimento = agendamento.getProperty("procedimentosRealizados").getValue().getAsEntityList().getRunEntity();
        procedimento.setPropertyValue("procedimentoTabela", tabela);
        procedimento.setPropertyValue("valorUnitario", new BigDecimal("30.00"));
        procedimento.setPropertyValue("quantidade", 1);
        agendamento.getProperty("procedimentosRealizados").getValue().getAsEntityList().runAdd();
        // The total matches the single procedure: quantity 1 × 30.00.
        agendamento.setPropertyValue("valorTotal", new BigDecimal("30.00"));
        UtilsCrud.update(serviceManager, agendamento, null);
        return agendamento;
    }

    /**
     * Lists the sample Monday and follows the attendance link inside the block that shows the
     * patient's name.
     */
    private HtmlPage atendimentoDe(String paciente) throws Exception
    {
        HtmlPage page = open("agenda.xhtml");
        ((HtmlInput) element(page, "data")).setValue("06/08/2007");
        page = click(page, "listar");
        for (HtmlAnchor anchor : page.getAnchors())
            if (anchor.getId().endsWith("atendimento") && anchor.getEnclosingElement("div").asNormalizedText().contains(paciente))
                return anchor.click();
        throw new AssertionError("no booking of " + paciente);
    }

    /**
     * Reads the booking back by id, so the assertions see what was saved rather than the entity
     * held by the test.
     */
    private AgendamentoClinico stored(IEntity agendamento) throws Exception
    {
        return (AgendamentoClinico) UtilsCrud.retrieve(serviceManager, AgendamentoClinico.class, agendamento.getId(), null).getObject();
    }

    @Test
    public void escolheOTipoPreencheConfirmaERemove() throws Exception
    {
        populate();
        IEntity agendamento = agendamentoComProcedimento();
        HtmlPage page = atendimentoDe("Carla");
        assertEquals("Atendimento", page.getTitleText());
        // Built outside the page with a new ApplicationBean only to check that attendance types
        // are offered at all.
        AtendimentoBean bean = new AtendimentoBean();
        bean.setApplicationBean(new ApplicationBean());
        assertTrue(bean.hasTiposAtendimentoClinico());
        select(page, "tipo", "AtendimentoClinicoGeral");
        page = click(page, "confirmarTipo");
        // Every text field gets "Texto de" and its own id, so the stored receita can be recognised
        // afterwards.
        for (HtmlInput input : page.<HtmlInput>getByXPath("//input[@type='text']"))
            input.setValue("Texto de " + input.getId());
        page = click(page, "confirmar");
        assertEquals("Agenda", page.getTitleText());
        AgendamentoClinico carla = stored(agendamento);
        // Confirming sets the attendance hour and stores an AtendimentoClinicoGeral on the
        // booking.
        assertNotNull(carla.getHoraAtendimento());
        assertTrue(((AtendimentoClinicoGeral) carla.getAtendimentoClinico()).getReceita().startsWith("Texto de"));

        page = atendimentoDe("Carla");
        page = click(page, "remover");
        assertNull(stored(agendamento).getAtendimentoClinico());
        // PopularTabelas stored one atendimento for João; Carla's was deleted
        assertEquals(1, count(AtendimentoClinico.class));
    }

    @Test
    public void recusadoSemProcedimentoOuComSaldoEmAberto() throws Exception
    {
        populate();
        // João's booking has no procedure, so the screen stays on the agenda with a message.
        HtmlPage page = atendimentoDe("João da Silva");
        assertEquals("Agenda", page.getTitleText());
        assertTrue(messages(page), messages(page).contains("nenhum procedimento"));

        IEntity agendamento = agendamentoComProcedimento();
        // A financial entry with a balance of 30.00 is linked to Carla's booking, which must then
        // be refused for open debt.
        IEntity lancamento = UtilsCrud.create(serviceManager, Lancamento.class, null);
        lancamento.setPropertyValue("saldo", new BigDecimal("30.00"));
        UtilsCrud.update(serviceManager, lancamento, null);
        agendamento.setPropertyValue("lancamento", lancamento);
        UtilsCrud.update(serviceManager, agendamento, null);
        page = atendimentoDe("Carla");
        assertTrue(messages(page), messages(page).contains("existem débitos no financeiro"));
    }
}
