package br.com.ixrenix.clinico.util;

import br.com.ixrenix.clinico.entities.HorarioDisponivel;
import br.com.ixrenix.clinico.services.AgendamentosBean;
import br.com.ixrenix.clinico.services.HorarioCelula;
import br.com.ixrenix.clinico.services.HorarioTabela;
import br.com.ixrenix.framework.core.exception.BusinessException;
import br.com.ixrenix.framework.core.util.CalendarUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * Builds the day's grid of time cells used by the schedule and places appointments into it.
 */
public class AgendaUtils
{
    /**
     * Steps run in this order: centre cells first, then attendant and resource availability marks,
     * then appointment placement. The fallback cell is inserted only after the marks, so those
     * loops never see it.
     */
    public static HorarioTabela organizarListaAtendimento(List<AgendamentosBean> listaAtendimentos, int intervaloAtendimento, Calendar data, Collection<HorarioDisponivel> horariosCentro, Collection<HorarioDisponivel> horariosAtendente, Collection<HorarioDisponivel> horariosRecurso)
        throws BusinessException
    {

        // Criar a tabela de horario com base no periodo de funcionamento da clinica
        HorarioTabela tabela = criarTabelaHorarioCentro(data, intervaloAtendimento, horariosCentro);

        // Modifica a marcacao da HorarioCelula de acordo com os horarios disponiveis do Atendente e Recurso
        concatenarHorarioDisponivel(tabela, horariosAtendente, horariosRecurso);

        // One shared fallback cell, created only on the first appointment that fits no cell, holds
        // every appointment outside the centre's hours.
        HorarioCelula celulaEncaixe = null;

        // Para cada Agendamento, coloca na HorarioCelula correspondente.
        for (AgendamentosBean agendamento : listaAtendimentos)
        {
            Calendar horaAgendamento = agendamento.getHoraAgendamento();

            boolean encaixou = false;

            // Para cada horario na tabela
            for (Iterator iterator = tabela.getHorariosCelula().iterator(); iterator.hasNext();)
            {
                HorarioCelula celula = (HorarioCelula) iterator.next();

                // The difference is in minutes, the same unit as intervaloAtendimento. With
                // interval 30 and cells at 09:00 and 09:30, a 09:40 appointment gives 10 against
                // 09:30 and lands there.
                long diferenca = CalendarUtils.diffTime(celula.getHoraAgendamento(), horaAgendamento);

                if ((0 <= diferenca) && (diferenca < intervaloAtendimento))
                {
                    // Adicionar o agendamento
                    celula.getAgendamentos().add(agendamento);
                    encaixou = true;
                }
            }

            // Quando nao encaixar, colocar na celula 00:00 ou criar
            if (!encaixou)
            {
                if (null == celulaEncaixe)
                {
                    // Para o caso de agendamentos fora do horario de atendimento
                    celulaEncaixe = new HorarioCelula();
                    celulaEncaixe.setDisponivelCentro(false);
                    celulaEncaixe.setDisponivelAtendente(false);
                    celulaEncaixe.setDisponivelRecurso(false);

                    celulaEncaixe.setHoraAgendamento(CalendarUtils.getCalendarTime(0, 0));
                    // Index 0 makes the 00:00 fallback the first row; all three availability flags
                    // are false.
                    tabela.getHorariosCelula().add(0, celulaEncaixe);
                }
                celulaEncaixe.getAgendamentos().add(agendamento);
            }
        }
        return tabela;
    }

    /**
     * Cria a tabela com os horarios disponiveis do centro clinico.
     */
    public static HorarioTabela criarTabelaHorarioCentro(Calendar data, int intervaloAtendimento, Collection<HorarioDisponivel> horariosCentro)
        throws BusinessException
    {
        HorarioTabela tabela = new HorarioTabela();

        tabela.setDataAgendamento(data);
        tabela.setIntervaloAtendimento(intervaloAtendimento);

        // horariosCentro must not be null: the lookup then returns null and the loop below fails.
        Collection<HorarioDisponivel> horarios = obterListaHorarioDisponivel(horariosCentro, data);

        // Para cada horario disponivel, criar as celulas de horario
        for (HorarioDisponivel horario : horarios)
        {
            long duracaoPeriodo = CalendarUtils.diffTime(horario.getHoraInicial(), horario.getHoraFinal()); // duração de
            // cada
            // periodo. Ex.: de 9h as 12h

            long celulaHorario = duracaoPeriodo / intervaloAtendimento;

            // Integer division drops a trailing remainder. A 09:00–12:00 period is 180 minutes;
            // with interval 40 that gives 4 cells (09:00, 09:40, 10:20, 11:00), and the last 20
            // minutes get no cell. An interval of 0 throws ArithmeticException.
            for (int i = 0; i < celulaHorario; i++)
            {
                HorarioCelula horarioCelula = new HorarioCelula();
                horarioCelula.setDisponivelCentro(true);

                // The clone gives each cell its own Calendar; adding to horaInicial directly would
                // shift the period's start for every later cell.
                Calendar hora = (Calendar) horario.getHoraInicial().clone();
                hora.add(Calendar.MINUTE, i * intervaloAtendimento);
                horarioCelula.setHoraAgendamento(hora);
                tabela.getHorariosCelula().add(horarioCelula);
            }
        }

        return tabela;
    }

