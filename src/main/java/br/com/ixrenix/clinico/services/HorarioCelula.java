package br.com.ixrenix.clinico.services;

import br.com.ixrenix.framework.core.util.CalendarUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Essa é uma classe agregadora. Tem uma lista de agendamentos para um horario
 * e indica a disponibilidade do centro, do atendente e do recurso nesse horario
 *
 */
public class HorarioCelula

{

    // Hora na celula
    private Calendar horaAgendamento;

    /**
     * Each flag stays false until set, so by default a cell counts as unavailable for the centro,
     * the atendente and the recurso.
     */
    boolean disponivelCentro = false;
    boolean disponivelAtendente = false;
    boolean disponivelRecurso = false;

    /**
     * Lista de agendamentos para a data/hora em questao
     */
    private List<AgendamentosBean> agendamentos = new ArrayList<AgendamentosBean>();

    public HorarioCelula()
    {

    }

    public Calendar getHoraAgendamento()
    {
        return horaAgendamento;
    }

    public void setHoraAgendamento(Calendar horaAgendamento)
    {
        this.horaAgendamento = horaAgendamento;
    }

    public String getHoraAgendamentoAsString()
    {
        return CalendarUtils.formatTime(horaAgendamento);
    }

    public boolean isDisponivelCentro()
    {
        return disponivelCentro;
    }

    public void setDisponivelCentro(boolean disponivel)
    {
        this.disponivelCentro = disponivel;
    }

    /**
     * @return the disponivelAtendente
     */
    public boolean isDisponivelAtendente()
    {
        return disponivelAtendente;
    }

    /**
     * @param disponivelAtendente the disponivelAtendente to set
     */
    public void setDisponivelAtendente(boolean disponivelAtendente)
    {
        this.disponivelAtendente = disponivelAtendente;
    }

    /**
     * @return the disponivelRecurso
     */
    public boolean isDisponivelRecurso()
    {
        return disponivelRecurso;
    }

    /**
     * @param disponivelRecurso the disponivelRecurso to set
     */
    public void setDisponivelRecurso(boolean disponivelRecurso)
    {
        this.disponivelRecurso = disponivelRecurso;
    }

    /**
     * @return the agendamentos
     */
    public List<AgendamentosBean> getAgendamentos()
    {
        return agendamentos;
    }

    /**
     * @param agendamentos the agendamentos to set
     */
    public void setAgendamentos(List<AgendamentosBean> agendamentos)
    {
        // The given list replaces the initial empty one without a copy. Later changes to it show
        // through getAgendamentos.
        this.agendamentos = agendamentos;
    }

    /**
     * Only the time of day is shown; agendamentos and the availability flags are left out.
     */
    @Override
    public String toString()
    {
        String result = "";
        result += CalendarUtils.formatTime(this.horaAgendamento);
        return result;
    }

}
