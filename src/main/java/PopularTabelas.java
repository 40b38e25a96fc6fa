/*
 * Seeds a database with a connected set of sample clinic records. It first runs the basic
 * package's own population test, then creates attendants, patients, people, an address, rooms,
 * schedules, procedures, cost items, waiting-list entries and an appointment through the
 * serviceManager inherited from ServiceBasicTest. Every retrieveX method except retrieveAppUsers
 * follows one pattern: on its first call it builds an entity or entity list with UtilsCrud.create,
 * fills properties by name, saves each entity with UtilsCrud.update and keeps the result in an
 * instance field, and on later calls it returns that field. Related records come from other
 * retrieve methods, so a record's dependencies are saved before it, whatever order popular calls
 * things in. The cache lives only in this object and none of the created kinds is looked up first,
 * so each run adds a fresh set.
 */
import br.com.ixrenix.basic.entities.commons.DiaSemana;
import br.com.ixrenix.basic.entities.endereco.Endereco;
import br.com.ixrenix.basic.entities.endereco.Logradouro;
import br.com.ixrenix.basic.entities.endereco.Municipio;
import br.com.ixrenix.basic.entities.endereco.TipoLogradouro;
import br.com.ixrenix.basic.entities.endereco.TipoTelefone;
import br.com.ixrenix.basic.entities.endereco.Uf;
import br.com.ixrenix.basic.entities.pessoa.Fisica;
import br.com.ixrenix.clinico.entities.AgendamentoClinico;
import br.com.ixrenix.clinico.entities.AtendimentoClinicoGeral;
import br.com.ixrenix.clinico.entities.CentroClinico;
import br.com.ixrenix.clinico.entities.ContratoClinico;
import br.com.ixrenix.clinico.entities.ContratoClinicoAtendente;
import br.com.ixrenix.clinico.entities.ContratoClinicoAtendenteCategoria;
import br.com.ixrenix.clinico.entities.ContratoClinicoCategoria;
import br.com.ixrenix.clinico.entities.HorarioDisponivel;
import br.com.ixrenix.clinico.entities.ListaEspera;
import br.com.ixrenix.clinico.entities.ListaEsperaCategoria;
import br.com.ixrenix.clinico.entities.ProcedimentoClinico;
import br.com.ixrenix.clinico.entities.RecursoClinico;
import br.com.ixrenix.financeiro.gerenciador.entities.ItemCusto;
import br.com.ixrenix.framework.core.exception.BusinessException;
import br.com.ixrenix.framework.core.test.ServiceBasicTest;
import br.com.ixrenix.framework.core.util.CalendarUtils;
import br.com.ixrenix.framework.crud.documents.entities.ModelDocumentEntity;
import br.com.ixrenix.framework.crud.entity.IEntity;
import br.com.ixrenix.framework.crud.entity.IEntityList;
import br.com.ixrenix.framework.crud.services.UtilsCrud;
import br.com.ixrenix.framework.security.entities.ApplicationEntity;
import br.com.ixrenix.framework.security.entities.ApplicationUser;

import java.math.BigDecimal;
import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.internal.runners.InitializationError;
import org.junit.internal.runners.TestClassRunner;
import org.junit.runner.Result;
import org.junit.runner.notification.RunNotifier;

/**
 * Runs as a JUnit 4 test class. serviceManager, which every retrieve method uses, is not declared
 * here and is inherited through ServiceBasicTest. Each instance field below caches the result of
 * one retrieve method, and a null field means that method has not built its result yet;
 * retrieveAppUsers is the one retrieve method with no field.
 */
public class PopularTabelas extends ServiceBasicTest {

    /**
     * Lets the population run as a plain Java program, with TestClassRunner driving the JUnit 4
     * lifecycle so that setUp, popular and tearDown run in that order. No listener is attached to
     * this notifier, unlike the one built inside popular, so the run's outcome is not collected
     * here; a failure inside popular still reaches the console through the stack trace that
     * popular prints.
     */
    public static void main(String[] args) throws InitializationError {
        new TestClassRunner(PopularTabelas.class).run(new RunNotifier());
    }

    @Override
    @Before
    public void setUp() throws Exception {
        super.setUp();
    }

    @Override
    @After
    public void tearDown() throws Exception {
        super.tearDown();
    }

    /**
     * The single test method. The retrieve calls below are in alphabetical order, not dependency
     * order, which works because each retrieve method builds what it needs on demand and then
     * caches it; retrieveAtendimentoClinicoGeral and retrieveContratoClinico are not called here
     * directly and are reached through retrieveAgendamentoClinico.
     */
    @Test
    public void popular() throws BusinessException {
        // An exception from any step ends the sequence at that point. It is printed and rethrown,
        // so the test fails, and rows saved before it remain in place.
        try {
            // Populates the basic tables first, through that package's own PopularTabelas test
            // class, which is a different class with the same simple name. TestClassRunner.run
            // reports failures to the notifier instead of throwing them, so a listener collects
            // them and a failure there stops the calls below. Later steps read rows that this run
            // may have created; retrieveAppUsers takes every ApplicationUser present at that point.
            Result basicas = new Result();
            RunNotifier notifier = new RunNotifier();
            notifier.addListener(basicas.createListener());
            new TestClassRunner(br.com.ixrenix.basic.PopularTabelas.class).run(notifier);
            // Result collects the run's Failure objects through the listener added above;
            // wasSuccessful is false if any failure was recorded, and the failures' toString
            // becomes the exception message that the catch below prints.
            if (!basicas.wasSuccessful())
                throw new Exception(basicas.getFailures().toString());

            // This first call already creates most of the graph. The appointment pulls in the
            // clinical record, the patient contract (retrievePessoa3's person, the shared address
            // with its street and municipality, and the Carente category) and the centre. The
            // centre in turn pulls in its eleven slots, both attendants with their people,
            // categories and schedules, both rooms with theirs, the application users and the
            // three procedures with their cost items. Of the calls that follow, only the two
            // waiting-list categories, the waiting list, the Particular category, the patient list
            // and the phone type create new entities; the rest return cached objects.
            retrieveAgendamentoClinico();
            retrieveAtendenteCategoriaAcademico();
            retrieveAtendenteCategoriaEstagiario();
            retrieveAtendentesClinicos();
            retrieveCategoriaListaEsperaIdoso();
            retrieveCategoriaListaEsperaInfantil();
            retrieveCentroClinico();
            retrieveEndereco();
            retrieveHorariosDisponiveisAtendente1();
            retrieveHorariosDisponiveisAtendente2();
            retrieveHorariosDisponiveisCentro();
            retrieveHorariosDisponiveisRecursoIdoso();
            retrieveHorariosDisponiveisRecursoInfantil();
            retrieveItemCustoConsulta();
            retrieveItemCustoRetorno();
            retrieveItemCustoRevisao();
            retrieveListaEspera();
            retrieveLogradouro();
            retrieveMunicipio();
            retrievePacienteCategoriaCarente();
            retrievePacienteCategoriaParticular();
            retrievePacientesClinicos();
            retrievePessoa1();
            retrievePessoa2();
            retrievePessoa3();
            retrievePessoa4();
            retrieveProcClinicos();
            retrieveRecursoClinico();
            retrieveTipoTelefone();
        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }
    }

    /**
     * As in every retrieve method, this field is assigned straight from UtilsCrud.create, before
     * any property is set or the entity is saved. A re-entrant call during construction, or a
     * later call after a step threw, would therefore get back the unfinished entity rather than
     * building a second one.
     */
    IEntity agendamento = null;

