/*
 * Maps the contract category subtype stored with discriminator value "CLIC" in the
 * ContratoCategoria hierarchy, adding a clinical center link and a list of ProcedimentoTabela
 * entries. The procedure list is a one-to-many whose foreign-key column, contratoClinicoCategoria,
 * lives in the ProcedimentoTabela table. It is loaded eagerly together with the category.
 */
package br.com.ixrenix.clinico.entities;

import br.com.ixrenix.basic.entities.ContratoCategoria;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;

import org.hibernate.annotations.ForeignKey;
import org.hibernate.annotations.LazyCollection;
import org.hibernate.annotations.LazyCollectionOption;

@Entity
@DiscriminatorValue("CLIC")
public class ContratoClinicoCategoria extends ContratoCategoria {
	public static final String PROCEDIMENTOS_TABELA = "procedimentosTabela";
	public static final String CENTRO_CLINICO = "centroClinico";

    private List<ProcedimentoTabela> procedimentosTabela;
    private CentroClinico centroClinico;

    /**
     * Construtor
     */
    public ContratoClinicoCategoria() {
        // Starts empty so procedures can be added before the category is saved; centroClinico
        // stays null until set.
        procedimentosTabela = new ArrayList<ProcedimentoTabela>();
    }
    
    /**
     * @return the centroClinico
     */
    @ManyToOne
    @JoinColumn(name=CENTRO_CLINICO)
    @ForeignKey(name=CENTRO_CLINICO)
    public CentroClinico getCentroClinico() {
        return centroClinico;
    }

	/**
	 * @param centroClinico the centroClinico to set
	 */
    public void setCentroClinico(final CentroClinico centroClinico) {
        this.centroClinico = centroClinico;
    }

    /**
	 * @return the procedimentosTabela
	 */
    @OneToMany
    @LazyCollection(LazyCollectionOption.FALSE)
    @ForeignKey(name="contratoClinicoCategoria")
    @JoinColumn(name="contratoClinicoCategoria")
	public List<ProcedimentoTabela> getProcedimentosTabela() {
		// The join column name here is a literal rather than a constant, so renaming the column
		// means editing both annotation strings.
		return procedimentosTabela;
	}

	/**
	 * @param procedimentosTabela the procedimentosTabela to set
	 */
	public void setProcedimentosTabela(final List<ProcedimentoTabela> procedimentosTabela) {
		this.procedimentosTabela = procedimentosTabela;
	}
}
