package br.com.ixrenix.clinico.entities;

import br.com.ixrenix.basic.entities.commons.DiaSemana;
import br.com.ixrenix.framework.core.util.CalendarUtils;

import java.util.Calendar;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 
 * Entity : HorarioDisponivel
 *
 */
@Entity
@Table(name="clinico_horario_disponivel")
public class HorarioDisponivel {
	public static final String HORA_INICIAL = "horaInicial";
	public static final String HORA_FINAL = "horaFinal";
	public static final String SEMANA_MES = "semanaMes";
	public static final String DIA_SEMANA = "diaSemana";

	private long id;
	private Calendar horaInicial;
	private Calendar horaFinal;
	private int semanaMes;
	private DiaSemana diaSemana;
	
	/**
	 * Construtor
	 */
	public HorarioDisponivel() {
		// -1 marks an unsaved slot. The database assigns the real id on insert through the
		// identity column.
		id = -1;
	}
	
	@Id
	@GeneratedValue(strategy=GenerationType.IDENTITY)
	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	/**
	 * @return horaInicial
	 */
	@Column(columnDefinition="TIME")
	public Calendar getHoraInicial() {
		// Stored as a TIME column, so only the time of day survives; the date part of the Calendar
		// is not kept.
		return horaInicial;
	}
	
	/**
	 * @param horaInicial
	 */
	public void setHoraInicial(Calendar horaInicial) {
		this.horaInicial = horaInicial;
	}
	
	/**
	 * @return horaFinal
	 */
	@Column(columnDefinition="TIME")
	public Calendar getHoraFinal() {
		return horaFinal;
	}
	
	/**
	 * @param horaFinal
	 */
	public void setHoraFinal(Calendar horaFinal) {
		this.horaFinal = horaFinal;
	}

	/**
	 * @return semanaMes
	 */
	@Column
	public int getSemanaMes() {
		return semanaMes;
	}

	/**
	 * @param semanaMes
	 */
	public void setSemanaMes(int semanaMes) {
		this.semanaMes = semanaMes;
	}

	/**
	 * @return diaSemana
	 */
	@Enumerated(EnumType.STRING)
	@Column(length=10)
	public DiaSemana getDiaSemana() {
		return diaSemana;
	}

	/**
	 * @param diaSemana
	 */
	public void setDiaSemana(DiaSemana diaSemana) {
		this.diaSemana = diaSemana;
	}

    /**
     * Obter uma string com todos os horarios disponiveis
     */
    public String toString() {
    	String result = "";
    	
        result += diaSemana + " ";
        // Formats as the day, then start and end as hours. For example, 08:30 to 12:00 gives
        // "<diaSemana> 08:30-12:00". A null diaSemana prints as "null".
        result += CalendarUtils.formatDate("HH:mm", horaInicial);
        result += "-";
        result += CalendarUtils.formatDate("HH:mm", horaFinal);
        
        return result;
    }
    
    public Object clone()throws CloneNotSupportedException {
        HorarioDisponivel clone = new HorarioDisponivel();

        clone.setDiaSemana(diaSemana);
        // Times are copied, so changing the clone's Calendars leaves this slot untouched; a null
        // time stays null. id is not copied, so the clone stays at -1 and saves as a new row.
        clone.setHoraFinal(horaFinal == null ? null : (Calendar) horaFinal.clone());
        clone.setHoraInicial(horaInicial == null ? null : (Calendar) horaInicial.clone());
        clone.setSemanaMes(semanaMes);

        return clone;
    }
    
    /**
     * Comparar o horario passado com o atual
     * Se for igual pois retornar true.
     */
    public boolean equals(Object obj) {
    	if (!(obj instanceof HorarioDisponivel))
    		return false;
    	HorarioDisponivel other = (HorarioDisponivel)obj;
    	
    	// id is ignored. Two slots match on day, start, end and semanaMes, with times compared
    	// through diffTime rather than Calendar.equals.
    	if(other.diaSemana == this.diaSemana 
    			&& CalendarUtils.diffTime(other.horaInicial, this.horaInicial) == 0 
    			&& CalendarUtils.diffTime(other.horaFinal, this.horaFinal) == 0
    			&& other.semanaMes == this.semanaMes) {
    		return true;
    	} else {
    		return false;
    	}
    }

    /** Built from the fields that equals compares exactly, so equal slots share a hash. */
    public int hashCode() {
    	return 31 * (diaSemana == null ? 0 : diaSemana.hashCode()) + semanaMes;
    }
}