    /**
     * Builds the appointment that ties the graph together. Every reference comes from another
     * retrieve method, which saves the referenced entity first, so by the final update each target
     * already exists. The attendant and the room are single picks from two-entry lists.
     */
    IEntity retrieveAgendamentoClinico() throws Exception {
        if (agendamento == null) {
            // INSERE AGENDAMENTO CLINICO
            agendamento = UtilsCrud.create(serviceManager, AgendamentoClinico.class, null);
            agendamento.setPropertyValue("atendimentoClinico", retrieveAtendimentoClinicoGeral());
            agendamento.setPropertyValue("contratoClinico", retrieveContratoClinico());
            agendamento.setPropertyValue("centroClinico", retrieveCentroClinico());
            // getFirst() picks one entry from each list. Both lists are filled in a fixed order:
            // the attendant added first is retrievePessoa1's person with category Acadêmico, and
            // the room added first is Sala Fisioterapia Idoso.
            agendamento.setPropertyValue("contratoClinicoAtendente", retrieveAtendentesClinicos().getFirst());
            agendamento.setPropertyValue("dataAgendamento", CalendarUtils.getCalendar(2007, 8, 6));
            agendamento.setPropertyValue("email", "usuario@mail.example");
            agendamento.setPropertyValue("faltaNaoJustificada", false);
            // The three times are ordered: horaAgendamento at 9:30 comes before horaPreAtendimento
            // at 10:00, which comes before horaAtendimento at 10:30, each half an hour apart.
            agendamento.setPropertyValue("horaAgendamento", CalendarUtils.getCalendarTime(9, 30));
            agendamento.setPropertyValue("horaAtendimento", CalendarUtils.getCalendarTime(10, 30));
            agendamento.setPropertyValue("horaPreAtendimento", CalendarUtils.getCalendarTime(10, 0));
            agendamento.setPropertyValue("nomePaciente", "João da Silva");
            agendamento.setPropertyValue("recursoClinico", retrieveRecursoClinico().getFirst());
            agendamento.setPropertyValue("telefone", "4400000000");
            agendamento.setPropertyValue("valorTotal", BigDecimal.ZERO);

            // Saved only once, after every property is set; the referenced entities were already
            // saved by their own retrieve methods during the calls above.
            UtilsCrud.update(serviceManager, agendamento, null);
        }
        return agendamento;
    }

    IEntity atendimentoClinicoGeral = null;

    /**
     * Creates the clinical record the appointment points to; it is reached only through
     * retrieveAgendamentoClinico.
     */
    IEntity retrieveAtendimentoClinicoGeral() throws Exception {
        if (atendimentoClinicoGeral == null) {
            // INSERE ATENDIMENTO CLINICO
            atendimentoClinicoGeral = UtilsCrud.create(serviceManager, AtendimentoClinicoGeral.class, null);
            atendimentoClinicoGeral.setPropertyValue("anamnese", "Texto da anamnese");
            // This receita text is what the RECEITA MEDICA template reaches through
            // AgendamentoClinico[?].atendimentoClinico.receita when rendered for this appointment.
            atendimentoClinicoGeral.setPropertyValue("receita", "Texto da receita");
            atendimentoClinicoGeral.setPropertyValue("tratamento", "Texto da tratamento");

            UtilsCrud.update(serviceManager, atendimentoClinicoGeral, null);
        }
        return atendimentoClinicoGeral;
    }

    IEntity centro = null;

    /**
     * Builds the one clinic centre. Its five collection properties receive whole lists from other
     * retrieve methods, and these are the same cached objects that other callers get. The
     * appointment's attendant and room are therefore entries of the centre's own lists.
     */
    IEntity retrieveCentroClinico() throws Exception {
        if (centro == null) {
            // INSERE CENTRO CLINICO

            centro = UtilsCrud.create(serviceManager, CentroClinico.class, null);
            centro.setPropertyValue("nome", "Fisioterapia");
            centro.setPropertyValue("intervaloAtendimento", 45);
            centro.setPropertyValue("horariosDisponiveis", retrieveHorariosDisponiveisCentro());
            centro.setPropertyValue("atendentesClinicos", retrieveAtendentesClinicos());
            centro.setPropertyValue("recursosClinicos", retrieveRecursoClinico());
            // retrieveAppUsers is the only uncached source: it lists ApplicationUser entities at
            // this moment, so the centre gets whatever users exist once the basic population has
            // run.
            centro.setPropertyValue("applicationUsers", retrieveAppUsers());
            centro.setPropertyValue("procedimentosCentro", retrieveProcClinicos());

            UtilsCrud.update(serviceManager, centro, null);
        }
        return centro;
    }

    IEntityList listHorarioCentro = null;

