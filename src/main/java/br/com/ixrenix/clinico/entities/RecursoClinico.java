/*
 * A JPA entity mapped to table clinico_recurso: a named resource that belongs to one
 * CentroClinico. Its HorarioDisponivel entries are loaded together with it, in a fixed order. The
 * string constants name the properties, and CENTRO_CLINICO is also the join column and foreign-key
 * name.
 */
package br.com.ixrenix.clinico.entities;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.OrderBy;
import javax.persistence.Table;

import org.hibernate.annotations.ForeignKey;
import org.hibernate.annotations.LazyCollection;
import org.hibernate.annotations.LazyCollectionOption;

@Entity
@Table(name="clinico_recurso")
public class RecursoClinico {
	public static final String NOME = "nome";
	public static final String HORARIOS_DISPONIVEIS = "horariosDisponiveis";
	public static final String CENTRO_CLINICO = "centroClinico";
	
	//Propriedades Basicas
	private long id = -1;
	private String nome;
	/**
	 * Starts as an empty list, so entries can be added to a new resource without a null check.
	 */
	private List<HorarioDisponivel> horariosDisponiveis = new ArrayList<HorarioDisponivel>();
	private CentroClinico centroClinico;
	
	@Id
	@GeneratedValue(strategy=GenerationType.IDENTITY)
	public long getId() {
		return id;
	}
	public void setId(long id) {
		this.id = id;
	}
	
	/**
	 * Names longer than 50 characters do not fit the mapped column.
	 */
	@Column(length=50)
	public String getNome() {
		return nome;
	}
	public void setNome(String nome) {
		this.nome = nome;
	}
	
	//RELACIONAMENTO 1 -> X COM HORARIO_DISPONIVEL.
	@OneToMany
	@OrderBy("diaSemana, horaInicial")
	@LazyCollection(LazyCollectionOption.FALSE)
	@ForeignKey(name="recursoClinico")
	@JoinColumn(name="recursoClinico")
	public List<HorarioDisponivel> getHorariosDisponiveis() {
		return horariosDisponiveis;
	}
	public void setHorariosDisponiveis(List<HorarioDisponivel> horariosDisponiveis) {
		this.horariosDisponiveis = horariosDisponiveis;
	}
	
	//RELACIONAMENTO X -> 1 COM CENTRO_CLINICO.
	@ManyToOne
	@JoinColumn(name=CENTRO_CLINICO)
	@ForeignKey(name=CENTRO_CLINICO)
	public CentroClinico getCentroClinico() {
		return centroClinico;
	}
	public void setCentroClinico(CentroClinico centroClinico) {
		this.centroClinico = centroClinico;
	}

	/**
	 * Shows only the name; a null name yields the text null.
	 */
	public String toString(){
		String result = "";
		result += nome;
		return result;
	}
}
