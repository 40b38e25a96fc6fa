/*
 * Walks pre-attendance for one sample booking through its screens and checks what each step
 * stores: contract, then procedures, then confirm and save. It checks the procedures kept, the
 * financial Lancamento and its saldo, and the no-show flag. setUp gives the centro a cost centre
 * and an account named "Clínica". It also prices the centro's first two procedures at 30.00 and
 * 20.00 in the contract's category, which the steps read. linkDaAgenda opens the 06/08/2007 agenda
 * and follows a link of the 09:30 booking, and stored() reloads the booking by id. The tests cover
 * replacing an unpaid entry, a save refused by a clashing booking, a zero total, a no-show and
 * four refused contract states.
 */
package br.com.ixrenix.clinico.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import br.com.ixrenix.clinico.entities.AgendamentoClinico;
import br.com.ixrenix.clinico.entities.ContratoClinico;
import br.com.ixrenix.clinico.entities.ProcedimentoTabela;
import br.com.ixrenix.financeiro.gerenciador.entities.CentroCusto;
import br.com.ixrenix.financeiro.gerenciador.entities.Conta;
import br.com.ixrenix.financeiro.gerenciador.entities.Lancamento;
import br.com.ixrenix.framework.core.util.CalendarUtils;
import br.com.ixrenix.framework.crud.entity.IEntity;
import br.com.ixrenix.framework.crud.entity.IEntityList;
import br.com.ixrenix.framework.crud.entity.dao.Persistence;
import br.com.ixrenix.framework.crud.services.UtilsCrud;
import java.math.BigDecimal;
import org.htmlunit.html.HtmlAnchor;
import org.htmlunit.html.HtmlCheckBoxInput;
import org.htmlunit.html.HtmlInput;
import org.htmlunit.html.HtmlPage;
import org.junit.Before;
import org.junit.Test;

/** Pre-attendance as screens, and attendance refusing while the entry it made is open. */
public class PreAtendimentoScreenTest extends WebTestBase
{
    /**
     * The first AgendamentoClinico of the sample data, taken in setUp; the tests treat it as the
     * booking behind the 09:30 links, and stored() reloads it by its id.
     */
    private IEntity joao;

    /**
     * The sample data plus what pre-attendance needs: the centro's cost centre and account, and
     * prices for the patient's category (Carente): Consulta 30.00, Retorno 20.00.
     */
    @Override
    @Before
    public void setUp() throws Exception
    {
        super.setUp();
        populate();
        // Creates one CentroCusto and one Conta, both named "Clínica", and sets each on the
        // matching centro property; the centro is saved once after the loop.
        IEntity centro = centro();
        for (Class<?> type : new Class<?>[] { CentroCusto.class, Conta.class })
        {
            IEntity entity = UtilsCrud.create(serviceManager, type, null);
            entity.setPropertyValue("nome", "Clínica");
            UtilsCrud.update(serviceManager, entity, null);
            centro.setPropertyValue(type == Conta.class ? "conta" : "centroCusto", entity);
        }
        UtilsCrud.update(serviceManager, centro, null);
        // getFirst takes the first booking the service lists; its contract's category is where the
        // prices go.
        joao = UtilsCrud.list(serviceManager, AgendamentoClinico.class, null).getFirst();
        IEntity categoria = joao.getProperty("contratoClinico").getValue().getAsEntity().getProperty("categoria").getValue().getAsEntity();
        IEntityList procedimentos = centro.getProperty("procedimentosCentro").getValue().getAsEntityList();
        IEntityList tabela = categoria.getProperty("procedimentosTabela").getValue().getAsEntityList();
        // precos[i] is paired with the centro's i-th procedure, so the order of
        // procedimentosCentro decides the labels "Consulta (30,00)" and "Retorno (20,00)" the
        // tests pick; the centro needs at least two procedures or get(1) throws.
        String[] precos = { "30.00", "20.00" };
        for (int i = 0; i < precos.length; i++)
        {
            IEntity preco = UtilsCrud.create(serviceManager, ProcedimentoTabela.class, null);
            preco.setPropertyValue("valor", new BigDecimal(precos[i]));
            preco.setPropertyValue("procedimentoClinico", procedimentos.getEntities().get(i));
            tabela.add(preco);
        }
        // The new prices are added to the category's list and stored by saving the category.
        UtilsCrud.update(serviceManager, categoria, null);
    }