    /**
     * Builds the centre's weekly opening slots: two per weekday from SEGUNDA to SEXTA, 8:00 to
     * 12:00 and 14:00 to 19:00, plus one more QUARTA slot at the end, eleven entities in all. Each
     * slot is saved before it is added, so an entity joins the list only after its update call
     * returns.
     */
    IEntityList retrieveHorariosDisponiveisCentro() throws Exception {
        if (listHorarioCentro == null) {
            listHorarioCentro = serviceManager.getEntityManager().getEntityList(new ArrayList<>(),
                    HorarioDisponivel.class);

            // HORARIOS DISPONIVEIS PARA O CENTRO

            IEntity horarioCentro = UtilsCrud.create(serviceManager, HorarioDisponivel.class, null);
            horarioCentro.setPropertyValue("diaSemana", DiaSemana.SEGUNDA);
            horarioCentro.setPropertyValue("semanaMes", 0);
            // A minute written as 00 is an octal int literal equal to 0, so this means 8:00. A
            // two-digit minute with a leading zero such as 08 or 09 would not compile, and 010
            // would mean 8, so minutes other than zero are written without one, as in 9, 30.
            horarioCentro.setPropertyValue("horaInicial", CalendarUtils.getCalendarTime(8, 00));
            horarioCentro.setPropertyValue("horaFinal", CalendarUtils.getCalendarTime(12, 00));
            UtilsCrud.update(serviceManager, horarioCentro, null);
            listHorarioCentro.add(horarioCentro);

            horarioCentro = UtilsCrud.create(serviceManager, HorarioDisponivel.class, null);
            horarioCentro.setPropertyValue("diaSemana", DiaSemana.SEGUNDA);
            horarioCentro.setPropertyValue("semanaMes", 0);
            horarioCentro.setPropertyValue("horaInicial", CalendarUtils.getCalendarTime(14, 00));
            horarioCentro.setPropertyValue("horaFinal", CalendarUtils.getCalendarTime(19, 00));
            UtilsCrud.update(serviceManager, horarioCentro, null);
            listHorarioCentro.add(horarioCentro);

            horarioCentro = UtilsCrud.create(serviceManager, HorarioDisponivel.class, null);
            horarioCentro.setPropertyValue("diaSemana", DiaSemana.TERCA);
            horarioCentro.setPropertyValue("semanaMes", 0);
            horarioCentro.setPropertyValue("horaInicial", CalendarUtils.getCalendarTime(8, 00));
            horarioCentro.setPropertyValue("horaFinal", CalendarUtils.getCalendarTime(12, 00));
            UtilsCrud.update(serviceManager, horarioCentro, null);
            listHorarioCentro.add(horarioCentro);

            horarioCentro = UtilsCrud.create(serviceManager, HorarioDisponivel.class, null);
            horarioCentro.setPropertyValue("diaSemana", DiaSemana.TERCA);
            horarioCentro.setPropertyValue("semanaMes", 0);
            horarioCentro.setPropertyValue("horaInicial", CalendarUtils.getCalendarTime(14, 00));
            horarioCentro.setPropertyValue("horaFinal", CalendarUtils.getCalendarTime(19, 00));
            UtilsCrud.update(serviceManager, horarioCentro, null);
            listHorarioCentro.add(horarioCentro);

            horarioCentro = UtilsCrud.create(serviceManager, HorarioDisponivel.class, null);
            horarioCentro.setPropertyValue("diaSemana", DiaSemana.QUARTA);
            horarioCentro.setPropertyValue("semanaMes", 0);
            horarioCentro.setPropertyValue("horaInicial", CalendarUtils.getCalendarTime(8, 00));
            horarioCentro.setPropertyValue("horaFinal", CalendarUtils.getCalendarTime(12, 00));
            UtilsCrud.update(serviceManager, horarioCentro, null);
            listHorarioCentro.add(horarioCentro);

            horarioCentro = UtilsCrud.create(serviceManager, HorarioDisponivel.class, null);
            horarioCentro.setPropertyValue("diaSemana", DiaSemana.QUARTA);
            horarioCentro.setPropertyValue("semanaMes", 0);
            horarioCentro.setPropertyValue("horaInicial", CalendarUtils.getCalendarTime(14, 00));
            horarioCentro.setPropertyValue("horaFinal", CalendarUtils.getCalendarTime(19, 00));
            UtilsCrud.update(serviceManager, horarioCentro, null);
            listHorarioCentro.add(horarioCentro);

            horarioCentro = UtilsCrud.create(serviceManager, HorarioDisponivel.class, null);
            horarioCentro.setPropertyValue("diaSemana", DiaSemana.QUINTA);
            horarioCentro.setPropertyValue("semanaMes", 0);
            horarioCentro.setPropertyValue("horaInicial", CalendarUtils.getCalendarTime(8, 00));
            horarioCentro.setPropertyValue("horaFinal", CalendarUtils.getCalendarTime(12, 00));
            UtilsCrud.update(serviceManager, horarioCentro, null);
            listHorarioCentro.add(horarioCentro);

            horarioCentro = UtilsCrud.create(serviceManager, HorarioDisponivel.class, null);
            horarioCentro.setPropertyValue("diaSemana", DiaSemana.QUINTA);
            horarioCentro.setPropertyValue("semanaMes", 0);
            horarioCentro.setPropertyValue("horaInicial", CalendarUtils.getCalendarTime(14, 00));
            horarioCentro.setPropertyValue("horaFinal", CalendarUtils.getCalendarTime(19, 00));
            UtilsCrud.update(serviceManager, horarioCentro, null);
            listHorarioCentro.add(horarioCentro);

            horarioCentro = UtilsCrud.create(serviceManager, HorarioDisponivel.class, null);
            horarioCentro.setPropertyValue("diaSemana", DiaSemana.SEXTA);
            horarioCentro.setPropertyValue("semanaMes", 0);
            horarioCentro.setPropertyValue("horaInicial", CalendarUtils.getCalendarTime(8, 00));
            horarioCentro.setPropertyValue("horaFinal", CalendarUtils.getCalendarTime(12, 00));
            UtilsCrud.update(serviceManager, horarioCentro, null);
            listHorarioCentro.add(horarioCentro);

            horarioCentro = UtilsCrud.create(serviceManager, HorarioDisponivel.class, null);
            horarioCentro.setPropertyValue("diaSemana", DiaSemana.SEXTA);
            horarioCentro.setPropertyValue("semanaMes", 0);
            horarioCentro.setPropertyValue("horaInicial", CalendarUtils.getCalendarTime(14, 00));
            horarioCentro.setPropertyValue("horaFinal", CalendarUtils.getCalendarTime(19, 00));
            UtilsCrud.update(serviceManager, horarioCentro, null);
            listHorarioCentro.add(horarioCentro);

            horarioCentro = UtilsCrud.create(serviceManager, HorarioDisponivel.class, null);
            // The eleventh slot gives QUARTA a third range, 9:00 to 17:00, which covers the end of
            // that day's morning range, the gap between the two ranges and the start of the
            // afternoon one.
            horarioCentro.setPropertyValue("diaSemana", DiaSemana.QUARTA);
            horarioCentro.setPropertyValue("semanaMes", 0);
            horarioCentro.setPropertyValue("horaInicial", CalendarUtils.getCalendarTime(9, 00));
            horarioCentro.setPropertyValue("horaFinal", CalendarUtils.getCalendarTime(17, 00));
            UtilsCrud.update(serviceManager, horarioCentro, null);
            listHorarioCentro.add(horarioCentro);
        }
        return listHorarioCentro;
    }

    IEntityList listHorarioAtendente1 = null;

    /**
     * Schedule for the first attendant, with six slots. SEGUNDA is split into 9:10 to 13:30 and
     * 16:00 to 18:20, and TERCA through SEXTA each get 9:00 to 12:00. retrieveAtendentesClinicos
     * attaches this list to the attendant for retrievePessoa1's person.
     */
    IEntityList retrieveHorariosDisponiveisAtendente1() throws Exception {
        if (listHorarioAtendente1 == null) {
            listHorarioAtendente1 = serviceManager.getEntityManager().getEntityList(new ArrayList<>(),
                    HorarioDisponivel.class);

            // HORARIOS DISPONIVEIS PARA O ATENDENTE

            IEntity horarioAtendente1 = UtilsCrud.create(serviceManager, HorarioDisponivel.class, null);
            horarioAtendente1.setPropertyValue("diaSemana", DiaSemana.SEGUNDA);
            horarioAtendente1.setPropertyValue("semanaMes", 0);
            horarioAtendente1.setPropertyValue("horaInicial", CalendarUtils.getCalendarTime(9, 10));
            horarioAtendente1.setPropertyValue("horaFinal", CalendarUtils.getCalendarTime(13, 30));
            UtilsCrud.update(serviceManager, horarioAtendente1, null);
            listHorarioAtendente1.add(horarioAtendente1);

            horarioAtendente1 = UtilsCrud.create(serviceManager, HorarioDisponivel.class, null);
            horarioAtendente1.setPropertyValue("diaSemana", DiaSemana.SEGUNDA);
            horarioAtendente1.setPropertyValue("semanaMes", 0);
            horarioAtendente1.setPropertyValue("horaInicial", CalendarUtils.getCalendarTime(16, 00));
            horarioAtendente1.setPropertyValue("horaFinal", CalendarUtils.getCalendarTime(18, 20));
            UtilsCrud.update(serviceManager, horarioAtendente1, null);
            listHorarioAtendente1.add(horarioAtendente1);

            horarioAtendente1 = UtilsCrud.create(serviceManager, HorarioDisponivel.class, null);
            horarioAtendente1.setPropertyValue("diaSemana", DiaSemana.TERCA);
            horarioAtendente1.setPropertyValue("semanaMes", 0);
            horarioAtendente1.setPropertyValue("horaInicial", CalendarUtils.getCalendarTime(9, 00));
            horarioAtendente1.setPropertyValue("horaFinal", CalendarUtils.getCalendarTime(12, 00));
            UtilsCrud.update(serviceManager, horarioAtendente1, null);
            listHorarioAtendente1.add(horarioAtendente1);

            horarioAtendente1 = UtilsCrud.create(serviceManager, HorarioDisponivel.class, null);
            horarioAtendente1.setPropertyValue("diaSemana", DiaSemana.QUARTA);
            horarioAtendente1.setPropertyValue("semanaMes", 0);
            horarioAtendente1.setPropertyValue("horaInicial", CalendarUtils.getCalendarTime(9, 00));
            horarioAtendente1.setPropertyValue("horaFinal", CalendarUtils.getCalendarTime(12, 00));
            UtilsCrud.update(serviceManager, horarioAtendente1, null);
            listHorarioAtendente1.add(horarioAtendente1);

            horarioAtendente1 = UtilsCrud.create(serviceManager, HorarioDisponivel.class, null);
            horarioAtendente1.setPropertyValue("diaSemana", DiaSemana.QUINTA);
            horarioAtendente1.setPropertyValue("semanaMes", 0);
            horarioAtendente1.setPropertyValue("horaInicial", CalendarUtils.getCalendarTime(9, 00));
            horarioAtendente1.setPropertyValue("horaFinal", CalendarUtils.getCalendarTime(12, 00));
            UtilsCrud.update(serviceManager, horarioAtendente1, null);
            listHorarioAtendente1.add(horarioAtendente1);

            horarioAtendente1 = UtilsCrud.create(serviceManager, HorarioDisponivel.class, null);
            horarioAtendente1.setPropertyValue("diaSemana", DiaSemana.SEXTA);
            horarioAtendente1.setPropertyValue("semanaMes", 0);
            horarioAtendente1.setPropertyValue("horaInicial", CalendarUtils.getCalendarTime(9, 00));
            horarioAtendente1.setPropertyValue("horaFinal", CalendarUtils.getCalendarTime(12, 00));
            UtilsCrud.update(serviceManager, horarioAtendente1, null);
            listHorarioAtendente1.add(horarioAtendente1);
        }
        return listHorarioAtendente1;
    }

