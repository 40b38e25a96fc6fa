/*
 * Exercises the processes that build availability plans. The create process collects hour ranges
 * and writes them, for each chosen weekday, onto a room, atendente or centre; the copy process
 * puts an origin's ranges onto a destination room. setUp loads the sample data before each test,
 * after the base class empties the database. adicionar() fills the list's scratch entity and
 * appends it through runAdicionar. horarios() and keys() turn results into strings, so whole lists
 * are compared at once.
 */
package br.com.ixrenix.clinico.processes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import br.com.ixrenix.clinico.ClinicoTestBase;
import br.com.ixrenix.clinico.entities.ContratoClinicoAtendente;
import br.com.ixrenix.clinico.entities.HorarioDisponivel;
import br.com.ixrenix.clinico.entities.RecursoClinico;
import br.com.ixrenix.clinico.services.CriarHorarioDisponivelClinicoService;
import br.com.ixrenix.framework.core.exception.BusinessMessage;
import br.com.ixrenix.framework.core.util.CalendarUtils;
import br.com.ixrenix.framework.crud.entity.IEntity;
import br.com.ixrenix.framework.crud.entity.IEntityList;
import java.util.ArrayList;
import java.util.List;
import org.junit.Before;
import org.junit.Test;

/** Creating, copying and launching availability plans below the screens. */
public class HorarioDisponivelProcessTest extends ClinicoTestBase
{
    /**
     * Weekday numbers as setDias takes them: 1 is Monday and 2 is Tuesday, as the SEGUNDA and
     * TERCA ranges created below show.
     */
    private static final Integer SEG = 1, TER = 2;

    @Override
    @Before
    public void setUp() throws Exception
    {
        // super.setUp() drops the database, so populate() has to run after it.
        super.setUp();
        populate();
    }

    private CriarHorarioDisponivelClinicoProcess criar() throws Exception
    {
        return (CriarHorarioDisponivelClinicoProcess) processManager.createProcessByName(CriarHorarioDisponivelClinicoProcess.PROCESS_NAME, getAdminSession());
    }

    private static boolean adicionar(CriarHorarioDisponivelClinicoProcess process, int h1, int h2) throws Exception
    {
        // The scratch entity is filled first; runAdicionar then checks it and appends it to the
        // list.
        IEntity run = process.getHorarios().getRunEntity();
        run.setPropertyValue("horaInicial", CalendarUtils.getCalendarTime(h1, 0));
        run.setPropertyValue("horaFinal", CalendarUtils.getCalendarTime(h2, 0));
        return process.runAdicionar();
    }

    private static List<String> horarios(List<HorarioDisponivel> horarios)
    {
        List<String> result = new ArrayList<String>();
        for (HorarioDisponivel horario : horarios)
            result.add(horario.toString());
        return result;
    }

    private static String keys(CriarHorarioDisponivelClinicoProcess process)
    {
        List<String> result = new ArrayList<String>();
        for (BusinessMessage message : process.getMessageList())
            result.add(message.getKey());
        return result.toString();
    }

    @Test
    public void criaOPlanoDoRecurso() throws Exception
    {
        CriarHorarioDisponivelClinicoProcess process = criar();
        // A range from 10 to 9 is reversed, so runAdicionar returns false with
        // HORAS_INCOMPATIVEIS.
        assertFalse(adicionar(process, 10, 9));
        assertEquals("HORAS_INCOMPATIVEIS", process.getMessageList().get(0).getKey());
        assertTrue(adicionar(process, 7, 8));
        assertTrue(adicionar(process, 8, 9));
        assertTrue(adicionar(process, 9, 10));
        // the middle range is ticked and removed
        process.getHorarios().getEntities().get(1).setSelected(true);
        process.getHorarios().runRemoveSelected();
        // Three ranges less the removed 8-9 leave two, which also shows the refused 10-9 range was
        // never added.
        assertEquals(2, process.getHorarios().size());

        process.getRecursoClinico().setId(recurso("Infantil").getId());
        process.setDias(new Integer[] { SEG, TER });
        // 2 ranges on 2 days add 4 ranges to the single Wednesday range room Infantil already had,
        // 5 in all.
        assertTrue(process.runCriar());
        assertEquals("SUCESSO", process.getMessageList().get(0).getKey());
        RecursoClinico infantil = (RecursoClinico) recurso("Infantil").getObject();
        assertEquals("[QUARTA 10:00-16:20, SEGUNDA 07:00-08:00, SEGUNDA 09:00-10:00, TERCA 07:00-08:00, TERCA 09:00-10:00]",
            horarios(infantil.getHorariosDisponiveis()).toString());

        // again on Monday: the ranges already there are not repeated
        process.getRecursoClinico().setId(recurso("Infantil").getId());
        process.setDias(new Integer[] { SEG });
        assertTrue(process.runCriar());
        // Both Monday ranges already exist, so nothing is added, SUCESSO_REPETIDO reports the
        // repeats and the count stays at 5.
        assertEquals("SUCESSO_REPETIDO", process.getMessageList().get(0).getKey());
        assertEquals(5, ((RecursoClinico) recurso("Infantil").getObject()).getHorariosDisponiveis().size());

        // clearing first leaves only the new ranges
        process.getRecursoClinico().setId(recurso("Infantil").getId());
        // OPCAO_LIMPAR removes the room's ranges before writing; the days are still Monday only
        // from the last run, so just the two Monday ranges remain.
        process.setOpcaoSelecionada(CriarHorarioDisponivelClinicoService.OPCAO_LIMPAR);
        assertTrue(process.runCriar());
        assertEquals("[SEGUNDA 07:00-08:00, SEGUNDA 09:00-10:00]",
            horarios(((RecursoClinico) recurso("Infantil").getObject()).getHorariosDisponiveis()).toString());
    }

