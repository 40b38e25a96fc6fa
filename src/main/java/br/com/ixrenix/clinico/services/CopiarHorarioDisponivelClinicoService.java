/*
 * Copies the available time slots of one holder (a clinic center, an attendant contract or a
 * clinic resource) into another holder and saves the destination. execute reads up to six optional
 * entity arguments and picks the source list and then the destination list, each by the same
 * priority: attendant, then resource, then center. It appends a clone of every source slot that
 * has no equal in the destination, then updates each destination entity that was passed and adds a
 * success message for it. Any exception reaches the caller as a ServiceException. main only builds
 * two in-memory lists of sample agenda slots.
 */
package br.com.ixrenix.clinico.services;

import br.com.ixrenix.agenda.entities.HorarioDisponivelAgenda;
import br.com.ixrenix.basic.entities.commons.DiaSemana;
import br.com.ixrenix.clinico.entities.CentroClinico;
import br.com.ixrenix.clinico.entities.ContratoClinicoAtendente;
import br.com.ixrenix.clinico.entities.HorarioDisponivel;
import br.com.ixrenix.clinico.entities.RecursoClinico;
import br.com.ixrenix.framework.core.exception.BusinessException;
import br.com.ixrenix.framework.core.exception.MessageList;
import br.com.ixrenix.framework.core.service.ServiceBasic;
import br.com.ixrenix.framework.core.service.ServiceData;
import br.com.ixrenix.framework.core.service.ServiceException;
import br.com.ixrenix.framework.core.util.CalendarUtils;
import br.com.ixrenix.framework.crud.entity.IEntity;
import br.com.ixrenix.framework.crud.services.UtilsCrud;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.List;

/**
 * Serviço para copiar os horarios disponiveis de uma origem (centro clinico, atendente ou recurso)
 * para um destino (centro clinico, atendente ou recurso)
 *
 */
public class CopiarHorarioDisponivelClinicoService extends ServiceBasic
{

    /**
     * Name under which the service manager finds this service; getServiceName returns it.
     */
    public static final String SERVICE_NAME = "CopiarHorarioDisponivelClinicoService";

    /**
     * Every argument key is optional, but at least one origin and one destination must be given.
     * When the attendant and resource keys are absent, the center entry is read without a null
     * check, and a missing center fails with a NullPointerException that is reported as an
     * internal error.
     */
    public static final String IN_CENTRO_CLINICO_ORIGEM_OPT = "centroClinicoOrigem";
    public static final String IN_ATENDENTE_CLINICO_ORIGEM_OPT = "atendenteClinicoOrigem";
    public static final String IN_RECURSO_CLINICO_ORIGEM_OPT = "recursoClinicoOrigem";
    public static final String IN_CENTRO_CLINICO_DESTINO_OPT = "centroClinicoDestino";
    public static final String IN_ATENDENTE_CLINICO_DESTINO_OPT = "atendenteClinicoDestino";
    public static final String IN_RECURSO_CLINICO_DESTINO_OPT = "recursoClinicoDestino";

    /*
     * (non-Javadoc)
     *
     * @see br.com.ixrenix.framework.core.service.IService#getServiceName()
     */
    public String getServiceName()
    {
        return SERVICE_NAME;
    }