    IEntityList listHorarioAtendente2 = null;

    /**
     * Schedule for the second attendant: a single SEGUNDA slot from 8:30 to 15:20, so this
     * attendant has no slot on the other weekdays.
     */
    IEntityList retrieveHorariosDisponiveisAtendente2() throws Exception {
        if (listHorarioAtendente2 == null) {
            listHorarioAtendente2 = serviceManager.getEntityManager().getEntityList(new ArrayList<>(),
                    HorarioDisponivel.class);

            // HORARIOS DISPONIVEIS PARA O ATENDENTE

            IEntity horarioAtendente2 = UtilsCrud.create(serviceManager, HorarioDisponivel.class, null);
            horarioAtendente2.setPropertyValue("diaSemana", DiaSemana.SEGUNDA);
            horarioAtendente2.setPropertyValue("semanaMes", 0);
            horarioAtendente2.setPropertyValue("horaInicial", CalendarUtils.getCalendarTime(8, 30));
            horarioAtendente2.setPropertyValue("horaFinal", CalendarUtils.getCalendarTime(15, 20));
            UtilsCrud.update(serviceManager, horarioAtendente2, null);
            listHorarioAtendente2.add(horarioAtendente2);
        }
        return listHorarioAtendente2;
    }

    IEntity atendenteCategoriaAcademico = null;

    /**
     * Both attendant categories are ContratoClinicoAtendenteCategoria entities that differ only in
     * nome; this one, Acadêmico, goes to the first attendant.
     */
    IEntity retrieveAtendenteCategoriaAcademico() throws Exception {
        if (atendenteCategoriaAcademico == null) {
            // INSERE CATEGORIA DO ATENDENTE ACADEMICO
            atendenteCategoriaAcademico = UtilsCrud
                    .create(serviceManager, ContratoClinicoAtendenteCategoria.class, null);
            atendenteCategoriaAcademico.setPropertyValue("nome", "Acadêmico");

            UtilsCrud.update(serviceManager, atendenteCategoriaAcademico, null);
        }
        return atendenteCategoriaAcademico;
    }

    IEntity atendenteCategoriaEstagiario = null;

    /**
     * The Estagiário category, set on the second attendant.
     */
    IEntity retrieveAtendenteCategoriaEstagiario() throws Exception {
        if (atendenteCategoriaEstagiario == null) {
            // INSERE CATEGORIA DO ATENDENTE ESTAGIARIO
            atendenteCategoriaEstagiario = UtilsCrud.create(serviceManager, ContratoClinicoAtendenteCategoria.class,
                    null);
            atendenteCategoriaEstagiario.setPropertyValue("nome", "Estagiário");

            UtilsCrud.update(serviceManager, atendenteCategoriaEstagiario, null);
        }
        return atendenteCategoriaEstagiario;
    }

    IEntityList listAtendente = null;

    /**
     * Creates the two attendant contracts in a fixed order. First comes retrievePessoa1's person
     * with Acadêmico and schedule 1, then retrievePessoa2's person with Estagiário and schedule 2.
     * The appointment depends on this order when it calls getFirst(). Each contract is saved
     * before it is added to the list.
     */
    IEntityList retrieveAtendentesClinicos() throws Exception {
        if (listAtendente == null) {
            listAtendente = serviceManager.getEntityManager().getEntityList(new ArrayList<>(),
                    ContratoClinicoAtendente.class);

            // INSERE ATENDENTE
            IEntity atendente = UtilsCrud.create(serviceManager, ContratoClinicoAtendente.class, null);
            atendente.setPropertyValue("pessoa", retrievePessoa1());
            atendente.setPropertyValue("dataInicio", CalendarUtils.getCalendar());
            atendente.setPropertyValue("categoria", retrieveAtendenteCategoriaAcademico());
            atendente.setPropertyValue("horariosDisponiveis", retrieveHorariosDisponiveisAtendente1());

            UtilsCrud.update(serviceManager, atendente, null);
            listAtendente.add(atendente);

            // INSERE ATENDENTE
            atendente = UtilsCrud.create(serviceManager, ContratoClinicoAtendente.class, null);
            atendente.setPropertyValue("pessoa", retrievePessoa2());
            atendente.setPropertyValue("dataInicio", CalendarUtils.getCalendar());
            atendente.setPropertyValue("categoria", retrieveAtendenteCategoriaEstagiario());
            atendente.setPropertyValue("horariosDisponiveis", retrieveHorariosDisponiveisAtendente2());
            UtilsCrud.update(serviceManager, atendente, null);
            listAtendente.add(atendente);
        }
        return listAtendente;

    }

    IEntityList listHorarioRecursoIdoso = null;

    /**
     * Schedule for the Idoso room: two SEGUNDA slots, 8:25 to 11:40 and 13:20 to 17:40.
     */
    IEntityList retrieveHorariosDisponiveisRecursoIdoso() throws Exception {
        if (listHorarioRecursoIdoso == null) {
            listHorarioRecursoIdoso = serviceManager.getEntityManager().getEntityList(new ArrayList<>(),
                    HorarioDisponivel.class);

            // HORARIOS DISPONIVEIS PARA O RECURSO

            IEntity horarioRecursoIdoso = UtilsCrud.create(serviceManager, HorarioDisponivel.class, null);
            horarioRecursoIdoso.setPropertyValue("diaSemana", DiaSemana.SEGUNDA);
            horarioRecursoIdoso.setPropertyValue("semanaMes", 0);
            horarioRecursoIdoso.setPropertyValue("horaInicial", CalendarUtils.getCalendarTime(8, 25));
            horarioRecursoIdoso.setPropertyValue("horaFinal", CalendarUtils.getCalendarTime(11, 40));
            UtilsCrud.update(serviceManager, horarioRecursoIdoso, null);
            listHorarioRecursoIdoso.add(horarioRecursoIdoso);

            horarioRecursoIdoso = UtilsCrud.create(serviceManager, HorarioDisponivel.class, null);
            horarioRecursoIdoso.setPropertyValue("diaSemana", DiaSemana.SEGUNDA);
            horarioRecursoIdoso.setPropertyValue("semanaMes", 0);
            horarioRecursoIdoso.setPropertyValue("horaInicial", CalendarUtils.getCalendarTime(13, 20));
            horarioRecursoIdoso.setPropertyValue("horaFinal", CalendarUtils.getCalendarTime(17, 40));
            UtilsCrud.update(serviceManager, horarioRecursoIdoso, null);
            listHorarioRecursoIdoso.add(horarioRecursoIdoso);
        }
        return listHorarioRecursoIdoso;
    }

