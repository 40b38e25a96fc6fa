/*
 * JPA entity for a clinical contract, stored as a subtype of Contrato under discriminator value
 * CLI. It adds a referral text, a list of clinical appointments and a typed view of the inherited
 * category. The first appointment's consultation is also exposed as a derived value that is not
 * persisted.
 */
package br.com.ixrenix.clinico.entities;

import br.com.ixrenix.basic.entities.Contrato;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.Column;
import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.Transient;

import org.hibernate.annotations.ForeignKey;
import org.hibernate.annotations.LazyCollection;
import org.hibernate.annotations.LazyCollectionOption;

@Entity
@DiscriminatorValue(value = "CLI")
public class ContratoClinico extends Contrato
{
	public static final String CATEGORIA = "categoria";
	public static final String ENCAMINHADO_POR = "encaminhadoPor";
	public static final String AGENDAMENTOS_CLINICO = "agendamentosClinico";
	public static final String CONTRATO_CLINICO_CATEGORIA = "contratoClinicoCategoria";

	private String encaminhadoPor;
	private List<AgendamentoClinico> agendamentosClinico = new ArrayList();

	/**
	 * Reads and writes the inherited categoria field, mapped here through column
	 * contratoClinicoCategoria. The cast throws ClassCastException if that field holds a category
	 * of another type.
	 */
	@ManyToOne()
	@JoinColumn(name = "contratoClinicoCategoria")
	@ForeignKey(name = "contratoClinicoCategoria")
	public ContratoClinicoCategoria getContratoClinicoCategoria()
	{
		return (ContratoClinicoCategoria) super.categoria;
	}

	public void setContratoClinicoCategoria(final ContratoClinicoCategoria contratoClinicoCategoria)
	{
		super.categoria = contratoClinicoCategoria;
	}

	@Column(length = 255)
	public String getEncaminhadoPor()
	{
		return this.encaminhadoPor;
	}

	public void setEncaminhadoPor(final String encaminhadoPor)
	{
		this.encaminhadoPor = encaminhadoPor;
	}

	/**
	 * Eagerly loaded and owned by the contract, with the foreign key in column contratoClinico on
	 * the appointment rows.
	 */
	@OneToMany()
	@LazyCollection(LazyCollectionOption.FALSE)
	@ForeignKey(name = "contratoClinico")
	@JoinColumn(name = "contratoClinico")
	public List<AgendamentoClinico> getAgendamentosClinico()
	{
		return this.agendamentosClinico;
	}

	public void setAgendamentosClinico(final List<AgendamentoClinico> agendamentosClinico)
	{
		this.agendamentosClinico = agendamentosClinico;
	}

	/**
	 * Derived on every call and never persisted. Returns null when there are no appointments or
	 * when the first one has no consultation, and never looks past index 0. The list has no
	 * OrderBy, so which appointment counts as first depends on load order.
	 */
	@Transient
	public AtendimentoClinico getPrimeiroAtendimentoClinico()
	{
		if (this.agendamentosClinico.size() > 0)
		{
			if (this.agendamentosClinico.get(0).getAtendimentoClinico() != null)
			{
				return this.agendamentosClinico.get(0).getAtendimentoClinico();
			}
		}
		return null;
	}

}