    @Test
    public void semDiaOuSemHorario() throws Exception
    {
        // neither clears the centro's ranges, even with the clear option
        CriarHorarioDisponivelClinicoProcess process = criar();
        process.setOpcaoSelecionada(CriarHorarioDisponivelClinicoService.OPCAO_LIMPAR);
        process.setDias(new Integer[0]);
        assertTrue(adicionar(process, 7, 8));
        process.runCriar();
        // With no weekday chosen, DIA_SEMANA_VAZIO is the only message, even though a range was
        // added.
        assertEquals("[DIA_SEMANA_VAZIO]", keys(process));
        process = criar();
        process.setOpcaoSelecionada(CriarHorarioDisponivelClinicoService.OPCAO_LIMPAR);
        process.setDias(new Integer[] { SEG });
        // With a day but no range, runCriar returns false and reports HORARIOS_VAZIO.
        assertFalse(process.runCriar());
        assertEquals("[HORARIOS_VAZIO]", keys(process));
        // The centre still has its 11 sample ranges, so neither refused run cleared anything
        // despite OPCAO_LIMPAR.
        assertEquals(11, centro().getProperty("horariosDisponiveis").getValue().getAsEntityList().size());
    }

    @Test
    public void copiaOPlanoDoAtendenteParaORecurso() throws Exception
    {
        CopiarHorarioDisponivelClinicoProcess process = (CopiarHorarioDisponivelClinicoProcess) processManager
            .createProcessByName(CopiarHorarioDisponivelClinicoProcess.PROCESS_NAME, getAdminSession());
        // A new copy process starts with the origin id at -1, nothing chosen.
        assertEquals(-1, process.getAtendenteClinicoOrigem().getId());
        process.getAtendenteClinicoOrigem().setId(atendente("Carlos").getId());
        process.getRecursoClinicoOrigem().setId(recurso("Idoso").getId());
        process.getRecursoClinicoDestino().setId(recurso("Infantil").getId());
        // An atendente and a room are both given as origin, and the result shows Carlos's plan is
        // the one copied.
        assertTrue(process.runCopiar());
        assertEquals("SUCESSO", process.getMessageList().get(0).getKey());
        // the atendente wins over the recurso on the origin side
        assertEquals("[QUARTA 10:00-16:20, SEGUNDA 08:30-15:20]",
            horarios(((RecursoClinico) recurso("Infantil").getObject()).getHorariosDisponiveis()).toString());
        // Carlos's range is not moved away from him
        assertEquals(1, ((ContratoClinicoAtendente) atendente("Carlos").getObject()).getHorariosDisponiveis().size());
        // copying again adds nothing the destination already has
        process.getRecursoClinicoDestino().setId(recurso("Infantil").getId());
        // A second copy adds nothing: the destination keeps its Wednesday range and the one copy,
        // 2 in all.
        assertTrue(process.runCopiar());
        assertEquals(2, ((RecursoClinico) recurso("Infantil").getObject()).getHorariosDisponiveis().size());
    }

    @Test
    public void processosQueRodamSobreUmaEntidade() throws Exception
    {
        // The centre, a room and an atendente each offer two processes.
        assertEquals(2, processManager.getRunnableProcesses(centro()).size());
        assertEquals(2, processManager.getRunnableProcesses(recurso("Idoso")).size());
        assertEquals(2, processManager.getRunnableProcesses(atendente("Carlos")).size());
        IEntityList agendamentos = br.com.ixrenix.framework.crud.services.UtilsCrud.list(serviceManager, br.com.ixrenix.clinico.entities.AgendamentoClinico.class, null);
        // A booking offers none of them.
        assertEquals(0, processManager.getRunnableProcesses(agendamentos.getFirst()).size());

        CriarHorarioDisponivelClinicoProcess criar = criar();
        // runWithEntity on an atendente sets it as the target and also sets the centre, here the
        // sample one.
        assertTrue(criar.runWithEntity(atendente("Carlos")));
        assertEquals(atendente("Carlos").getId(), criar.getAtendenteClinico().getId());
        assertEquals(centro().getId(), criar.getCentroClinico().getId());
        // A booking is not a type this process accepts, so the run fails with
        // ENTITY_NOT_COMPATIBLE.
        assertFalse(criar.runWithEntity(agendamentos.getFirst()));
        assertEquals("ENTITY_NOT_COMPATIBLE", criar.getMessageList().get(0).getKey());

        CopiarHorarioDisponivelClinicoProcess copiar = (CopiarHorarioDisponivelClinicoProcess) processManager
            .createProcessByName(CopiarHorarioDisponivelClinicoProcess.PROCESS_NAME, getAdminSession());
        // For the copy process, a room passed this way becomes the destination, not the origin.
        assertTrue(copiar.runWithEntity(recurso("Idoso")));
        assertEquals(recurso("Idoso").getId(), copiar.getRecursoClinicoDestino().getId());
        assertFalse(copiar.runWithEntity(agendamentos.getFirst()));
        // The refusal message names the class of the entity that was refused.
        assertTrue(copiar.getMessageList().get(0).getMessage().contains("AgendamentoClinico"));
    }
}