    IEntityList listHorarioRecursoInfantil = null;

    IEntityList retrieveHorariosDisponiveisRecursoInfantil() throws Exception {
        if (listHorarioRecursoInfantil == null) {
            listHorarioRecursoInfantil = serviceManager.getEntityManager().getEntityList(new ArrayList<>(),
                    HorarioDisponivel.class);

            IEntity horarioRecursoInfantil = UtilsCrud.create(serviceManager, HorarioDisponivel.class, null);

            horarioRecursoInfantil = UtilsCrud.create(serviceManager, HorarioDisponivel.class, null);
            // The one slot added to the Infantil room's list: QUARTA from 10:00 to 16:20.
            horarioRecursoInfantil.setPropertyValue("diaSemana", DiaSemana.QUARTA);
            horarioRecursoInfantil.setPropertyValue("semanaMes", 0);
            horarioRecursoInfantil.setPropertyValue("horaInicial", CalendarUtils.getCalendarTime(10, 00));
            horarioRecursoInfantil.setPropertyValue("horaFinal", CalendarUtils.getCalendarTime(16, 20));
            UtilsCrud.update(serviceManager, horarioRecursoInfantil, null);
            listHorarioRecursoInfantil.add(horarioRecursoInfantil);
        }
        return listHorarioRecursoInfantil;
    }

    IEntityList listRecurso = null;

    /**
     * Creates the two rooms, Idoso first and Infantil second, each with its own schedule list. The
     * appointment takes one entry through getFirst(), and the centre takes the whole list as
     * recursosClinicos.
     */
    IEntityList retrieveRecursoClinico() throws Exception {
        if (listRecurso == null) {
            listRecurso = serviceManager.getEntityManager()
                    .getEntityList(new ArrayList<>(), RecursoClinico.class);

            // INSERE RECURSO
            IEntity recurso = UtilsCrud.create(serviceManager, RecursoClinico.class, null);
            recurso.setPropertyValue("nome", "Sala Fisioterapia Idoso");
            recurso.setPropertyValue("horariosDisponiveis", retrieveHorariosDisponiveisRecursoIdoso());

            UtilsCrud.update(serviceManager, recurso, null);
            listRecurso.add(recurso);

            // INSERE RECURSO
            recurso = UtilsCrud.create(serviceManager, RecursoClinico.class, null);
            recurso.setPropertyValue("nome", "Sala Fisioterapia Infantil");
            recurso.setPropertyValue("horariosDisponiveis", retrieveHorariosDisponiveisRecursoInfantil());
            UtilsCrud.update(serviceManager, recurso, null);
            listRecurso.add(recurso);
        }
        return listRecurso;
    }

    /**
     * Each call runs a new UtilsCrud.list for ApplicationUser, passing null as the last argument.
     * Only retrieveCentroClinico calls it, and that method caches its own result, so a run lists
     * users once.
     */
    IEntityList retrieveAppUsers() throws Exception {
        return UtilsCrud.list(serviceManager, ApplicationUser.class, null);

    }

    IEntity itemConsulta = null;

    /**
     * Three ItemCusto entities are made, differing only in nome, one for each procedure in
     * retrieveProcClinicos; this one backs Consulta.
     */
    IEntity retrieveItemCustoConsulta() throws Exception {
        if (itemConsulta == null) {
            // INSERE ITEM CUSTO CONSULTA
            itemConsulta = UtilsCrud.create(serviceManager, ItemCusto.class, null);
            itemConsulta.setPropertyValue("nome", "Consulta Clínica");
            UtilsCrud.update(serviceManager, itemConsulta, null);
        }
        return itemConsulta;
    }

    IEntity itemRetorno = null;

    /**
     * Cost item for the Retorno procedure.
     */
    IEntity retrieveItemCustoRetorno() throws Exception {
        if (itemRetorno == null) {
            itemRetorno = UtilsCrud.create(serviceManager, ItemCusto.class, null);
            itemRetorno.setPropertyValue("nome", "Retorno Clínico");
            UtilsCrud.update(serviceManager, itemRetorno, null);
        }
        return itemRetorno;
    }

    IEntity itemRevisao = null;

    /**
     * Cost item for the Revisão procedure.
     */
    IEntity retrieveItemCustoRevisao() throws Exception {
        if (itemRevisao == null) {
            // INSERE ITEM CUSTO REVISAO
            itemRevisao = UtilsCrud.create(serviceManager, ItemCusto.class, null);
            itemRevisao.setPropertyValue("nome", "Revisão Clínica");
            UtilsCrud.update(serviceManager, itemRevisao, null);
        }
        return itemRevisao;
    }

    IEntityList listProcClinico = null;

    /**
     * Creates three procedures, Consulta, Retorno and Revisão, in that order, each tied to its own
     * cost item; the centre takes the list as procedimentosCentro.
     */
    IEntityList retrieveProcClinicos() throws Exception {
        if (listProcClinico == null) {
            listProcClinico = serviceManager.getEntityManager().getEntityList(new ArrayList<>(),
                    ProcedimentoClinico.class);

            // INSERE PROCEDIMENTO CLINICO
            IEntity procClinico = UtilsCrud.create(serviceManager, ProcedimentoClinico.class, null);
            procClinico.setPropertyValue("nome", "Consulta");
            procClinico.setPropertyValue("itemCusto", retrieveItemCustoConsulta());
            UtilsCrud.update(serviceManager, procClinico, null);
            listProcClinico.add(procClinico);

            // INSERE PROCEDIMENTO CLINICO
            procClinico = UtilsCrud.create(serviceManager, ProcedimentoClinico.class, null);
            procClinico.setPropertyValue("nome", "Retorno");
            procClinico.setPropertyValue("itemCusto", retrieveItemCustoRetorno());
            UtilsCrud.update(serviceManager, procClinico, null);
            listProcClinico.add(procClinico);

            // INSERE PROCEDIMENTO CLINICO
            procClinico = UtilsCrud.create(serviceManager, ProcedimentoClinico.class, null);
            procClinico.setPropertyValue("nome", "Revisão");
            procClinico.setPropertyValue("itemCusto", retrieveItemCustoRevisao());
            UtilsCrud.update(serviceManager, procClinico, null);
            listProcClinico.add(procClinico);
        }
        return listProcClinico;
    }

    IEntity pacienteCategoriaCarente = null;

    /**
     * One of two ContratoClinicoCategoria entities, Carente and Particular. Carente is set on
     * retrieveContratoClinico's contract and on the first contract of retrievePacientesClinicos,
     * while Particular is set only on that method's second contract.
     */
    IEntity retrievePacienteCategoriaCarente() throws Exception {
        if (pacienteCategoriaCarente == null) {
            // INSERE CATEGORIA DO PACIENTE
            pacienteCategoriaCarente = UtilsCrud.create(serviceManager, ContratoClinicoCategoria.class, null);
            pacienteCategoriaCarente.setPropertyValue("nome", "Carente");
            UtilsCrud.update(serviceManager, pacienteCategoriaCarente, null);
        }
        return pacienteCategoriaCarente;
    }

    IEntity pacienteCategoriaParticular = null;

