/*
 * Builds and persists a fixed graph of clinic test records: people, an address, categories,
 * schedules, rooms, procedures, waiting-list entries, appointments and document templates. Each
 * retrieve method works the same way. It creates an entity with UtilsCrud.create, fills properties
 * by name, saves it with UtilsCrud.update and caches it in an instance field, so later calls
 * return the same object. Dependencies are obtained by calling other retrieve methods while
 * properties are set, so a referenced entity is saved before the entity pointing at it. All calls
 * use the inherited serviceManager, so they belong inside the JUnit lifecycle that setUp opens.
 */
package br.com.ixrenix.clinico;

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
import org.junit.runner.notification.RunNotifier;

/**
 * Popula as tabelas do m\u00f3dulo cl\u00ednico com dados de teste.
 * Cada m\u00e9todo retrieve* cria e grava a entidade apenas na primeira chamada.
 */
public class PopularTabelas
        extends ServiceBasicTest
{
	/**
	 * Runs the test class without an IDE or build tool, using the old JUnit 4 internal runner,
	 * which executes the annotated setUp, popular and tearDown methods in order.
	 */
	public static void main(
            String[] args)
            throws InitializationError
    {
		// The RunNotifier is created with no listener registered, so the runner reports results to
		// nobody. When population fails, the only visible output is the stack trace that popular
		// prints before rethrowing.
		new TestClassRunner(PopularTabelas.class).run(new RunNotifier());
    }

    @Override
    @Before
    public void setUp()
            throws Exception
    {
    	super.setUp();
    }

    @Override
    @After
    public void tearDown()
            throws Exception
    {
    	super.tearDown();
    }

    /**
     * The single test method. Its checked BusinessException clause is never reached by the body,
     * because every exception from the retrieve chain is caught below and wrapped in a
     * RuntimeException.
     */
    @Test
	public void popular() throws BusinessException
    {
    	try
        {
    		// Only this one chain runs here. It saves two attendant contracts, and on the way
    		// their two people, the shared address with its street and municipality, and the two
    		// attendant categories. Every other retrieve method saves data only when called from
    		// somewhere else.
    		retrieveAtendentesClinicos();
        }
    	catch (Exception e)
        {
			 // Exceptions are printed and rethrown, so the test fails when population does not
			 // finish. Entities already passed to UtilsCrud.update before the exception are not
			 // touched here.
			 e.printStackTrace();
			 throw new RuntimeException(e);
        }
    }
    
    /**
     * Cache for the appointment. Like every other cache field here, it is an instance field, and
     * JUnit builds a new instance of the class for each test method, so the cache lasts for one
     * run of popular.
     */
    IEntity agendamento = null;

    /**
     * Builds one appointment that ties together most of the other fixtures: a general attendance,
     * a patient contract, the center, the first attendant and the first room. Calling it therefore
     * saves that whole dependency tree first, through the nested retrieve calls, before the
     * appointment itself is updated.
     */
    IEntity retrieveAgendamentoClinico()
            throws Exception
    {
        if (agendamento == null)
        {
            // The field is assigned right after create, before any property is set. If a later
            // setter or the update throws, the field already holds the unsaved entity, and later
            // calls return it without trying again.
            agendamento = UtilsCrud.create(serviceManager, AgendamentoClinico.class, null);
            agendamento.setPropertyValue("atendimentoClinico", retrieveAtendimentoClinicoGeral());
            agendamento.setPropertyValue("contratoClinico", retrieveContratoClinico());
            agendamento.setPropertyValue("centroClinico", retrieveCentroClinico());
            // getFirst picks the attendant that retrieveAtendentesClinicos added first, the one
            // with the academic category. Reordering the adds in that method changes which
            // attendant this appointment gets.
            agendamento.setPropertyValue("contratoClinicoAtendente", retrieveAtendentesClinicos().getFirst());
            agendamento.setPropertyValue("dataAgendamento", CalendarUtils.getCalendar(2007, 8, 1));
            agendamento.setPropertyValue("email", "user@user.example");
            agendamento.setPropertyValue("faltaNaoJustificada", false);
            // These three times are set so that, in this record, the booking hour (9:30) comes
            // before the pre-attendance hour (10:00), which comes before the attendance hour
            // (10:30). Tests that check the sequence rely on these values.
            agendamento.setPropertyValue("horaAgendamento", CalendarUtils.getCalendarTime(9, 30));
            agendamento.setPropertyValue("horaAtendimento", CalendarUtils.getCalendarTime(10, 30));
            agendamento.setPropertyValue("horaPreAtendimento", CalendarUtils.getCalendarTime(10, 0));
            agendamento.setPropertyValue("nomePaciente", "João da Silva");
            // The first room added by retrieveRecursoClinico is the one whose schedule comes from
            // retrieveHorariosDisponiveisRecursoIdoso, so this appointment uses that room.
            agendamento.setPropertyValue("recursoClinico", retrieveRecursoClinico().getFirst());
            agendamento.setPropertyValue("telefone", "4430000000");
            agendamento.setPropertyValue("valorTotal", BigDecimal.ZERO);
            // Saved only after every referenced entity has been created and saved by its own
            // retrieve call, so the appointment never points at an unsaved entity.
            UtilsCrud.update(serviceManager, agendamento, null);
        }
        return agendamento;
    }

    IEntity atendimentoClinicoGeral = null;

    /**
     * Creates the clinical attendance that the appointment refers to. It holds only three
     * free-text fields and references no other fixture, so it can be built in any order.
     */
    IEntity retrieveAtendimentoClinicoGeral()
            throws Exception
    {
        if (atendimentoClinicoGeral == null)
        {
            atendimentoClinicoGeral = UtilsCrud.create(serviceManager, AtendimentoClinicoGeral.class, null);
            atendimentoClinicoGeral.setPropertyValue("anamnese", "Texto da anamnese");
            atendimentoClinicoGeral.setPropertyValue("receita", "Texto da receita");
            atendimentoClinicoGeral.setPropertyValue("tratamento", "Texto da tratamento");
            UtilsCrud.update(serviceManager, atendimentoClinicoGeral, null);
        }
        return atendimentoClinicoGeral;
    }

    IEntity centro = null;

    /**
     * Builds the single clinical center. Five collections are attached to it, and four come from
     * cached retrieve methods, so the center shares its attendants, rooms and procedures with the
     * appointment and waiting-list fixtures instead of getting copies.
     */
    IEntity retrieveCentroClinico()
            throws Exception
    {
        if (centro == null)
        {
            centro = UtilsCrud.create(serviceManager, CentroClinico.class, null);
            centro.setPropertyValue("nome", "Fisioterapia");
            // The attendance interval of 45 is stored as given. The schedules below use whole- and
            // half-hour bounds, for example 8:00–12:00, so a 4-hour morning slot does not divide
            // evenly into 45-unit steps if that field is read as minutes.
            centro.setPropertyValue("intervaloAtendimento", 45);
            centro.setPropertyValue("horariosDisponiveis", retrieveHorariosDisponiveisCentro());
            centro.setPropertyValue("atendentesClinicos", retrieveAtendentesClinicos());
            centro.setPropertyValue("recursosClinicos", retrieveRecursoClinico());
            // Unlike the other collections, this one is not cached. It is whatever ApplicationUser
            // rows the unfiltered list query returns at this moment, which may be an empty list in
            // a fresh database.
            centro.setPropertyValue("applicationUsers", retrieveAppUsers());
            centro.setPropertyValue("procedimentosCentro", retrieveProcClinicos());
            // The center is saved last, after all five collections have been filled and their
            // members saved by their own methods.
            UtilsCrud.update(serviceManager, centro, null);
        }
        return centro;
    }

    /**
     * Cache for the center's weekly schedule. It is non-null once
     * retrieveHorariosDisponiveisCentro has started, even if that call failed partway through.
     */
    IEntityList listHorarioCentro = null;

    /**
     * Builds the center's opening hours as a list of eleven weekly slots. Monday through Friday
     * each get a morning (8:00–12:00) and an afternoon (14:00–19:00) slot, and one extra Wednesday
     * slot follows. semanaMes is 0 on every entry.
     */
    IEntityList retrieveHorariosDisponiveisCentro()
            throws Exception
    {
        if (listHorarioCentro == null)
        {
            // An empty list is wrapped through the entity manager, typed to HorarioDisponivel, so
            // it can be assigned to a collection property of an entity. The list is stored in the
            // field before any slot is added.
            listHorarioCentro = serviceManager.getEntityManager().getEntityList(new ArrayList<>(),
                                                                                HorarioDisponivel.class);
            // Each slot follows the same four steps: create, set the day and the time bounds,
            // save, then add to the list. A slot is added only after its own update succeeds.
            IEntity horarioCentro = UtilsCrud.create(serviceManager, HorarioDisponivel.class, null);
            horarioCentro.setPropertyValue("diaSemana", DiaSemana.SEGUNDA);
            horarioCentro.setPropertyValue("semanaMes", 0);
            horarioCentro.setPropertyValue("horaInicial", CalendarUtils.getCalendarTime(8, 0));
            horarioCentro.setPropertyValue("horaFinal", CalendarUtils.getCalendarTime(12, 0));
            UtilsCrud.update(serviceManager, horarioCentro, null);
            listHorarioCentro.add(horarioCentro);
            horarioCentro = UtilsCrud.create(serviceManager, HorarioDisponivel.class, null);
            horarioCentro.setPropertyValue("diaSemana", DiaSemana.SEGUNDA);
            horarioCentro.setPropertyValue("semanaMes", 0);
            horarioCentro.setPropertyValue("horaInicial", CalendarUtils.getCalendarTime(14, 0));
            horarioCentro.setPropertyValue("horaFinal", CalendarUtils.getCalendarTime(19, 0));
            UtilsCrud.update(serviceManager, horarioCentro, null);
            listHorarioCentro.add(horarioCentro);
            horarioCentro = UtilsCrud.create(serviceManager, HorarioDisponivel.class, null);
            horarioCentro.setPropertyValue("diaSemana", DiaSemana.TERCA);
            horarioCentro.setPropertyValue("semanaMes", 0);
            horarioCentro.setPropertyValue("horaInicial", CalendarUtils.getCalendarTime(8, 0));
            horarioCentro.setPropertyValue("horaFinal", CalendarUtils.getCalendarTime(12, 0));
            UtilsCrud.update(serviceManager, horarioCentro, null);
            listHorarioCentro.add(horarioCentro);
            horarioCentro = UtilsCrud.create(serviceManager, HorarioDisponivel.class, null);
            horarioCentro.setPropertyValue("diaSemana", DiaSemana.TERCA);
            horarioCentro.setPropertyValue("semanaMes", 0);
            horarioCentro.setPropertyValue("horaInicial", CalendarUtils.getCalendarTime(14, 0));
            horarioCentro.setPropertyValue("horaFinal", CalendarUtils.getCalendarTime(19, 0));
            UtilsCrud.update(serviceManager, horarioCentro, null);
            listHorarioCentro.add(horarioCentro);
            horarioCentro = UtilsCrud.create(serviceManager, HorarioDisponivel.class, null);
            horarioCentro.setPropertyValue("diaSemana", DiaSemana.QUARTA);
            horarioCentro.setPropertyValue("semanaMes", 0);
            horarioCentro.setPropertyValue("horaInicial", CalendarUtils.getCalendarTime(8, 0));
            horarioCentro.setPropertyValue("horaFinal", CalendarUtils.getCalendarTime(12, 0));
            UtilsCrud.update(serviceManager, horarioCentro, null);
            listHorarioCentro.add(horarioCentro);
            horarioCentro = UtilsCrud.create(serviceManager, HorarioDisponivel.class, null);
            horarioCentro.setPropertyValue("diaSemana", DiaSemana.QUARTA);
            horarioCentro.setPropertyValue("semanaMes", 0);
            horarioCentro.setPropertyValue("horaInicial", CalendarUtils.getCalendarTime(14, 0));
            horarioCentro.setPropertyValue("horaFinal", CalendarUtils.getCalendarTime(19, 0));
            UtilsCrud.update(serviceManager, horarioCentro, null);
            listHorarioCentro.add(horarioCentro);
            horarioCentro = UtilsCrud.create(serviceManager, HorarioDisponivel.class, null);
            horarioCentro.setPropertyValue("diaSemana", DiaSemana.QUINTA);
            horarioCentro.setPropertyValue("semanaMes", 0);
            horarioCentro.setPropertyValue("horaInicial", CalendarUtils.getCalendarTime(8, 0));
            horarioCentro.setPropertyValue("horaFinal", CalendarUtils.getCalendarTime(12, 0));
            UtilsCrud.update(serviceManager, horarioCentro, null);
            listHorarioCentro.add(horarioCentro);
            horarioCentro = UtilsCrud.create(serviceManager, HorarioDisponivel.class, null);
            horarioCentro.setPropertyValue("diaSemana", DiaSemana.QUINTA);
            horarioCentro.setPropertyValue("semanaMes", 0);
            horarioCentro.setPropertyValue("horaInicial", CalendarUtils.getCalendarTime(14, 0));
            horarioCentro.setPropertyValue("horaFinal", CalendarUtils.getCalendarTime(19, 0));
            UtilsCrud.update(serviceManager, horarioCentro, null);
            listHorarioCentro.add(horarioCentro);
            horarioCentro = UtilsCrud.create(serviceManager, HorarioDisponivel.class, null);
            horarioCentro.setPropertyValue("diaSemana", DiaSemana.SEXTA);
            horarioCentro.setPropertyValue("semanaMes", 0);
            horarioCentro.setPropertyValue("horaInicial", CalendarUtils.getCalendarTime(8, 0));
            horarioCentro.setPropertyValue("horaFinal", CalendarUtils.getCalendarTime(12, 0));
            UtilsCrud.update(serviceManager, horarioCentro, null);
            listHorarioCentro.add(horarioCentro);
            horarioCentro = UtilsCrud.create(serviceManager, HorarioDisponivel.class, null);
            horarioCentro.setPropertyValue("diaSemana", DiaSemana.SEXTA);
            horarioCentro.setPropertyValue("semanaMes", 0);
            horarioCentro.setPropertyValue("horaInicial", CalendarUtils.getCalendarTime(14, 0));
            horarioCentro.setPropertyValue("horaFinal", CalendarUtils.getCalendarTime(19, 0));
            UtilsCrud.update(serviceManager, horarioCentro, null);
            listHorarioCentro.add(horarioCentro);
            // This Wednesday slot, 9:00–17:00, overlaps both the earlier Wednesday morning and
            // afternoon slots. Code that reads the center's hours therefore sees overlapping
            // ranges on that day.
            horarioCentro = UtilsCrud.create(serviceManager, HorarioDisponivel.class, null);
            horarioCentro.setPropertyValue("diaSemana", DiaSemana.QUARTA);
            horarioCentro.setPropertyValue("semanaMes", 0);
            horarioCentro.setPropertyValue("horaInicial", CalendarUtils.getCalendarTime(9, 0));
            horarioCentro.setPropertyValue("horaFinal", CalendarUtils.getCalendarTime(17, 0));
            UtilsCrud.update(serviceManager, horarioCentro, null);
            listHorarioCentro.add(horarioCentro);
        }
        return listHorarioCentro;
    }

    IEntityList listHorarioAtendente1 = null;

    /**
     * Builds a six-slot weekly schedule. Monday has two ranges (9:10–13:30 and 16:00–18:20), and
     * Tuesday through Friday have a single 9:00–12:00 range each. The minutes are deliberately off
     * the hour, which makes them useful for testing how slot boundaries are handled.
     */
    IEntityList retrieveHorariosDisponiveisAtendente1()
            throws Exception
    {
        if (listHorarioAtendente1 == null)
        {
            listHorarioAtendente1 = serviceManager.getEntityManager()
                    .getEntityList(new ArrayList<>(), HorarioDisponivel.class);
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
            horarioAtendente1.setPropertyValue("horaInicial", CalendarUtils.getCalendarTime(16, 0));
            horarioAtendente1.setPropertyValue("horaFinal", CalendarUtils.getCalendarTime(18, 20));
            UtilsCrud.update(serviceManager, horarioAtendente1, null);
            listHorarioAtendente1.add(horarioAtendente1);
            horarioAtendente1 = UtilsCrud.create(serviceManager, HorarioDisponivel.class, null);
            horarioAtendente1.setPropertyValue("diaSemana", DiaSemana.TERCA);
            horarioAtendente1.setPropertyValue("semanaMes", 0);
            horarioAtendente1.setPropertyValue("horaInicial", CalendarUtils.getCalendarTime(9, 0));
            horarioAtendente1.setPropertyValue("horaFinal", CalendarUtils.getCalendarTime(12, 0));
            UtilsCrud.update(serviceManager, horarioAtendente1, null);
            listHorarioAtendente1.add(horarioAtendente1);
            horarioAtendente1 = UtilsCrud.create(serviceManager, HorarioDisponivel.class, null);
            horarioAtendente1.setPropertyValue("diaSemana", DiaSemana.QUARTA);
            horarioAtendente1.setPropertyValue("semanaMes", 0);
            horarioAtendente1.setPropertyValue("horaInicial", CalendarUtils.getCalendarTime(9, 0));
            horarioAtendente1.setPropertyValue("horaFinal", CalendarUtils.getCalendarTime(12, 0));
            UtilsCrud.update(serviceManager, horarioAtendente1, null);
            listHorarioAtendente1.add(horarioAtendente1);
            horarioAtendente1 = UtilsCrud.create(serviceManager, HorarioDisponivel.class, null);
            horarioAtendente1.setPropertyValue("diaSemana", DiaSemana.QUINTA);
            horarioAtendente1.setPropertyValue("semanaMes", 0);
            horarioAtendente1.setPropertyValue("horaInicial", CalendarUtils.getCalendarTime(9, 0));
            horarioAtendente1.setPropertyValue("horaFinal", CalendarUtils.getCalendarTime(12, 0));
            UtilsCrud.update(serviceManager, horarioAtendente1, null);
            listHorarioAtendente1.add(horarioAtendente1);
            horarioAtendente1 = UtilsCrud.create(serviceManager, HorarioDisponivel.class, null);
            horarioAtendente1.setPropertyValue("diaSemana", DiaSemana.SEXTA);
            horarioAtendente1.setPropertyValue("semanaMes", 0);
            horarioAtendente1.setPropertyValue("horaInicial", CalendarUtils.getCalendarTime(9, 0));
            horarioAtendente1.setPropertyValue("horaFinal", CalendarUtils.getCalendarTime(12, 0));
            UtilsCrud.update(serviceManager, horarioAtendente1, null);
            listHorarioAtendente1.add(horarioAtendente1);
        }
        return listHorarioAtendente1;
    }

    IEntityList listHorarioAtendente2 = null;

    /**
     * Builds a schedule with a single Monday slot, 8:30–15:20, cached in its own field and
     * separate from every other schedule list.
     */
    IEntityList retrieveHorariosDisponiveisAtendente2()
            throws Exception
    {
        if (listHorarioAtendente2 == null)
        {
            listHorarioAtendente2 = serviceManager.getEntityManager()
                    .getEntityList(new ArrayList<>(), HorarioDisponivel.class);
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
     * Creates the attendant category named for academics. The first attendant contract in
     * retrieveAtendentesClinicos uses it.
     */
    IEntity retrieveAtendenteCategoriaAcademico()
            throws Exception
    {
        if (atendenteCategoriaAcademico == null)
        {
            atendenteCategoriaAcademico = UtilsCrud.create(serviceManager, ContratoClinicoAtendenteCategoria.class, null);
            atendenteCategoriaAcademico.setPropertyValue("nome", "Acadêmico");
            UtilsCrud.update(serviceManager, atendenteCategoriaAcademico, null);
        }
        return atendenteCategoriaAcademico;
    }

    IEntity atendenteCategoriaEstagiario = null;

    /**
     * Creates the attendant category named for interns. The second attendant contract in
     * retrieveAtendentesClinicos uses it.
     */
    IEntity retrieveAtendenteCategoriaEstagiario()
            throws Exception
    {
        if (atendenteCategoriaEstagiario == null)
        {
            atendenteCategoriaEstagiario = UtilsCrud.create(serviceManager, ContratoClinicoAtendenteCategoria.class, null);
            atendenteCategoriaEstagiario.setPropertyValue("nome", "Estagiário");
            UtilsCrud.update(serviceManager, atendenteCategoriaEstagiario, null);
        }
        return atendenteCategoriaEstagiario;
    }

    IEntityList listAtendente = null;

    /**
     * Builds two attendant contracts, each linking a person to an attendant category. The order of
     * the adds matters, because retrieveAgendamentoClinico takes the first entry. The same list
     * object is also attached to the center.
     */
    IEntityList retrieveAtendentesClinicos()
            throws Exception
    {
        if (listAtendente == null)
        {
            listAtendente = serviceManager.getEntityManager()
                    .getEntityList(new ArrayList<>(), ContratoClinicoAtendente.class);
            IEntity atendente = UtilsCrud.create(serviceManager, ContratoClinicoAtendente.class, null);
            // The people are fetched through their own cached methods, so both are saved, together
            // with the shared address, before this contract is updated.
            atendente.setPropertyValue("pessoa", retrievePessoa1());
            atendente.setPropertyValue("dataInicio", CalendarUtils.getCalendar());
            atendente.setPropertyValue("categoria", retrieveAtendenteCategoriaAcademico());
            UtilsCrud.update(serviceManager, atendente, null);
            listAtendente.add(atendente);
            atendente = UtilsCrud.create(serviceManager, ContratoClinicoAtendente.class, null);
            atendente.setPropertyValue("pessoa", retrievePessoa2());
            atendente.setPropertyValue("dataInicio", CalendarUtils.getCalendar());
            atendente.setPropertyValue("categoria", retrieveAtendenteCategoriaEstagiario());
            UtilsCrud.update(serviceManager, atendente, null);
            listAtendente.add(atendente);
        }
        return listAtendente;
    }

    IEntityList listHorarioRecursoIdoso = null;

    /**
     * Builds the schedule for the first room: two Monday ranges, 8:25–11:40 and 13:20–17:40.
     */
    IEntityList retrieveHorariosDisponiveisRecursoIdoso()
            throws Exception
    {
        if (listHorarioRecursoIdoso == null)
        {
            listHorarioRecursoIdoso = serviceManager.getEntityManager()
                    .getEntityList(new ArrayList<>(), HorarioDisponivel.class);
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

    /**
     * Builds the schedule for the second room. Only the entity whose properties are set and saved
     * below is added to the list, so the list holds exactly one Wednesday slot, 10:00–16:20.
     */
    IEntityList retrieveHorariosDisponiveisRecursoInfantil()
            throws Exception
    {
        if (listHorarioRecursoInfantil == null)
        {
            listHorarioRecursoInfantil = serviceManager.getEntityManager()
                    .getEntityList(new ArrayList<>(), HorarioDisponivel.class);
            IEntity horarioRecursoInfantil = UtilsCrud.create(serviceManager, HorarioDisponivel.class, null);
            horarioRecursoInfantil = UtilsCrud.create(serviceManager, HorarioDisponivel.class, null);
            horarioRecursoInfantil.setPropertyValue("diaSemana", DiaSemana.QUARTA);
            horarioRecursoInfantil.setPropertyValue("semanaMes", 0);
            horarioRecursoInfantil.setPropertyValue("horaInicial", CalendarUtils.getCalendarTime(10, 0));
            horarioRecursoInfantil.setPropertyValue("horaFinal", CalendarUtils.getCalendarTime(16, 20));
            UtilsCrud.update(serviceManager, horarioRecursoInfantil, null);
            listHorarioRecursoInfantil.add(horarioRecursoInfantil);
        }
        return listHorarioRecursoInfantil;
    }

    IEntityList listRecurso = null;

    /**
     * Builds two clinical rooms, each with its own separate schedule list. The order sets which
     * room getFirst returns to retrieveAgendamentoClinico. The same list is attached to the
     * center.
     */
    IEntityList retrieveRecursoClinico()
            throws Exception
    {
        if (listRecurso == null)
        {
            listRecurso = serviceManager.getEntityManager().getEntityList(new ArrayList<>(), RecursoClinico.class);
            IEntity recurso = UtilsCrud.create(serviceManager, RecursoClinico.class, null);
            recurso.setPropertyValue("nome", "Sala Fisioterapia Idoso");
            recurso.setPropertyValue("horariosDisponiveis", retrieveHorariosDisponiveisRecursoIdoso());
            UtilsCrud.update(serviceManager, recurso, null);
            listRecurso.add(recurso);
            recurso = UtilsCrud.create(serviceManager, RecursoClinico.class, null);
            recurso.setPropertyValue("nome", "Sala Fisioterapia Infantil");
            recurso.setPropertyValue("horariosDisponiveis", retrieveHorariosDisponiveisRecursoInfantil());
            UtilsCrud.update(serviceManager, recurso, null);
            listRecurso.add(recurso);
        }
        return listRecurso;
    }

    /**
     * Returns every ApplicationUser through an unfiltered query on each call, with nothing cached.
     * Two calls can therefore return different lists if users are added in between.
     */
    IEntityList retrieveAppUsers()
            throws Exception
    {
        return UtilsCrud.list(serviceManager, ApplicationUser.class, null);
    }

    IEntity itemConsulta = null;

    /**
     * Creates the cost item linked to the consultation procedure. It is cached, so the procedure
     * list and any other caller share one row.
     */
    IEntity retrieveItemCustoConsulta()
            throws Exception
    {
        if (itemConsulta == null)
        {
            itemConsulta = UtilsCrud.create(serviceManager, ItemCusto.class, null);
            itemConsulta.setPropertyValue("nome", "Consulta Clínica");
            UtilsCrud.update(serviceManager, itemConsulta, null);
        }
        return itemConsulta;
    }

    IEntity itemRetorno = null;

    /**
     * Creates the cost item linked to the return-visit procedure in retrieveProcClinicos.
     */
    IEntity retrieveItemCustoRetorno()
            throws Exception
    {
        if (itemRetorno == null)
        {
            itemRetorno = UtilsCrud.create(serviceManager, ItemCusto.class, null);
            itemRetorno.setPropertyValue("nome", "Retorno Clínico");
            UtilsCrud.update(serviceManager, itemRetorno, null);
        }
        return itemRetorno;
    }

    IEntity itemRevisao = null;

    /**
     * Creates the cost item linked to the revision procedure in retrieveProcClinicos.
     */
    IEntity retrieveItemCustoRevisao()
            throws Exception
    {
        if (itemRevisao == null)
        {
            itemRevisao = UtilsCrud.create(serviceManager, ItemCusto.class, null);
            itemRevisao.setPropertyValue("nome", "Revisão Clínica");
            UtilsCrud.update(serviceManager, itemRevisao, null);
        }
        return itemRevisao;
    }

    IEntityList listProcClinico = null;

    /**
     * Builds three procedures. Each one is paired with its own cost item, which is fetched through
     * a cached method and saved before the procedure is updated. The list is attached to the
     * center as its procedures.
     */
    IEntityList retrieveProcClinicos()
            throws Exception
    {
        if (listProcClinico == null)
        {
            listProcClinico = serviceManager.getEntityManager()
                    .getEntityList(new ArrayList<>(), ProcedimentoClinico.class);
            IEntity procClinico = UtilsCrud.create(serviceManager, ProcedimentoClinico.class, null);
            procClinico.setPropertyValue("nome", "Consulta");
            procClinico.setPropertyValue("itemCusto", retrieveItemCustoConsulta());
            UtilsCrud.update(serviceManager, procClinico, null);
            listProcClinico.add(procClinico);
            procClinico = UtilsCrud.create(serviceManager, ProcedimentoClinico.class, null);
            procClinico.setPropertyValue("nome", "Retorno");
            procClinico.setPropertyValue("itemCusto", retrieveItemCustoRetorno());
            UtilsCrud.update(serviceManager, procClinico, null);
            listProcClinico.add(procClinico);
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
     * Creates the patient category used by retrieveContratoClinico and by the first contract in
     * retrievePacientesClinicos.
     */
    IEntity retrievePacienteCategoriaCarente()
            throws Exception
    {
        if (pacienteCategoriaCarente == null)
        {
            pacienteCategoriaCarente = UtilsCrud.create(serviceManager, ContratoClinicoCategoria.class, null);
            pacienteCategoriaCarente.setPropertyValue("nome", "Carente");
            UtilsCrud.update(serviceManager, pacienteCategoriaCarente, null);
        }
        return pacienteCategoriaCarente;
    }

    IEntity pacienteCategoriaParticular = null;

    /**
     * Creates the second patient category, used only by the second contract in
     * retrievePacientesClinicos.
     */
    IEntity retrievePacienteCategoriaParticular()
            throws Exception
    {
        if (pacienteCategoriaParticular == null)
        {
            pacienteCategoriaParticular = UtilsCrud.create(serviceManager, ContratoClinicoCategoria.class, null);
            pacienteCategoriaParticular.setPropertyValue("nome", "Particular");
            UtilsCrud.update(serviceManager, pacienteCategoriaParticular, null);
        }
        return pacienteCategoriaParticular;
    }

    IEntity contratoClinico = null;

    /**
     * Creates one patient contract for the third person, with the first patient category. It is
     * cached separately from retrievePacientesClinicos, so calling both methods saves two distinct
     * contracts for the same person.
     */
    IEntity retrieveContratoClinico()
            throws Exception
    {
        if (contratoClinico == null)
        {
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
     * Builds two patient contracts, one for the third person and one for the fourth, each with a
     * different patient category. They are fresh entities, not the one from
     * retrieveContratoClinico.
     */
    IEntityList retrievePacientesClinicos()
            throws Exception
    {
        if (listPaciente == null)
        {
            listPaciente = serviceManager.getEntityManager().getEntityList(new ArrayList<>(),
                                                                           ContratoClinico.class);
            IEntity paciente = UtilsCrud.create(serviceManager, ContratoClinico.class, null);
            paciente.setPropertyValue("pessoa", retrievePessoa3());
            paciente.setPropertyValue("dataInicio", CalendarUtils.getCalendar());
            paciente.setPropertyValue("categoria", retrievePacienteCategoriaCarente());
            UtilsCrud.update(serviceManager, paciente, null);
            listPaciente.add(paciente);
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
     * Creates the first person, which the first attendant contract uses. Unlike the third and
     * fourth people, this one and the second also get an end date.
     */
    IEntity retrievePessoa1()
            throws Exception
    {
        if (fisica1 == null)
        {
            fisica1 = UtilsCrud.create(serviceManager, Fisica.class, null);
            fisica1.setPropertyValue("nome", "Marina Sato");
            fisica1.setPropertyValue("dataCadastro", CalendarUtils.getCalendar());
            fisica1.setPropertyValue("dataFinal", CalendarUtils.getCalendar("20/07/2008"));
            fisica1.setPropertyValue("documento", "12345678909");
            // Every person points at the same cached address object, so all four share one address
            // row instead of getting one each.
            fisica1.setPropertyValue("enderecoCorrespondencia", retrieveEndereco());
            fisica1.setPropertyValue("sexo", "F");
            UtilsCrud.update(serviceManager, fisica1, null);
        }
        return fisica1;
    }

    IEntity fisica2 = null;

    /**
     * Creates the second person, which the second attendant contract uses. It is built the same
     * way as the first person, with different name, document and sex values.
     */
    IEntity retrievePessoa2()
            throws Exception
    {
        if (fisica2 == null)
        {
            fisica2 = UtilsCrud.create(serviceManager, Fisica.class, null);
            fisica2.setPropertyValue("nome", "Rafael");
            fisica2.setPropertyValue("dataCadastro", CalendarUtils.getCalendar());
            fisica2.setPropertyValue("dataFinal", CalendarUtils.getCalendar("20/07/2008"));
            fisica2.setPropertyValue("documento", "11144477735");
            fisica2.setPropertyValue("enderecoCorrespondencia", retrieveEndereco());
            fisica2.setPropertyValue("sexo", "M");
            UtilsCrud.update(serviceManager, fisica2, null);
        }
        return fisica2;
    }

    IEntity fisica3 = null;

    /**
     * Creates the third person, shared by retrieveContratoClinico and retrievePacientesClinicos.
     * No end date is set.
     */
    IEntity retrievePessoa3()
            throws Exception
    {
        if (fisica3 == null)
        {
            fisica3 = UtilsCrud.create(serviceManager, Fisica.class, null);
            fisica3.setPropertyValue("nome", "Paulo Henrique");
            fisica3.setPropertyValue("dataCadastro", CalendarUtils.getCalendar());
            fisica3.setPropertyValue("documento", "22233344405");
            fisica3.setPropertyValue("enderecoCorrespondencia", retrieveEndereco());
            fisica3.setPropertyValue("sexo", "M");
            UtilsCrud.update(serviceManager, fisica3, null);
        }
        return fisica3;
    }

    IEntity fisica4 = null;

    /**
     * Creates the fourth person, used only by the second contract in retrievePacientesClinicos. No
     * end date is set.
     */
    IEntity retrievePessoa4()
            throws Exception
    {
        if (fisica4 == null)
        {
            fisica4 = UtilsCrud.create(serviceManager, Fisica.class, null);
            fisica4.setPropertyValue("nome", "Marina Sato");
            fisica4.setPropertyValue("dataCadastro", CalendarUtils.getCalendar());
            fisica4.setPropertyValue("documento", "55566688845");
            fisica4.setPropertyValue("enderecoCorrespondencia", retrieveEndereco());
            fisica4.setPropertyValue("sexo", "F");
            UtilsCrud.update(serviceManager, fisica4, null);
        }
        return fisica4;
    }

    IEntity endereco = null;

    /**
     * Creates the single address shared by all people. Its street and municipality come from
     * cached methods and are saved before the address update, so the address never points at
     * unsaved rows.
     */
    IEntity retrieveEndereco()
            throws Exception
    {
        if (endereco == null)
        {
            endereco = UtilsCrud.create(serviceManager, Endereco.class, null);
            endereco.setPropertyValue("numero", 1624);
            endereco.setPropertyValue("logradouro", retrieveLogradouro());
            endereco.setPropertyValue("cep", "00000000");
            endereco.setPropertyValue("municipio", retrieveMunicipio());
            UtilsCrud.update(serviceManager, endereco, null);
        }
        return endereco;
    }

    IEntity municipio = null;

    /**
     * Creates the municipality referenced by the address, with a fixed state value taken from the
     * Uf enum.
     */
    IEntity retrieveMunicipio()
            throws Exception
    {
        if (municipio == null)
        {
            municipio = UtilsCrud.create(serviceManager, Municipio.class, null);
            municipio.setPropertyValue("nome", "Maringá");
            municipio.setPropertyValue("uf", Uf.PR);
            UtilsCrud.update(serviceManager, municipio, null);
        }
        return municipio;
    }

    IEntity logradouro = null;

    /**
     * Creates the street referenced by the address. Its street type is an enum constant, not a
     * separate entity.
     */
    IEntity retrieveLogradouro()
            throws Exception
    {
        if (logradouro == null)
        {
            logradouro = UtilsCrud.create(serviceManager, Logradouro.class, null);
            logradouro.setPropertyValue("nome", "Brasil");
            logradouro.setPropertyValue("tipoLogradouro", TipoLogradouro.AVENIDA);
            UtilsCrud.update(serviceManager, logradouro, null);
        }
        return logradouro;
    }

    IEntity tipoTelefone = null;

    /**
     * Creates one telephone-type record and caches it like the other lookups. It is kept in its
     * own field and is not attached to any other fixture in this class.
     */
    IEntity retrieveTipoTelefone()
            throws Exception
    {
        if (tipoTelefone == null)
        {
            tipoTelefone = UtilsCrud.create(serviceManager, TipoTelefone.class, null);
            tipoTelefone.setPropertyValue("nome", "Residencial");
            UtilsCrud.update(serviceManager, tipoTelefone, null);
        }
        return tipoTelefone;
    }

    IEntity categoriaListaIdoso = null;

    /**
     * Declares only BusinessException, not Exception. This compiles because its body calls only
     * UtilsCrud.create and update, whose checked exceptions therefore fit within
     * BusinessException.
     */
    IEntity retrieveCategoriaListaEsperaIdoso()
            throws BusinessException
    {
        if (categoriaListaIdoso == null)
        {
            categoriaListaIdoso = UtilsCrud.create(serviceManager, ListaEsperaCategoria.class, null);
            categoriaListaIdoso.setPropertyValue("nome", "Categoria Idoso");
            UtilsCrud.update(serviceManager, categoriaListaIdoso, null);
        }
        return categoriaListaIdoso;
    }

    IEntity categoriaListaInfantil = null;

    /**
     * Creates the second waiting-list category. Three of the five waiting-list entries use it.
     */
    IEntity retrieveCategoriaListaEsperaInfantil()
            throws BusinessException
    {
        if (categoriaListaInfantil == null)
        {
            categoriaListaInfantil = UtilsCrud.create(serviceManager, ListaEsperaCategoria.class, null);
            categoriaListaInfantil.setPropertyValue("nome", "Categoria Infantil");
            UtilsCrud.update(serviceManager, categoriaListaInfantil, null);
        }
        return categoriaListaInfantil;
    }

    IEntityList listEspera = null;

    /**
     * Builds five waiting-list entries, all for the same cached center. The categories and
     * priorities are mixed on purpose: the second category gets priorities 0, 0 and 5, and the
     * first gets 5 and 0. Ordering by priority or date can therefore be tested within each
     * category.
     */
    IEntityList retrieveListaEspera() throws Exception
    {
        if (listEspera == null)
        {
            listEspera = serviceManager.getEntityManager().getEntityList(new ArrayList<>(),
                                                                         ListaEspera.class);
            IEntity listaEspera = UtilsCrud.create(serviceManager, ListaEspera.class, null);
            listaEspera.setPropertyValue("nomePaciente", "Tavares");
            // Every entry calls retrieveCentroClinico. Only the first call builds the center and
            // its whole dependency tree; the other four return the cached object.
            listaEspera.setPropertyValue("centroClinico", retrieveCentroClinico());
            listaEspera.setPropertyValue("dataEntrada", CalendarUtils.getCalendar());
            listaEspera.setPropertyValue("listaEsperaCategoria", retrieveCategoriaListaEsperaInfantil());
            // Priority is either 0 or 5 across the entries. The third and fourth entries carry 5,
            // and the rest carry 0.
            listaEspera.setPropertyValue("prioridade", 0);
            listaEspera.setPropertyValue("telefone", "4491111111");
            UtilsCrud.update(serviceManager, listaEspera, null);
            listEspera.add(listaEspera);
            listaEspera = UtilsCrud.create(serviceManager, ListaEspera.class, null);
            listaEspera.setPropertyValue("nomePaciente", "Marina");
            listaEspera.setPropertyValue("centroClinico", retrieveCentroClinico());
            listaEspera.setPropertyValue("dataEntrada", CalendarUtils.getCalendar());
            listaEspera.setPropertyValue("listaEsperaCategoria", retrieveCategoriaListaEsperaInfantil());
            listaEspera.setPropertyValue("prioridade", 0);
            listaEspera.setPropertyValue("telefone", "4491111111");
            UtilsCrud.update(serviceManager, listaEspera, null);
            listEspera.add(listaEspera);
            listaEspera = UtilsCrud.create(serviceManager, ListaEspera.class, null);
            listaEspera.setPropertyValue("nomePaciente", "Sergio");
            listaEspera.setPropertyValue("centroClinico", retrieveCentroClinico());
            listaEspera.setPropertyValue("dataEntrada", CalendarUtils.getCalendar());
            listaEspera.setPropertyValue("listaEsperaCategoria", retrieveCategoriaListaEsperaInfantil());
            listaEspera.setPropertyValue("prioridade", 5);
            listaEspera.setPropertyValue("telefone", "4491111111");
            UtilsCrud.update(serviceManager, listaEspera, null);
            listEspera.add(listaEspera);
            listaEspera = UtilsCrud.create(serviceManager, ListaEspera.class, null);
            listaEspera.setPropertyValue("nomePaciente", "Paulo");
            listaEspera.setPropertyValue("centroClinico", retrieveCentroClinico());
            listaEspera.setPropertyValue("dataEntrada", CalendarUtils.getCalendar());
            listaEspera.setPropertyValue("listaEsperaCategoria", retrieveCategoriaListaEsperaIdoso());
            listaEspera.setPropertyValue("prioridade", 5);
            listaEspera.setPropertyValue("telefone", "4491111111");
            UtilsCrud.update(serviceManager, listaEspera, null);
            listEspera.add(listaEspera);
            listaEspera = UtilsCrud.create(serviceManager, ListaEspera.class, null);
            listaEspera.setPropertyValue("nomePaciente", "Roberto");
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
     * Creates the sick-note document template tied to the appointment entity. Its HTML source has
     * placeholders that are resolved against an appointment record.
     */
    IEntity retrieveDocumentoAtestado()
            throws Exception
    {
        if (documentoAtestado == null)
        {
            documentoAtestado = UtilsCrud.create(serviceManager, ModelDocumentEntity.class, null);
            documentoAtestado.setPropertyValue("name", "ATESTADO MEDICO");

            // The filter is built from the fully qualified class name, here
            // "br.com.ixrenix.clinico.entities.AgendamentoClinico", so moving or renaming
            // AgendamentoClinico changes which ApplicationEntity rows match. The whole query
            // result is stored as the property value.
            documentoAtestado.setPropertyValue("applicationEntity",
                                               UtilsCrud.list(serviceManager, ApplicationEntity.class, "entity.className='"
                                                       + AgendamentoClinico.class.getName() + "'", null));
            // The #{AgendamentoClinico[?]...} paths use the same property names that
            // retrieveAgendamentoClinico sets: centroClinico, contratoClinico and
            // contratoClinicoAtendente. Renaming any of those properties means editing these
            // strings too. The @{label, default} fields take a label and a default value.
            documentoAtestado
                    .setPropertyValue(
                                      "source",
                                      "<br><p style='margin-top: 0pt; margin-bottom: 1pt;' align='center'><br></p><p style='margin-top: 12pt; margin-bottom: 0pt; line-height: 200%; text-align: left;'><span class='myValue'><br></span></p><div align='center'><div style='text-align: center;'>  </div><div style='text-align: center;'>  </div><table id='AutoNumber1' border='0' cellpadding='10' cellspacing='0' width='90%'>    <tbody><tr>      <td style='border-style: ridge; border-width: 1px;'><div style='text-align: center;'></div><br><p style='margin-top: 12pt; margin-bottom: 0pt; line-height: 200%; text-align: left;'><img title='Logo Clinica' style='border: 0pt none ; width: 189px; height: 79px;' src='http://www.clinica.example/php/img/logo.jpg'></p><p style='margin-top: 12pt; margin-bottom: 0pt; line-height: 200%; text-align: left;'><span class='myValue'> #{AgendamentoClinico[?].centroClinico.nome}</span></p><p style='margin-top: 12pt; margin-bottom: 0pt; line-height: 200%; text-align: center;'><br><font color='#999999'><b><span style='font-variant: small-caps;'></span></b></font></p><p style='margin-top: 12pt; margin-bottom: 0pt; line-height: 200%; text-align: center;'><font color='#999999'><b><span style='font-variant: small-caps;'><br></span></b></font></p><p style='margin-top: 12pt; margin-bottom: 0pt; line-height: 200%; text-align: center;'><font color='#999999'><b><span style='font-variant: small-caps;'>Atestado Médico</span></b></font></p><p style='margin-top: 12pt; margin-bottom: 0pt; line-height: 200%;' align='justify'><br></p><p style='margin-top: 12pt; margin-bottom: 0pt; line-height: 200%;' align='justify'></p><dl><dt><br></dt></dl><p></p><div style='margin-left: 40px;'>                                                Atesto para os devidos fins @{Descrição fins, acadêmicos} que o(a) Sr(a). <span class='myValue'>#{AgendamentoClinico[?].contratoClinico.pessoa.nome}</span>, portador do CPF <span class='myValue'>#{AgendamentoClinico[?].contratoClinico.pessoa.documento}</span>, necessita de   @{Dias de repouso, 10} dias de repouso por motivo de doença. <br></div><p style='margin-top: 12pt; margin-bottom: 0pt; line-height: 200%;' align='justify'><br></p><p style='margin-top: 12pt; margin-bottom: 0pt; line-height: 200%; text-align: center;'>Maringá, #{now(dd 'de' MMMM 'de' yyyy)}.</p><br><p style='margin-top: 12pt; margin-bottom: 0pt; line-height: 200%; text-align: center;'><br></p><p style='margin-top: 12pt; margin-bottom: 0pt; line-height: 200%; text-align: center;'>______________________________________<br><span class='myValue'>Dr(a). #{AgendamentoClinico[?].contratoClinicoAtendente.pessoa.nome}</span></p></td></tr></tbody></table></div><span><br></span>");
            // Saved after the entity query result and the source string are set. Nothing else in
            // this class depends on this template.
            UtilsCrud.update(serviceManager, documentoAtestado, null);
        }
        return documentoAtestado;
    }

    IEntity documentoReceita = null;

    /**
     * Creates the prescription document template. It is built the same way as the sick-note
     * template, with a different name and HTML body.
     */
    IEntity retrieveDocumentoReceita()
            throws Exception
    {
        if (documentoReceita == null)
        {
            documentoReceita = UtilsCrud.create(serviceManager, ModelDocumentEntity.class, null);
            documentoReceita.setPropertyValue("name", "RECEITA MEDICA");

            // The filter is identical to the one in retrieveDocumentoAtestado, so both templates
            // receive the result of the same query and are tied to the same ApplicationEntity
            // rows.
            documentoReceita.setPropertyValue("applicationEntity",
                                              UtilsCrud.list(serviceManager, ApplicationEntity.class, "entity.className='"
                                                      + AgendamentoClinico.class.getName() + "'", null));
            // Apart from the center, patient and attendant names, this template also reads
            // atendimentoClinico.receita. That is the prescription text
            // retrieveAtendimentoClinicoGeral stores, and retrieveAgendamentoClinico links it into
            // the appointment.
            documentoReceita
                    .setPropertyValue(
                                      "source",
                                      "<br><p style='margin-top: 0pt; margin-bottom: 1pt;' align='center'><br></p><br><div align='center'><div style='text-align: center;'>  </div><div style='text-align: center;'>  </div><table id='AutoNumber1' border='0' cellpadding='10' cellspacing='0' width='90%'>    <tbody><tr>      <td style='border-style: ridge; border-width: 1px;'><div style='text-align: center;'></div><p style='margin-top: 12pt; margin-bottom: 0pt; line-height: 200%; text-align: center;'></p><p style='margin-top: 12pt; margin-bottom: 0pt; line-height: 200%; text-align: left;'><img title='Logo Clinica' style='border: 0pt none ; width: 189px; height: 79px;' src='http://www.clinica.example/php/img/logo.jpg'></p><p style='margin-top: 12pt; margin-bottom: 0pt; line-height: 200%; text-align: left;'><span class='myValue'>#{AgendamentoClinico[?].centroClinico.nome}</span></p><p style='margin-top: 12pt; margin-bottom: 0pt; line-height: 200%; text-align: left;'><br><span class='myValue'></span></p><p style='margin-top: 12pt; margin-bottom: 0pt; line-height: 200%; text-align: left;'><span class='myValue'><br></span></p><p style='margin-top: 12pt; margin-bottom: 0pt; line-height: 200%; text-align: center;'><font color='#999999'><b><span style='font-variant: small-caps;'>Receita Médica</span></b></font></p><p style='margin-top: 12pt; margin-bottom: 0pt; line-height: 200%;' align='justify'></p><p></p><div style='margin-left: 40px;'><span class='myValue'><br>#{AgendamentoClinico[?].contratoClinico.pessoa.nome},</span><br><br><br><span class='myValue'>#{AgendamentoClinico[?].atendimentoClinico.receita}</span><br></div><br><p style='margin-top: 12pt; margin-bottom: 0pt; line-height: 200%;' align='justify'><br></p><p style='margin-top: 12pt; margin-bottom: 0pt; line-height: 200%;' align='justify'><br></p><p style='margin-top: 12pt; margin-bottom: 0pt; line-height: 200%; text-align: center;'>Maringá, #{now(dd 'de' MMMM 'de' yyyy)}.</p><br><p style='margin-top: 12pt; margin-bottom: 0pt; line-height: 200%; text-align: center;'><br></p><p style='margin-top: 12pt; margin-bottom: 0pt; line-height: 200%; text-align: center;'>______________________________________<br><span class='myValue'>Dr(a). #{AgendamentoClinico[?].contratoClinicoAtendente.pessoa.nome}</span></p><p style='margin-top: 12pt; margin-bottom: 0pt; line-height: 200%; text-align: center;'><span class='myValue'><br></span></p></td></tr></tbody></table></div><span><br></span>");
            // Saved last, once the name, entity binding and source have all been set. The field
            // already holds the entity from the create step, so a failure here leaves an unsaved
            // template cached.
            UtilsCrud.update(serviceManager, documentoReceita, null);
        }
        return documentoReceita;
    }
}
