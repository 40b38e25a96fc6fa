// Stand-in for the basic module's DiaSemana, written from this project's callers.
package br.com.ixrenix.basic.entities.commons;

import java.util.Calendar;

/** The days of the week, Sunday first, with java.util.Calendar's index and a short name. */
public enum DiaSemana
{
    DOMINGO(Calendar.SUNDAY, "Dom"),
    SEGUNDA(Calendar.MONDAY, "Seg"),
    TERCA(Calendar.TUESDAY, "Ter"),
    QUARTA(Calendar.WEDNESDAY, "Qua"),
    QUINTA(Calendar.THURSDAY, "Qui"),
    SEXTA(Calendar.FRIDAY, "Sex"),
    SABADO(Calendar.SATURDAY, "Sáb");

    private final int calendarIndex;
    private final String abreviaca;

    DiaSemana(int calendarIndex, String abreviaca)
    {
        this.calendarIndex = calendarIndex;
        this.abreviaca = abreviaca;
    }

    public int getCalendarIndex()
    {
        return calendarIndex;
    }

    public String getAbreviaca()
    {
        return abreviaca;
    }
}