    IEntity retrievePacienteCategoriaParticular() throws Exception {
        if (pacienteCategoriaParticular == null) {
            // INSERE CATEGORIA DO PACIENTE
            pacienteCategoriaParticular = UtilsCrud.create(serviceManager, ContratoClinicoCategoria.class, null);
            pacienteCategoriaParticular.setPropertyValue("nome", "Particular");
            UtilsCrud.update(serviceManager, pacienteCategoriaParticular, null);
        }
        return pacienteCategoriaParticular;
    }

    IEntity contratoClinico = null;

    /**
     * Patient contract the appointment points to: retrievePessoa3's person in category Carente.
     * retrievePacientesClinicos does not reuse this entity and creates its own contract with the
     * same person and category, so after a full run that person has two ContratoClinico entities.
     */
    IEntity retrieveContratoClinico() throws Exception {
        if (contratoClinico == null) {
            // INSERE PACIENTE
            contratoClinico = UtilsCrud.create(serviceManager, ContratoClinico.class, null);
            contratoClinico.setPropertyValue("pessoa", retrievePessoa3());
            contratoClinico.setPropertyValue("dataInicio", CalendarUtils.getCalendar());
            contratoClinico.setPropertyValue("categoria", retrievePacienteCategoriaCarente());
            UtilsCrud.update(serviceManager, contratoClinico, null);
        }
        return contratoClinico;
    }

    IEntityList listPaciente = null;

    /**
     * Creates two patient contracts: retrievePessoa3's person as Carente, then retrievePessoa4's
     * person as Particular. Because popular calls this before retrievePessoa4, the fourth person
     * is first created here.
     */
    IEntityList retrievePacientesClinicos() throws Exception {
        if (listPaciente == null) {
            listPaciente = serviceManager.getEntityManager()
                    .getEntityList(new ArrayList<>(), ContratoClinico.class);

            // INSERE PACIENTE
            IEntity paciente = UtilsCrud.create(serviceManager, ContratoClinico.class, null);
            paciente.setPropertyValue("pessoa", retrievePessoa3());
            paciente.setPropertyValue("dataInicio", CalendarUtils.getCalendar());
            paciente.setPropertyValue("categoria", retrievePacienteCategoriaCarente());
            UtilsCrud.update(serviceManager, paciente, null);
            listPaciente.add(paciente);

            // INSERE PACIENTE
            paciente = UtilsCrud.create(serviceManager, ContratoClinico.class, null);
            paciente.setPropertyValue("pessoa", retrievePessoa4());
            paciente.setPropertyValue("dataInicio", CalendarUtils.getCalendar());
            paciente.setPropertyValue("categoria", retrievePacienteCategoriaParticular());
            UtilsCrud.update(serviceManager, paciente, null);
            listPaciente.add(paciente);
        }
        return listPaciente;
    }

    IEntity fisica1 = null;

    /**
     * Person for the first attendant. All four people share the one Endereco from
     * retrieveEndereco, which is built while the first person is being built. In popular's order
     * that is retrievePessoa3's person, reached through the appointment's contract. Only the two
     * attendants' people get a dataFinal; the two patients' people leave it unset.
     */
    IEntity retrievePessoa1() throws Exception {
        if (fisica1 == null) {
            // INSERES PES. FISICA
            fisica1 = UtilsCrud.create(serviceManager, Fisica.class, null);
            fisica1.setPropertyValue("nome", "Ana Pereira");
            fisica1.setPropertyValue("dataCadastro", CalendarUtils.getCalendar());
            // dataFinal is parsed from a text date by CalendarUtils.getCalendar(String);
            // retrievePessoa2 passes the same text.
            fisica1.setPropertyValue("dataFinal", CalendarUtils.getCalendar("20/07/2008"));
            // Each person gets a distinct documento string. The ATESTADO MEDICO template reads the
            // patient's value through AgendamentoClinico[?].contratoClinico.pessoa.documento,
            // which with this data leads to retrievePessoa3's person.
            fisica1.setPropertyValue("documento", "11111111111");
            fisica1.setPropertyValue("enderecoCorrespondencia", retrieveEndereco());
            fisica1.setPropertyValue("sexo", "F");
            UtilsCrud.update(serviceManager, fisica1, null);
        }
        return fisica1;
    }

    IEntity fisica2 = null;

    /**
     * Person for the second attendant, built like the first with its own documento and sexo.
     */
    IEntity retrievePessoa2() throws Exception {
        if (fisica2 == null) {
            fisica2 = UtilsCrud.create(serviceManager, Fisica.class, null);
            fisica2.setPropertyValue("nome", "Carlos");
            fisica2.setPropertyValue("dataCadastro", CalendarUtils.getCalendar());
            fisica2.setPropertyValue("dataFinal", CalendarUtils.getCalendar("20/07/2008"));
            fisica2.setPropertyValue("documento", "22222222222");
            fisica2.setPropertyValue("enderecoCorrespondencia", retrieveEndereco());
            fisica2.setPropertyValue("sexo", "M");
            UtilsCrud.update(serviceManager, fisica2, null);
        }
        return fisica2;
    }

    IEntity fisica3 = null;

    /**
     * Person behind the appointment's contract and the first contract of
     * retrievePacientesClinicos; no dataFinal is set.
     */
    IEntity retrievePessoa3() throws Exception {
        if (fisica3 == null) {
            // INSERES PES. FISICA
            fisica3 = UtilsCrud.create(serviceManager, Fisica.class, null);
            fisica3.setPropertyValue("nome", "Paulo Souza");
            fisica3.setPropertyValue("dataCadastro", CalendarUtils.getCalendar());
            fisica3.setPropertyValue("documento", "33333333333");
            fisica3.setPropertyValue("enderecoCorrespondencia", retrieveEndereco());
            fisica3.setPropertyValue("sexo", "M");
            UtilsCrud.update(serviceManager, fisica3, null);
        }
        return fisica3;
    }

    IEntity fisica4 = null;

    /**
     * Person for the Particular contract; like the third person, it has no dataFinal.
     */
    IEntity retrievePessoa4() throws Exception {
        if (fisica4 == null) {
            fisica4 = UtilsCrud.create(serviceManager, Fisica.class, null);
            fisica4.setPropertyValue("nome", "Maria Oliveira");
            fisica4.setPropertyValue("dataCadastro", CalendarUtils.getCalendar());
            fisica4.setPropertyValue("documento", "44444444444");
            fisica4.setPropertyValue("enderecoCorrespondencia", retrieveEndereco());
            fisica4.setPropertyValue("sexo", "F");
            UtilsCrud.update(serviceManager, fisica4, null);
        }
        return fisica4;
    }

    IEntity endereco = null;

    /**
     * The single address shared by all four people. retrieveLogradouro and retrieveMunicipio run
     * while its properties are set, so both are saved before this address.
     */
    IEntity retrieveEndereco() throws Exception {
        if (endereco == null) {
            // INSERE ENDEREÇO CORRESPONDENCIA

            endereco = UtilsCrud.create(serviceManager, Endereco.class, null);
            endereco.setPropertyValue("numero", 100);
            endereco.setPropertyValue("logradouro", retrieveLogradouro());
            endereco.setPropertyValue("cep", "00000000");
            endereco.setPropertyValue("municipio", retrieveMunicipio());
            UtilsCrud.update(serviceManager, endereco, null);
        }
        return endereco;
    }

    IEntity municipio = null;

    /**
     * Municipality with Uf.PR, referenced in this class only by the shared address.
     */
    IEntity retrieveMunicipio() throws Exception {
        if (municipio == null) {
            // INSERE MUNICIPIO
            municipio = UtilsCrud.create(serviceManager, Municipio.class, null);
            municipio.setPropertyValue("nome", "Maringá");
            municipio.setPropertyValue("uf", Uf.PR);
            UtilsCrud.update(serviceManager, municipio, null);
        }
        return municipio;
    }

