/*
 * A JPA entity mapped to table clinico_procedimento_tabela. It stores a price (valor) for one
 * ProcedimentoClinico within one ContratoClinicoCategoria, and both links are many-to-one joins.
 * Its string constants name the properties, and the two relation names also serve as the join
 * column and foreign-key names.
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

@Entity
@Table(name = "clinico_procedimento_tabela")
public class ProcedimentoTabela {
	/**
	 * Property-name constants. CONTRATO_CLINICO_CATEGORIA and PROCEDIMENTO_CLINICO double as the
	 * column and constraint names in the mappings below.
	 */
	public static final String VALOR = "valor";
	public static final String PROCEDIMENTO_CLINICO = "procedimentoClinico";
	public static final String CONTRATO_CLINICO_CATEGORIA = "contratoClinicoCategoria";
	
	//Propriedades Basicas
	private long id = -1;
	private BigDecimal valor;
	private ProcedimentoClinico procedimentoClinico;
	private ContratoClinicoCategoria contratoClinicoCategoria;
	
	/**
	 * The id field starts at -1 and receives its key from the database's IDENTITY column on
	 * insert.
	 */
	@Id
	@GeneratedValue(strategy=GenerationType.IDENTITY)
	public long getId() {
		return id;
	}
	public void setId(long id) {
		this.id = id;
	}
	
	@Column
	public BigDecimal getValor() {
		return valor;
	}
	public void setValor(BigDecimal valor) {
		this.valor = valor;
	}

	/**
	 * The foreign key column and its constraint are both named contratoClinicoCategoria.
	 */
	@ManyToOne
	@JoinColumn(name = CONTRATO_CLINICO_CATEGORIA)
	@ForeignKey(name = CONTRATO_CLINICO_CATEGORIA)
	public ContratoClinicoCategoria getContratoClinicoCategoria() {
		return contratoClinicoCategoria;
	}
	public void setContratoClinicoCategoria(ContratoClinicoCategoria contratoClinicoCategoria) {
		this.contratoClinicoCategoria = contratoClinicoCategoria;
	}
	
	//RELACIONAMENTO X -> 1 COM PROCEDIMENTO_CLINICO.
	@ManyToOne
	@JoinColumn(name=PROCEDIMENTO_CLINICO)
	@ForeignKey(name=PROCEDIMENTO_CLINICO)
	public ProcedimentoClinico getProcedimentoClinico() {
		return procedimentoClinico;
	}
	public void setProcedimentoClinico(ProcedimentoClinico procedimentoClinico) {
		this.procedimentoClinico = procedimentoClinico;
	}
	
	/**
	 * Renders the procedure's text followed by the formatted valor in parentheses.
	 * procedimentoClinico must be set, since it is dereferenced directly.
	 */
	public String toString(){
		String result = "";
		result += procedimentoClinico.toString();
		result += " (" + DecimalUtils.formatBigDecimal(valor) + ")";
		return result;
	}
}