    private HtmlPage linkDaAgenda(String sufixo) throws Exception
    {
        // Lists the agenda for the date, then clicks the first anchor whose id ends in the suffix
        // and whose enclosing div starts with 09:30; with no such link it throws AssertionError
        // naming the suffix.
        HtmlPage page = open("agenda.xhtml");
        ((HtmlInput) element(page, "data")).setValue("06/08/2007");
        page = click(page, "listar");
        for (HtmlAnchor anchor : page.getAnchors())
            if (anchor.getId().endsWith(sufixo) && anchor.getEnclosingElement("div").asNormalizedText().startsWith("09:30"))
                return anchor.click();
        throw new AssertionError("no link " + sufixo);
    }

    /**
     * Picks the procedure by its option text, price included, sets the quantity and clicks add,
     * returning the updated page.
     */
    private static HtmlPage adicionar(HtmlPage page, String procedimento, String quantidade) throws Exception
    {
        select(page, "procedimentoTabela", procedimento);
        ((HtmlInput) element(page, "quantidade")).setValue(quantidade);
        return click(page, "adicionar");
    }

    private AgendamentoClinico stored() throws Exception
    {
        // Reads the booking again from the service by id, so checks see what was saved, not the
        // object setUp loaded.
        return (AgendamentoClinico) UtilsCrud.retrieve(serviceManager, AgendamentoClinico.class, joao.getId(), null).getObject();
    }

    /** Steps 1 and 2 up to the procedures page. */
    private HtmlPage procedimentos() throws Exception
    {
        // Both title checks fail fast if a step refuses; the contract step moves on only when the
        // contract is accepted.
        HtmlPage page = linkDaAgenda("preAtendimento");
        assertEquals("Pré-atendimento: contrato", page.getTitleText());
        page = click(page, "confirmarContrato");
        assertEquals("Pré-atendimento: procedimentos", page.getTitleText());
        return page;
    }

    @Test
    public void preAtendimentoGeraOLancamentoETrocaOQueNaoFoiPago() throws Exception
    {
        HtmlPage page = procedimentos();
        // the patient's name comes from the contract
        assertTrue(page.asNormalizedText().contains("procedimentos de Paulo Souza"));
        // Total: 2 × 30.00 + 1 × 20.00 = 80.00; removing row 1, the Retorno line, leaves 2 × 30.00
        // = 60.00.
        page = adicionar(page, "Consulta (30,00)", "2");
        page = adicionar(page, "Retorno (20,00)", "1");
        assertEquals("80.00", element(page, "total").asNormalizedText());
        ((HtmlCheckBoxInput) page.getByXPath("//input[@type='checkbox' and contains(@id,'procedimentos:1:')]").get(0)).setChecked(true);
        page = click(page, "remover");
        assertEquals("60.00", element(page, "total").asNormalizedText());
        page = click(page, "confirmarProcedimentos");
        page = click(page, "salvar");
        assertEquals("Agenda", page.getTitleText());

        AgendamentoClinico agendamento = stored();
        assertEquals("Paulo Souza", agendamento.getNomePaciente());
        // The remaining Consulta line is stored with quantity 2 and valorTotal 60.00, and the
        // entry's saldo matches it.
        assertEquals(new BigDecimal("60.00"), agendamento.getProcedimentosRealizados().get(0).getValorTotal());
        Lancamento primeiro = agendamento.getLancamento();
        assertEquals(new BigDecimal("60.00"), primeiro.getSaldo());
        assertEquals(1, primeiro.getItens().size());
        assertEquals("Consulta Clínica", primeiro.getItens().get(0).getItemCusto().getNome());

        // attendance refuses while the entry is open
        page = linkDaAgenda("atendimento");
        // With the entry's saldo still 60.00, following the attendance link shows the debt
        // message.
        assertTrue(messages(page), messages(page).contains("existem débitos no financeiro"));

        // changing the procedures replaces the unpaid entry
        page = adicionar(procedimentos(), "Retorno (20,00)", "1");
        page = click(click(page, "confirmarProcedimentos"), "salvar");
        agendamento = stored();
        assertEquals(new BigDecimal("80.00"), agendamento.getLancamento().getSaldo());
        // The first entry is still there under its id, flagged cancelado rather than removed.
        assertTrue(((Lancamento) UtilsCrud.retrieve(serviceManager, Lancamento.class, primeiro.getId(), null).getObject()).isCancelado());

        // a paid entry (saldo 0) refuses the change
        IEntity lancamento = UtilsCrud.retrieve(serviceManager, Lancamento.class, agendamento.getLancamento().getId(), null);
        // Setting saldo to zero through the CRUD service stands for payment. The save below is
        // then refused, and the stored procedures stay at the two lines of the previous save.
        lancamento.setPropertyValue("saldo", BigDecimal.ZERO);
        UtilsCrud.update(serviceManager, lancamento, null);
        page = adicionar(procedimentos(), "Retorno (20,00)", "1");
        page = click(click(page, "confirmarProcedimentos"), "salvar");
        assertTrue(messages(page), messages(page).contains("já foi quitado"));
        assertEquals(2, stored().getProcedimentosRealizados().size());
    }