    /*
     * (non-Javadoc)
     *
     * @see br.com.ixrenix.framework.core.service.IService#execute(br.com.ixrenix.framework.core.service.ServiceData)
     */
    @SuppressWarnings("unchecked")
    public void execute(final ServiceData serviceData)
                throws ServiceException
    {

        // The guard avoids building the concatenated message when debug logging is off.
        if (log.isDebugEnabled())
        {
            log.debug("::Iniciando execução do servico" + getServiceName());
        }

        // Each argument is an IEntity wrapper and getObject unwraps the entity, so slots are added
        // to the list that the destination entity's getter returns, and that same entity is then
        // passed to objectUpdate.
        try
        {
            // Recuperar parametros de entrada- IN -
            CentroClinico inCentroClinicoOrigemOpt = ((serviceData.getArgumentList().containsProperty(IN_CENTRO_CLINICO_ORIGEM_OPT))
                        ? (CentroClinico) ((IEntity) serviceData.getArgumentList().getProperty(IN_CENTRO_CLINICO_ORIGEM_OPT))
                                    .getObject()
                        : null);

            ContratoClinicoAtendente inAtendenteClinicoOrigemOpt = ((serviceData.getArgumentList()
                        .containsProperty(IN_ATENDENTE_CLINICO_ORIGEM_OPT))
                                    ? (ContratoClinicoAtendente) ((IEntity) serviceData.getArgumentList().getProperty(
                                                IN_ATENDENTE_CLINICO_ORIGEM_OPT)).getObject()
                                    : null);

            RecursoClinico inRecursoClinicoOrigemOpt = ((serviceData.getArgumentList()
                        .containsProperty(IN_RECURSO_CLINICO_ORIGEM_OPT))
                                    ? (RecursoClinico) ((IEntity) serviceData.getArgumentList().getProperty(
                                                IN_RECURSO_CLINICO_ORIGEM_OPT)).getObject()
                                    : null);

            CentroClinico inCentroClinicoDestinoOpt = ((serviceData.getArgumentList()
                        .containsProperty(IN_CENTRO_CLINICO_DESTINO_OPT))
                                    ? (CentroClinico) ((IEntity) serviceData.getArgumentList().getProperty(
                                                IN_CENTRO_CLINICO_DESTINO_OPT)).getObject()
                                    : null);

            ContratoClinicoAtendente inAtendenteClinicoDestinoOpt = ((serviceData.getArgumentList()
                        .containsProperty(IN_ATENDENTE_CLINICO_DESTINO_OPT))
                                    ? (ContratoClinicoAtendente) ((IEntity) serviceData.getArgumentList().getProperty(
                                                IN_ATENDENTE_CLINICO_DESTINO_OPT)).getObject()
                                    : null);

            RecursoClinico inRecursoClinicoDestinoOpt = ((serviceData.getArgumentList()
                        .containsProperty(IN_RECURSO_CLINICO_DESTINO_OPT))
                                    ? (RecursoClinico) ((IEntity) serviceData.getArgumentList().getProperty(
                                                IN_RECURSO_CLINICO_DESTINO_OPT)).getObject()
                                    : null);

            // Bloco de instancia e atualização de variaveis de branco ou saída- INOUT/ OUT- (Object)
            List<HorarioDisponivel> horariosOrigem = null;
            // The attendant wins over the resource, and the resource over the center. For example,
            // passing both an attendant and a center as origin copies only the attendant's slots.
            if (inAtendenteClinicoOrigemOpt != null)
            {
                horariosOrigem = inAtendenteClinicoOrigemOpt.getHorariosDisponiveis();
            }
            else if (inRecursoClinicoOrigemOpt != null)
            {
                horariosOrigem = inRecursoClinicoOrigemOpt.getHorariosDisponiveis();
            }
            else
            // Centro Clínico
            {
                // Reached when no attendant or resource origin was passed; if the center origin is
                // also missing, this throws NullPointerException, which is caught below and turned
                // into an internal error.
                horariosOrigem = inCentroClinicoOrigemOpt.getHorariosDisponiveis();
            }

            List<HorarioDisponivel> horariosDestino = null;
            // The destination list is chosen with the same priority, but the saving step below
            // updates every destination argument that is not null, not only the one whose list
            // changed.
            if (inAtendenteClinicoDestinoOpt != null)
            {
                horariosDestino = inAtendenteClinicoDestinoOpt.getHorariosDisponiveis();
            }
            else if (inRecursoClinicoDestinoOpt != null)
            {
                horariosDestino = inRecursoClinicoDestinoOpt.getHorariosDisponiveis();
            }
            else
            // Centro Clínico
            {
                horariosDestino = inCentroClinicoDestinoOpt.getHorariosDisponiveis();
            }

            /*
             * Adiciona no destino uma copia de cada horario da origem que ainda nao existe no destino
             */
            log.debug("Acrescenta os horários disponíveis de ORIGEM no DESTINO");
            // Each source slot is looked up linearly in the destination, so the work grows as
            // source size times destination size; a slot that HorarioDisponivel.equals finds
            // already present is skipped.
            for (HorarioDisponivel horario : horariosOrigem)
            {
                boolean achouHorarioNaLista = false;
                for (HorarioDisponivel horarioDestino : horariosDestino)
                {
                    if (horarioDestino.equals(horario))
                    {
                        achouHorarioNaLista = true;
                        break;
                    }
                }
                if (!achouHorarioNaLista)
                {
                    // The clone, not the source slot, goes into the destination. Because the
                    // destination list grows inside this loop, clones added here are also compared
                    // against later source slots.
                    horariosDestino.add((HorarioDisponivel) horario.clone());
                }
            }

            log.debug("Gravando as alterações");

            // Each destination kind is checked on its own, so passing several destinations saves
            // each of them and adds one SUCESSO message per entity.
            if (inCentroClinicoDestinoOpt != null)
            {
                UtilsCrud.objectUpdate(getServiceManager(), inCentroClinicoDestinoOpt, serviceData);
                addInfoMessage(serviceData, "SUCESSO", new Object[] { inCentroClinicoDestinoOpt });
            }
            if (inAtendenteClinicoDestinoOpt != null)
            {
                UtilsCrud.objectUpdate(getServiceManager(), inAtendenteClinicoDestinoOpt, serviceData);
                addInfoMessage(serviceData, "SUCESSO", new Object[] { inAtendenteClinicoDestinoOpt });
            }
            if (inRecursoClinicoDestinoOpt != null)
            {
                UtilsCrud.objectUpdate(getServiceManager(), inRecursoClinicoDestinoOpt, serviceData);
                addInfoMessage(serviceData, "SUCESSO", new Object[] { inRecursoClinicoDestinoOpt });
            }

            // Fim de execucao do servico
            log.debug("::Fim da execução do serviço");
        }
        catch (final BusinessException e)
        {
            // Business errors are rethrown with their own error list, so the caller sees the
            // original messages.
            log.fatal(e.getErrorList());
            // Criar message list
            throw new ServiceException(e.getErrorList());
        }
        catch (final Exception e)
        {
            log.fatal(e.getMessage());
            // Any other failure, such as a missing origin or destination argument, is wrapped as
            // one internal error.
            throw new ServiceException(MessageList.createSingleInternalError(e));
        }
    }

