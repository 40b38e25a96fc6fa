package br.com.ixrenix.clinico;

import br.com.ixrenix.clinico.entities.AgendamentoClinico;
import br.com.ixrenix.clinico.entities.CentroClinico;
import br.com.ixrenix.clinico.entities.ContratoClinicoAtendente;
import br.com.ixrenix.clinico.entities.RecursoClinico;
import br.com.ixrenix.framework.core.exception.BusinessException;
import br.com.ixrenix.framework.core.test.ProcessBasicTest;
import br.com.ixrenix.framework.core.util.CalendarUtils;
import br.com.ixrenix.framework.crud.entity.IEntity;
import br.com.ixrenix.framework.crud.entity.dao.Persistence;
import br.com.ixrenix.framework.crud.services.UtilsCrud;
import java.util.Calendar;
import org.junit.Before;

/**
 * Each test starts from an empty in-memory database; populate() fills it with the sample data of
 * the PopularTabelas main: centro "Fisioterapia" (interval 45 min, Monday 8:00-12:00 and
 * 14:00-19:00), atendente Ana (Monday 9:10-13:30, 16:00-18:20), atendente Carlos (Monday
 * 8:30-15:20), room Idoso (Monday 8:25-11:40, 13:20-17:40), room Infantil (Wednesday only) and
 * the booking of João da Silva on Monday 06/08/2007 at 9:30 with Ana in room Idoso.
 */
public abstract class ClinicoTestBase extends ProcessBasicTest
{
    /** Monday of the sample booking. */
    protected static final Calendar SEGUNDA = CalendarUtils.getCalendar(2007, 8, 6);

    @Override
    @Before
    public void setUp() throws Exception
    {
        Persistence.dropDatabase();
        super.setUp();
    }

    /** Runs the main of PopularTabelas (default package) as its user does. */
    protected void populate() throws Exception
    {
        Class.forName("PopularTabelas").getMethod("main", String[].class).invoke(null, (Object) new String[0]);
    }

    protected IEntity centro() throws BusinessException
    {
        return UtilsCrud.list(serviceManager, CentroClinico.class, null).getFirst();
    }

    /** The atendente of the sample data whose person has that name. */
    protected IEntity atendente(String nome) throws BusinessException
    {
        for (IEntity atendente : UtilsCrud.list(serviceManager, ContratoClinicoAtendente.class, null))
            if (((ContratoClinicoAtendente) atendente.getObject()).getPessoa().getNome().equals(nome))
                return atendente;
        throw new AssertionError("no atendente " + nome);
    }

    /** The room of the sample data whose name ends with that word. */
    protected IEntity recurso(String nome) throws BusinessException
    {
        for (IEntity recurso : UtilsCrud.list(serviceManager, RecursoClinico.class, null))
            if (((RecursoClinico) recurso.getObject()).getNome().endsWith(nome))
                return recurso;
        throw new AssertionError("no recurso " + nome);
    }

    /** A new, unsaved booking on the sample Monday. */
    protected IEntity agendamento(String paciente, IEntity atendente, IEntity recurso, int hora, int minuto) throws BusinessException
    {
        IEntity agendamento = UtilsCrud.create(serviceManager, AgendamentoClinico.class, null);
        agendamento.setPropertyValue("nomePaciente", paciente);
        agendamento.setPropertyValue("centroClinico", centro());
        agendamento.setPropertyValue("contratoClinicoAtendente", atendente);
        agendamento.setPropertyValue("recursoClinico", recurso);
        agendamento.setPropertyValue("dataAgendamento", SEGUNDA.clone());
        agendamento.setPropertyValue("horaAgendamento", CalendarUtils.getCalendarTime(hora, minuto));
        return agendamento;
    }

    protected long count(Class<?> type) throws BusinessException
    {
        return UtilsCrud.list(serviceManager, type, null).size();
    }
}