    /** Moves a booking to another hour past the rules, as another user's edit would. */
    private static void mover(IEntity agendamento, int hora, int minuto) throws Exception
    {
        // The HQL bulk update changes only horaAgendamento, in its own transaction and outside the
        // entity services, so the clash exists only in the database when salvar runs.
        Persistence.inTransaction(() -> Persistence.currentSession().createQuery("update AgendamentoClinico set horaAgendamento = :hora where id = :id")
            .setParameter("hora", CalendarUtils.getCalendarTime(hora, minuto)).setParameter("id", agendamento.getId()).executeUpdate());
    }

    @Test
    public void salvarRecusadoMostraOErroEANovaTentativaGeraOLancamento() throws Exception
    {
        // A second booking for the same attendant at 11:00, saved while it clashes with nothing.
        IEntity maria = agendamento("Maria", atendente("Ana Pereira"), null, 11, 0);
        UtilsCrud.update(serviceManager, maria, null);
        // The confirm page is reached before the move, so the earlier steps pass and only salvar
        // meets the conflict.
        HtmlPage page = click(adicionar(procedimentos(), "Consulta (30,00)", "1"), "confirmarProcedimentos");
        // Ana's other booking now clashes with João's 09:30
        mover(maria, 9, 30);
        page = click(page, "salvar");
        // A refused save stays on the confirm page. After the booking is moved back, clicking
        // salvar again on that same page succeeds and creates the 1 × 30.00 entry.
        assertEquals("Pré-atendimento: confirmar", page.getTitleText());
        assertTrue(messages(page), messages(page).contains("conflita"));
        mover(maria, 11, 0);
        page = click(page, "salvar");
        assertEquals("Agenda", page.getTitleText());
        assertEquals(new BigDecimal("30.00"), stored().getLancamento().getSaldo());

        // without changed procedures a refused save is shown too, and the page stays
        page = click(procedimentos(), "confirmarProcedimentos");
        mover(maria, 9, 30);
        page = click(page, "salvar");
        assertEquals("Pré-atendimento: confirmar", page.getTitleText());
        assertTrue(messages(page), messages(page).contains("conflita"));
    }

    @Test
    public void totalZeroNaoGeraLancamento() throws Exception
    {
        // No procedure added gives a zero total. The save then creates no Lancamento but still
        // records horaPreAtendimento.
        HtmlPage page = procedimentos();
        page = click(click(page, "confirmarProcedimentos"), "salvar");
        assertEquals("Agenda", page.getTitleText());
        AgendamentoClinico agendamento = stored();
        assertNull(agendamento.getLancamento());
        assertNotNull(agendamento.getHoraPreAtendimento());
    }

    @Test
    public void registraAFalta() throws Exception
    {
        // The no-show button is on the contract page, before any procedure step.
        HtmlPage page = click(linkDaAgenda("preAtendimento"), "registrarFalta");
        assertEquals("Agenda", page.getTitleText());
        assertTrue(messages(page), messages(page).contains("falta não justificada"));
        assertTrue(stored().isFaltaNaoJustificada());
    }

    @Test
    public void contratoInativoFuturoRescindidoOuVencidoERecusado() throws Exception
    {
        // Each case sets one contract property from text, saves and expects the contract step to
        // stay on its page with the case's message. It then resets the property so the next case
        // starts from an accepted contract.
        IEntity contrato = UtilsCrud.retrieve(serviceManager, ContratoClinico.class, joao.getProperty("contratoClinico").getValue().getId(), null);
        String[][] casos = { { "inativo", "true", "inativo" }, { "dataInicio", "01/01/2099", "a partir de 01/01/2099" },
            { "dataRescisao", "01/01/2000", "data de rescisão" }, { "dataVencimento", "01/01/2000", "data de vencimento" } };
        for (String[] caso : casos)
        {
            contrato.setId(contrato.getId());
            contrato.getProperty(caso[0]).getValue().setAsString(caso[1]);
            UtilsCrud.update(serviceManager, contrato, null);
            HtmlPage page = click(linkDaAgenda("preAtendimento"), "confirmarContrato");
            assertEquals("Pré-atendimento: contrato", page.getTitleText());
            assertTrue(messages(page), messages(page).contains(caso[2]));
            // Resets inativo to false and dataInicio to 01/01/2007, and sets the two other dates
            // from an empty string.
            contrato.getProperty(caso[0]).getValue().setAsString(caso[0].equals("inativo") ? "false" : caso[0].equals("dataInicio") ? "01/01/2007" : "");
            UtilsCrud.update(serviceManager, contrato, null);
        }
    }
}