    /**
     * Builds two Thursday slot lists, one for a center and one for a resource, each with semanaMes
     * 0 and time ranges made by CalendarUtils.getCalendarTime.
     */
    public static void main(String[] args)
    {

        Calendar dataFim = CalendarUtils.getCalendar();
        int intervaloAtendimento = 30;

        Collection<HorarioDisponivelAgenda> horariosCentro = new ArrayList<HorarioDisponivelAgenda>();
        HorarioDisponivelAgenda horarioCentro;
        horarioCentro = new HorarioDisponivelAgenda();
        DiaSemana diaSemana = DiaSemana.QUINTA;
        horarioCentro.setDiaSemana(diaSemana);
        horarioCentro.setSemanaMes(0);
        // The center ranges are 9:00 to 11:20 and 13:30 to 17:30; the resource ranges below are
        // 8:00 to 12:00 and 14:00 to 18:00, all on the same weekday.
        horarioCentro.setHoraInicial(CalendarUtils.getCalendarTime(9, 0));
        horarioCentro.setHoraFinal(CalendarUtils.getCalendarTime(11, 20));
        horariosCentro.add(horarioCentro);

        horarioCentro = new HorarioDisponivelAgenda();
        horarioCentro.setDiaSemana(diaSemana);
        horarioCentro.setSemanaMes(0);
        horarioCentro.setHoraInicial(CalendarUtils.getCalendarTime(13, 30));
        horarioCentro.setHoraFinal(CalendarUtils.getCalendarTime(17, 30));
        horariosCentro.add(horarioCentro);

        Collection<HorarioDisponivelAgenda> horariosRecurso = new ArrayList<HorarioDisponivelAgenda>();
        HorarioDisponivelAgenda horarioRecurso;
        horarioRecurso = new HorarioDisponivelAgenda();
        horarioRecurso.setDiaSemana(diaSemana);
        horarioRecurso.setSemanaMes(0);
        horarioRecurso.setHoraInicial(CalendarUtils.getCalendarTime(8, 0));
        horarioRecurso.setHoraFinal(CalendarUtils.getCalendarTime(12, 0));
        horariosRecurso.add(horarioRecurso);

        horarioRecurso = new HorarioDisponivelAgenda();
        horarioRecurso.setDiaSemana(diaSemana);
        horarioRecurso.setSemanaMes(0);
        horarioRecurso.setHoraInicial(CalendarUtils.getCalendarTime(14, 0));
        horarioRecurso.setHoraFinal(CalendarUtils.getCalendarTime(18, 0));
        horariosRecurso.add(horarioRecurso);

    }

}
