/*
 * Holds one day's table of schedule cells: a date, an interval value and a list of HorarioCelula
 * objects. toString shows only the date, formatted by CalendarUtils.formatDate.
 */
package br.com.ixrenix.clinico.services;

import br.com.ixrenix.framework.core.util.CalendarUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Essa é uma classe agregadora. Tem uma lista de horarios de agendamento além de uma data informativa
 *
 */
public class HorarioTabela

{

    // Data da tabela
    private Calendar dataAgendamento;
    // Intervalo entre horários
    private int intervaloAtendimento;

    /**
     * Starts as an empty list so cells can be added through the getter; the setter replaces the
     * list and may leave it null.
     */
    private List<HorarioCelula> horariosCelula = new ArrayList<HorarioCelula>();

    public HorarioTabela()
    {

    }

    public Calendar getDataAgendamento()
    {
        return dataAgendamento;
    }

    public void setDataAgendamento(Calendar dataAgendamento)
    {
        this.dataAgendamento = dataAgendamento;
    }

    /**
     * Stays 0 until set; this class does not use it to build the cells.
     */
    public int getIntervaloAtendimento()
    {
        return intervaloAtendimento;
    }

    public void setIntervaloAtendimento(int intervaloAtendimento)
    {
        this.intervaloAtendimento = intervaloAtendimento;
    }

    public List<HorarioCelula> getHorariosCelula()
    {
        return horariosCelula;
    }

    public void setHorariosCelula(List<HorarioCelula> horariosCelula)
    {
        this.horariosCelula = horariosCelula;
    }

    @Override
    public String toString()
    {
        String result = "";
        result += CalendarUtils.formatDate(this.dataAgendamento);
        return result;
    }

}