    /**
     * Selects the periods for the weekday of data. Entries for that week of the month (semanaMes
     * equal to WEEK_OF_MONTH) replace the defaults (semanaMes 0) entirely. Returns null when
     * horarios is null and an empty list when nothing matches.
     */
    public static Collection<HorarioDisponivel> obterListaHorarioDisponivel(Collection<HorarioDisponivel> horarios, Calendar data)
    {
        int diaSemana = data.get(Calendar.DAY_OF_WEEK);
        int semanaMes = data.get(Calendar.WEEK_OF_MONTH);

        if (horarios != null)
        {
            Collection<HorarioDisponivel> personalizado = new ArrayList<HorarioDisponivel>();
            Collection<HorarioDisponivel> padrao = new ArrayList<HorarioDisponivel>();

            for (HorarioDisponivel horarioDisponivel : horarios)
            {

                if (horarioDisponivel.getDiaSemana().getCalendarIndex() == diaSemana)
                {

                    if (horarioDisponivel.getSemanaMes() == semanaMes)
                    {
                        personalizado.add(horarioDisponivel);
                    } else if (horarioDisponivel.getSemanaMes() == 0)
                    {
                        // padrao
                        padrao.add(horarioDisponivel);
                    }
                }
            }

            // Defaults are used only when no week-specific entry exists; the two lists are never
            // merged.
            if (personalizado.isEmpty())
            {
                return padrao;
            }

            return personalizado;
        }

        return null;
    }

    /**
     * A cell is marked available only when its whole slot, from its start to start plus the
     * interval, lies inside one of the periods of the table's day, chosen as for the centre.
     * Flags are only ever set to true here, never cleared.
     */
    public static void concatenarHorarioDisponivel(HorarioTabela tabela, Collection<HorarioDisponivel> horariosAtendente, Collection<HorarioDisponivel> horariosRecurso)
    {
        horariosAtendente = obterListaHorarioDisponivel(horariosAtendente, tabela.getDataAgendamento());
        horariosRecurso = obterListaHorarioDisponivel(horariosRecurso, tabela.getDataAgendamento());

        if (horariosAtendente != null)
        {

            // Para cada horario disponivel do atendente
            for (HorarioDisponivel horarioAtendente : horariosAtendente)
            {

                // Procura por todos os horarios da tabela
                for (HorarioCelula horaCelulaAtendente : tabela.getHorariosCelula())
                {

                    // Para o horario de atendimento ou depois do inicio
                    if (horaCelulaAtendente.getHoraAgendamento().compareTo(horarioAtendente.getHoraInicial()) >= 0)
                    {

                        // Intervalo em que se deve encaixar uma celula, ou o fim para o atendimento.
                        Calendar intervaloCelula = (Calendar) horaCelulaAtendente.getHoraAgendamento().clone();
                        intervaloCelula.add(Calendar.MINUTE, tabela.getIntervaloAtendimento());

                        /*
                         * Quando o tempo termina fora o final em relacao ao fim do horario disponivel, parar de procurar por
                         * mais.
                         */
                        if (intervaloCelula.compareTo(horarioAtendente.getHoraFinal()) <= 0)
                        {
                            horaCelulaAtendente.setDisponivelAtendente(true);
                        } else
                        {
                            // The break relies on cells being in ascending time order. It ends the
                            // scan for this period only, and the next period starts again from the
                            // first cell.
                            break;
                        }
                    }
                }
            }
        }

        // Resource periods follow the same rule as the attendant periods above.
        if (horariosRecurso != null)
        {

            for (HorarioDisponivel horarioRecurso : horariosRecurso)
            {

                for (HorarioCelula horaCelulaRecurso : tabela.getHorariosCelula())
                {

                    if (horaCelulaRecurso.getHoraAgendamento().compareTo(horarioRecurso.getHoraInicial()) >= 0)
                    {
                        Calendar intervaloCelula = (Calendar) horaCelulaRecurso.getHoraAgendamento().clone();
                        intervaloCelula.add(Calendar.MINUTE, tabela.getIntervaloAtendimento());
                        if (intervaloCelula.compareTo(horarioRecurso.getHoraFinal()) <= 0)
                        {
                            horaCelulaRecurso.setDisponivelRecurso(true);
                        } else
                        {
                            break;
                        }
                    }
                }
            }
        }
    }
}
