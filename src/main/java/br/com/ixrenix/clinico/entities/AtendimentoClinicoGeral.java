/*
 * Persists the general kind of clinical attendance as rows of the shared attendance table whose
 * tipo column holds GER. It keeps three free texts of up to 2000 characters each. The string
 * constants match the property names.
 */
package br.com.ixrenix.clinico.entities;

import javax.persistence.Column;
import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;

/**
 * General attendance: anamnesis, prescription and treatment texts. The receita template reads
 * atendimentoClinico.receita.
 */
@Entity
@DiscriminatorValue(value = "GER")
public class AtendimentoClinicoGeral extends AtendimentoClinico {
	public static final String ANAMNESE = "anamnese";
	public static final String RECEITA = "receita";
	public static final String TRATAMENTO = "tratamento";

	private String anamnese;
	private String receita;
	private String tratamento;

	/**
	 * Texts longer than the 2000 characters set here do not fit the column.
	 */
	@Column(length = 2000)
	public String getAnamnese() {
		return anamnese;
	}

	public void setAnamnese(String anamnese) {
		this.anamnese = anamnese;
	}

	@Column(length = 2000)
	public String getReceita() {
		return receita;
	}

	public void setReceita(String receita) {
		this.receita = receita;
	}

	@Column(length = 2000)
	public String getTratamento() {
		return tratamento;
	}

	public void setTratamento(String tratamento) {
		this.tratamento = tratamento;
	}

	/**
	 * Shows only the anamnesis; when it is unset, string concatenation turns the null into the
	 * text null.
	 */
	@Override
	public String toString() {
		String result = "";
		result += this.anamnese;
		return result;
	}
}
