/*
 * Maps a performed procedure row in clinico_procedimento_realizado, linking a ProcedimentoTabela
 * entry to an AgendamentoClinico with a quantity, a unit value and a total value. Both links are
 * many-to-one, and each join column and foreign key takes its name from a property constant.
 * valorTotal is stored in its own column and set independently; no code here computes it from
 * quantidade and valorUnitario.
 */
package br.com.ixrenix.clinico.entities;

import br.com.ixrenix.framework.core.util.DecimalUtils;

import java.math.BigDecimal;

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
 * 
 * Entity : ProcedimentoRealizado
 *
 */
@Entity
@Table(name="clinico_procedimento_realizado")
public class ProcedimentoRealizado {
	/**
	 * Property names read by the generic IEntity API; the two link constants also name the join
	 * columns and foreign keys.
	 */
	public static final String QUANTIDADE = "quantidade";
	public static final String VALOR_UNITARIO = "valorUnitario";
	public static final String VALOR_TOTAL = "valorTotal";
	public static final String PROCEDIMENTO_TABELA = "procedimentoTabela";
	public static final String AGENDAMENTO_CLINICO = "agendamentoClinico";
	
	private long id;
	private int quantidade;
	private BigDecimal valorUnitario;
	private BigDecimal valorTotal;
	private ProcedimentoTabela procedimentoTabela;
	private AgendamentoClinico agendamentoClinico;
	
	/**
	 * Construtor 
	 */
	public ProcedimentoRealizado() {
		// Starts at -1 until the database identity column assigns a real id on insert.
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
	 * @return quantidade
	 */
	@Column
	public int getQuantidade() {
		return quantidade;
	}
	
	/**
	 * @param quantidade
	 */
	public void setQuantidade(int quantidade) {
		this.quantidade = quantidade;
	}
	
	/**
	 * @return valorUnitario
	 */
	@Column
	public BigDecimal getValorUnitario() {
		return valorUnitario;
	}
	
	/**
	 * @param valorUnitario
	 */
	public void setValorUnitario(BigDecimal valorUnitario) {
		this.valorUnitario = valorUnitario;
	}
	
	/**
	 * @return valorTotal
	 */
	@Column
	public BigDecimal getValorTotal() {
		return valorTotal;
	}
	
	/**
	 * @param valorTotal
	 */
	public void setValorTotal(BigDecimal valorTotal) {
		this.valorTotal = valorTotal;
	}

	/**
	 * @return procedimentoTabela
	 */
	@ManyToOne
	@JoinColumn(name=PROCEDIMENTO_TABELA)
	@ForeignKey(name=PROCEDIMENTO_TABELA)
	public ProcedimentoTabela getProcedimentoTabela() {
		return procedimentoTabela;
	}
	
	/**
	 * @param procedimentoTabela
	 */
	public void setProcedimentoTabela(ProcedimentoTabela procedimentoTabela) {
		this.procedimentoTabela = procedimentoTabela;
	}
	
	/**
	 * @return agendamentoClinico
	 */
	@ManyToOne
	@JoinColumn(name=AGENDAMENTO_CLINICO)
	@ForeignKey(name=AGENDAMENTO_CLINICO)
	public AgendamentoClinico getAgendamentoClinico() {
		return agendamentoClinico;
	}
	
	/**
	 * @param agendamentoClinico
	 */
	public void setAgendamentoClinico(AgendamentoClinico agendamentoClinico) {
		this.agendamentoClinico = agendamentoClinico;
	}

	/**
	 * Obter uma representação em string do ProcedimentoRealizado
	 * @return
	 */
	public String toString() {
		String result = "";
		
		// With a table entry, the text is the clinical procedure's text followed by the formatted
		// total, as "<procedure> (<total>)". This requires getProcedimentoClinico() to be
		// non-null, or it throws NullPointerException.
		if(procedimentoTabela != null) {
			result += procedimentoTabela.getProcedimentoClinico().toString()
			  		  + " ("
			  		  + DecimalUtils.formatBigDecimal(valorTotal)
			  		  + ")";
		} else {
			// Without a table entry, the text falls back to the id in brackets, giving "[-1]" for
			// an unsaved row.
			result += "[" + id + "]";
		}
		
		return result;
	}
}
