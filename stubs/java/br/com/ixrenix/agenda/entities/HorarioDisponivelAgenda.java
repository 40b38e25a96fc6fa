// Stand-in for the agenda module's HorarioDisponivelAgenda, written from this project's callers.
package br.com.ixrenix.agenda.entities;

import br.com.ixrenix.basic.entities.commons.DiaSemana;
import java.util.Calendar;

/** A time range on a weekday of the general agenda. */
public class HorarioDisponivelAgenda
{
    private DiaSemana diaSemana;
    private int semanaMes;
    private Calendar horaInicial;
    private Calendar horaFinal;

    public DiaSemana getDiaSemana()
    {
        return diaSemana;
    }

    public void setDiaSemana(DiaSemana diaSemana)
    {
        this.diaSemana = diaSemana;
    }

    public int getSemanaMes()
    {
        return semanaMes;
    }

    public void setSemanaMes(int semanaMes)
    {
        this.semanaMes = semanaMes;
    }

    public Calendar getHoraInicial()
    {
        return horaInicial;
    }

    public void setHoraInicial(Calendar horaInicial)
    {
        this.horaInicial = horaInicial;
    }

    public Calendar getHoraFinal()
    {
        return horaFinal;
    }

    public void setHoraFinal(Calendar horaFinal)
    {
        this.horaFinal = horaFinal;
    }
}
