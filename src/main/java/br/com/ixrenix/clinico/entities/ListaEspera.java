/*
 * Maps one waiting-list entry to the table clinico_lista_espera: the patient's name and phone, the
 * entry date, an integer priority, and the centre and category it belongs to through foreign-key
 * columns. The string constants repeat the property names, and two of them also name the join
 * columns. A rename of either of those properties therefore also renames its database column.
 * toString gives just the patient's name.
 */
package br.com.ixrenix.clinico.entities;

import java.util.Calendar;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import org.hibernate.annotations.ForeignKey;

/**
 * A patient waiting for a place at a centre, with a category and a priority.
 */
@Entity
@Table(name = "clinico_lista_espera")
public class ListaEspera {
	public static final String NOME_PACIENTE = "nomePaciente";
	public static final String CENTRO_CLINICO = "centroClinico";
	public static final String DATA_ENTRADA = "dataEntrada";
	public static final String LISTA_ESPERA_CATEGORIA = "listaEsperaCategoria";
	public static final String PRIORIDADE = "prioridade";
	public static final String TELEFONE = "telefone";

	/**
	 * The id stays at -1 until the identity column supplies one on insert; the tests read -1 as an
	 * entity that was not saved.
	 */
	private long id = -1;
	private String nomePaciente;
	private CentroClinico centroClinico;
	private Calendar dataEntrada;
	private ListaEsperaCategoria listaEsperaCategoria;
	/**
	 * A priority that is never set stays at the int default 0; no range is enforced here.
	 */
	private int prioridade;
	private String telefone;

	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	/**
	 * A name has room for at most 50 characters in the column.
	 */
	@Column(length = 50)
	public String getNomePaciente() {
		return nomePaciente;
	}

	public void setNomePaciente(String nomePaciente) {
		this.nomePaciente = nomePaciente;
	}

	/**
	 * The join column takes its name from CENTRO_CLINICO, so the column is called centroClinico,
	 * and the constraint is named listaEsperaCentroClinico.
	 */
	@ManyToOne
	@JoinColumn(name = CENTRO_CLINICO)
	@ForeignKey(name = "listaEsperaCentroClinico")
	public CentroClinico getCentroClinico() {
		return centroClinico;
	}

	public void setCentroClinico(CentroClinico centroClinico) {
		this.centroClinico = centroClinico;
	}

	@Column
	public Calendar getDataEntrada() {
		return dataEntrada;
	}

	public void setDataEntrada(Calendar dataEntrada) {
		this.dataEntrada = dataEntrada;
	}

	/**
	 * Here one constant names the property, the join column and the foreign key constraint alike.
	 */
	@ManyToOne
	@JoinColumn(name = LISTA_ESPERA_CATEGORIA)
	@ForeignKey(name = LISTA_ESPERA_CATEGORIA)
	public ListaEsperaCategoria getListaEsperaCategoria() {
		return listaEsperaCategoria;
	}

	public void setListaEsperaCategoria(ListaEsperaCategoria listaEsperaCategoria) {
		this.listaEsperaCategoria = listaEsperaCategoria;
	}

	@Column
	public int getPrioridade() {
		return prioridade;
	}

	public void setPrioridade(int prioridade) {
		this.prioridade = prioridade;
	}

	/**
	 * The phone column holds up to 15 characters.
	 */
	@Column(length = 15)
	public String getTelefone() {
		return telefone;
	}

	public void setTelefone(String telefone) {
		this.telefone = telefone;
	}

	@Override
	public String toString() {
		String result = "";
		result += nomePaciente;
		return result;
	}
}