    IEntity logradouro = null;

    /**
     * Street with TipoLogradouro.AVENIDA, referenced in this class only by the shared address.
     */
    IEntity retrieveLogradouro() throws Exception {
        if (logradouro == null) {
            // INSERE LOGRADOURO
            logradouro = UtilsCrud.create(serviceManager, Logradouro.class, null);
            logradouro.setPropertyValue("nome", "Central");
            logradouro.setPropertyValue("tipoLogradouro", TipoLogradouro.AVENIDA);
            UtilsCrud.update(serviceManager, logradouro, null);
        }
        return logradouro;
    }

    IEntity tipoTelefone = null;

    /**
     * Phone type with nome Residencial, created when popular calls this as its last step.
     */
    IEntity retrieveTipoTelefone() throws Exception {
        if (tipoTelefone == null) {
            // INSERE TIPO TELEFONE
            tipoTelefone = UtilsCrud.create(serviceManager, TipoTelefone.class, null);
            tipoTelefone.setPropertyValue("nome", "Residencial");
            UtilsCrud.update(serviceManager, tipoTelefone, null);
        }
        return tipoTelefone;
    }

    IEntity categoriaListaIdoso = null;

    /**
     * Waiting-list category set on the last two entries of retrieveListaEspera. It declares only
     * BusinessException because it calls nothing but UtilsCrud.create and UtilsCrud.update.
     */
    IEntity retrieveCategoriaListaEsperaIdoso() throws BusinessException {
        if (categoriaListaIdoso == null) {
            // INSERE CATEGORIA NA LISTA DE ESPERA
            categoriaListaIdoso = UtilsCrud.create(serviceManager, ListaEsperaCategoria.class, null);
            categoriaListaIdoso.setPropertyValue("nome", "Categoria Idoso");
            UtilsCrud.update(serviceManager, categoriaListaIdoso, null);
        }
        return categoriaListaIdoso;
    }

    IEntity categoriaListaInfantil = null;

    /**
     * Waiting-list category set on the first three entries of retrieveListaEspera.
     */
    IEntity retrieveCategoriaListaEsperaInfantil() throws BusinessException {
        if (categoriaListaInfantil == null) {
            categoriaListaInfantil = UtilsCrud.create(serviceManager, ListaEsperaCategoria.class, null);
            categoriaListaInfantil.setPropertyValue("nome", "Categoria Infantil");
            UtilsCrud.update(serviceManager, categoriaListaInfantil, null);
        }
        return categoriaListaInfantil;
    }

    IEntityList listEspera = null;

    /**
     * Creates five waiting-list entries, all for the one cached centre and all with the same
     * telefone. Categories and prioridade run: first and second Infantil with 0, third Infantil
     * with 5, fourth Idoso with 5, fifth Idoso with 0, so each category has entries at both
     * priority values. Each entry is saved before it is added.
     */
    IEntityList retrieveListaEspera() throws Exception {
        if (listEspera == null) {
            listEspera = serviceManager.getEntityManager().getEntityList(new ArrayList<>(),
                    ListaEspera.class);

            // INSERE LISTA DE ESPERA
            IEntity listaEspera = UtilsCrud.create(serviceManager, ListaEspera.class, null);
            listaEspera.setPropertyValue("nomePaciente", "Pedro");
            listaEspera.setPropertyValue("centroClinico", retrieveCentroClinico());
            listaEspera.setPropertyValue("dataEntrada", CalendarUtils.getCalendar());
            listaEspera.setPropertyValue("listaEsperaCategoria", retrieveCategoriaListaEsperaInfantil());
            listaEspera.setPropertyValue("prioridade", 0);
            listaEspera.setPropertyValue("telefone", "4491111111");
            UtilsCrud.update(serviceManager, listaEspera, null);
            listEspera.add(listaEspera);

            // INSERE LISTA DE ESPERA
            listaEspera = UtilsCrud.create(serviceManager, ListaEspera.class, null);
            listaEspera.setPropertyValue("nomePaciente", "Maria");
            listaEspera.setPropertyValue("centroClinico", retrieveCentroClinico());
            listaEspera.setPropertyValue("dataEntrada", CalendarUtils.getCalendar());
            listaEspera.setPropertyValue("listaEsperaCategoria", retrieveCategoriaListaEsperaInfantil());
            listaEspera.setPropertyValue("prioridade", 0);
            listaEspera.setPropertyValue("telefone", "4491111111");
            UtilsCrud.update(serviceManager, listaEspera, null);
            listEspera.add(listaEspera);

            // INSERE LISTA DE ESPERA
            listaEspera = UtilsCrud.create(serviceManager, ListaEspera.class, null);
            listaEspera.setPropertyValue("nomePaciente", "Rafael");
            listaEspera.setPropertyValue("centroClinico", retrieveCentroClinico());
            listaEspera.setPropertyValue("dataEntrada", CalendarUtils.getCalendar());
            listaEspera.setPropertyValue("listaEsperaCategoria", retrieveCategoriaListaEsperaInfantil());
            listaEspera.setPropertyValue("prioridade", 5);
            listaEspera.setPropertyValue("telefone", "4491111111");
            UtilsCrud.update(serviceManager, listaEspera, null);
            listEspera.add(listaEspera);

            // INSERE LISTA DE ESPERA
            listaEspera = UtilsCrud.create(serviceManager, ListaEspera.class, null);
            listaEspera.setPropertyValue("nomePaciente", "Paulo");
            listaEspera.setPropertyValue("centroClinico", retrieveCentroClinico());
            listaEspera.setPropertyValue("dataEntrada", CalendarUtils.getCalendar());
            listaEspera.setPropertyValue("listaEsperaCategoria", retrieveCategoriaListaEsperaIdoso());
            listaEspera.setPropertyValue("prioridade", 5);
            listaEspera.setPropertyValue("telefone", "4491111111");
            UtilsCrud.update(serviceManager, listaEspera, null);
            listEspera.add(listaEspera);

            // INSERE LISTA DE ESPERA
            listaEspera = UtilsCrud.create(serviceManager, ListaEspera.class, null);
            listaEspera.setPropertyValue("nomePaciente", "Jorge");
            listaEspera.setPropertyValue("centroClinico", retrieveCentroClinico());
            listaEspera.setPropertyValue("dataEntrada", CalendarUtils.getCalendar());
            listaEspera.setPropertyValue("listaEsperaCategoria", retrieveCategoriaListaEsperaIdoso());
            listaEspera.setPropertyValue("prioridade", 0);
            listaEspera.setPropertyValue("telefone", "4491111111");
            UtilsCrud.update(serviceManager, listaEspera, null);

            listEspera.add(listaEspera);
        }
        return listEspera;
    }

    IEntity documentoAtestado = null;

    /**
     * Builds a ModelDocumentEntity named ATESTADO MEDICO whose source is an HTML template, cached
     * in its field like the other entities.
     */
    IEntity retrieveDocumentoAtestado() throws Exception {
        if (documentoAtestado == null) {
            documentoAtestado = UtilsCrud.create(serviceManager, ModelDocumentEntity.class, null);
            documentoAtestado.setPropertyValue("name", "ATESTADO MEDICO");
            // applicationEntity receives the result of UtilsCrud.list over ApplicationEntity,
            // filtered by the condition entity.className='…' with AgendamentoClinico's fully
            // qualified name spliced in. The name comes from AgendamentoClinico.class.getName(),
            // so renaming or moving that class changes the filter with it.
            documentoAtestado.setPropertyValue("applicationEntity", UtilsCrud.list(serviceManager,
                    ApplicationEntity.class, "entity.className='" + AgendamentoClinico.class.getName() + "'", null));
            // The #{AgendamentoClinico[?]...} placeholders name property paths that this class
            // sets on the appointment: centroClinico.nome, contratoClinico.pessoa.nome and
            // .documento, and contratoClinicoAtendente.pessoa.nome. The two @{label, value}
            // markers and #{now(...)} are the other placeholder forms in the text, and the now
            // pattern is written in the letters of java.text.SimpleDateFormat.
            documentoAtestado
                    .setPropertyValue(
                            "source",
                            "<br><p style='margin-top: 0pt; margin-bottom: 1pt;' align='center'><br></p><p style='margin-top: 12pt; margin-bottom: 0pt; line-height: 200%; text-align: left;'><span class='myValue'><br></span></p><div align='center'><div style='text-align: center;'>  </div><div style='text-align: center;'>  </div><table id='AutoNumber1' border='0' cellpadding='10' cellspacing='0' width='90%'>"
                                    + "    <tbody><tr>      <td style='border-style: ridge; border-width: 1px;'><div style='text-align: center;'></div><br><p style='margin-top: 12pt; margin-bottom: 0pt; line-height: 200%; text-align: left;'><img title='Logo Clinica' style='border: 0pt none ; width: 189px; height: 79px;' src='http://www.clinica.example/img/logo.jpg'></p><p style='margin-top: 12pt; margin-bottom: 0pt; line-height: 200%; text-align: left;'><span class='myValue'> #{AgendamentoClinico[?].centroClinico.nome}</span></p><p style='margin-top: 12pt; margin-bottom: 0pt; line-height: 200%; text-align: center;'><br><font color='#999999'><b><span style='font-variant: small-caps;'></span></b></font></p><p style='margin-top: 12pt; margin-bottom: 0pt; line-height: 200%; text-align: center;'><font color='#999999'><b><span style='font-variant: small-caps;'><br></span></b></font></p><p style='margin-top: 12pt; margin-bottom: 0pt; line-height: 200%; text-align: center;'><font color='#999999'><b><span style='font-variant: small-caps;'>Atestado Médico</span></b></font></p><p style='margin-top: 12pt; margin-bottom: 0pt; line-height: 200%;' align='justify'><br></p><p style='margin-top: 12pt; margin-bottom: 0pt; line-height: 200%;' align='justify'></p><dl><dt><br></dt></dl><p></p><div style='margin-left: 40px;'>                                                Atesto para os devidos fins @{Descrição fins, acadêmicos} que o(a) Sr(a). <span class='myValue'>#{AgendamentoClinico[?].contratoClinico.pessoa.nome}</span>, portador do CPF <span class='myValue'>#{AgendamentoClinico[?].contratoClinico.pessoa.documento}</span>, necessita de   @{Dias de repouso, 10} dias de repouso por motivo de doença. <br></div><p style='margin-top: 12pt; margin-bottom: 0pt; line-height: 200%;' align='justify'><br></p><p style='margin-top: 12pt; margin-bottom: 0pt; line-height: 200%; text-align: center;'>Maringá, #{now(dd 'de' MMMM 'de' yyyy)}.</p><br><p style='margin-top: 12pt; margin-bottom: 0pt; line-height: 200%; text-align: center;'><br></p><p style='margin-top: 12pt; margin-bottom: 0pt; line-height: 200%; text-align: center;'>______________________________________<br><span class='myValue'>Dr(a). #{AgendamentoClinico[?].contratoClinicoAtendente.pessoa.nome}</span></p></td></tr></tbody></table></div><span><br></span>");

            // Saved once, after name, applicationEntity and source are all set.
            UtilsCrud.update(serviceManager, documentoAtestado, null);
        }
        return documentoAtestado;
    }

    IEntity documentoReceita = null;

    /**
     * Builds the RECEITA MEDICA template entity the same way as retrieveDocumentoAtestado, with
     * the same applicationEntity filter.
     */
    IEntity retrieveDocumentoReceita() throws Exception {
        if (documentoReceita == null) {
            documentoReceita = UtilsCrud.create(serviceManager, ModelDocumentEntity.class, null);
            documentoReceita.setPropertyValue("name", "RECEITA MEDICA");
            documentoReceita.setPropertyValue("applicationEntity", UtilsCrud.list(serviceManager,
                    ApplicationEntity.class, "entity.className='" + AgendamentoClinico.class.getName() + "'", null));
            // Reads centroClinico.nome, contratoClinico.pessoa.nome, atendimentoClinico.receita
            // and contratoClinicoAtendente.pessoa.nome from the appointment. With this sample data
            // the receita path leads to the text set in retrieveAtendimentoClinicoGeral.
            documentoReceita
                    .setPropertyValue(
                            "source",
                            "<br><p style='margin-top: 0pt; margin-bottom: 1pt;' align='center'><br></p><br><div align='center'><div style='text-align: center;'>  </div><div style='text-align: center;'>  </div><table id='AutoNumber1' border='0' cellpadding='10' cellspacing='0' width='90%'>"
                                    + "    <tbody><tr>      <td style='border-style: ridge; border-width: 1px;'><div style='text-align: center;'></div><p style='margin-top: 12pt; margin-bottom: 0pt; line-height: 200%; text-align: center;'></p><p style='margin-top: 12pt; margin-bottom: 0pt; line-height: 200%; text-align: left;'><img title='Logo Clinica' style='border: 0pt none ; width: 189px; height: 79px;' src='http://www.clinica.example/img/logo.jpg'></p>"
                                    + "<p style='margin-top: 12pt; margin-bottom: 0pt; line-height: 200%; text-align: left;'><span class='myValue'>#{AgendamentoClinico[?].centroClinico.nome}</span></p><p style='margin-top: 12pt; margin-bottom: 0pt; line-height: 200%; text-align: left;'><br><span class='myValue'></span></p>"
                                    + "<p style='margin-top: 12pt; margin-bottom: 0pt; line-height: 200%; text-align: left;'><span class='myValue'><br></span></p><p style='margin-top: 12pt; margin-bottom: 0pt; line-height: 200%; text-align: center;'><font color='#999999'><b><span style='font-variant: small-caps;'>Receita Médica</span></b></font></p><p style='margin-top: 12pt; margin-bottom: 0pt; line-height: 200%;' align='justify'></p><p></p><div style='margin-left: 40px;'><span class='myValue'><br>#{AgendamentoClinico[?].contratoClinico.pessoa.nome},</span><br><br><br><span class='myValue'>#{AgendamentoClinico[?].atendimentoClinico.receita}"
                                    + "</span><br></div><br><p style='margin-top: 12pt; margin-bottom: 0pt; line-height: 200%;' align='justify'><br></p><p style='margin-top: 12pt; margin-bottom: 0pt; line-height: 200%;' align='justify'><br></p><p style='margin-top: 12pt; margin-bottom: 0pt; line-height: 200%; text-align: center;'>Maringá, #{now(dd 'de' MMMM 'de' yyyy)}.</p><br><p style='margin-top: 12pt; margin-bottom: 0pt; line-height: 200%; text-align: center;'><br></p><p style='margin-top: 12pt; margin-bottom: 0pt; line-height: 200%; text-align: center;'>______________________________________<br><span class='myValue'>Dr(a). #{AgendamentoClinico[?].contratoClinicoAtendente.pessoa.nome}</span></p><p style='margin-top: 12pt; margin-bottom: 0pt; line-height: 200%; text-align: center;'><span class='myValue'><br></span></p></td></tr></tbody></table></div><span><br></span>");

            // Saved once, after name, applicationEntity and source are all set.
            UtilsCrud.update(serviceManager, documentoReceita, null);
        }
        return documentoReceita;
    }
}
