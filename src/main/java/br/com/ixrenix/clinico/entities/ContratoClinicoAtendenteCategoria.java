/*
 * Maps the category subtype for attendant contracts, stored with discriminator value "CLAC" in the
 * ContratoCategoria hierarchy. It adds a many-to-one link to a clinical center through the
 * centroClinico join column. ContratoClinicoAtendente exposes its inherited categoria as this
 * type.
 */
package br.com.ixrenix.clinico.entities;

import br.com.ixrenix.basic.entities.ContratoCategoria;

import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;

import org.hibernate.annotations.ForeignKey;

@Entity
@DiscriminatorValue("CLAC")
public class ContratoClinicoAtendenteCategoria extends ContratoCategoria {
	public static final String CENTRO_CLINICO = "centroClinico";
	
	private CentroClinico centroClinico;

    /**
     * Construtor
     */
    public ContratoClinicoAtendenteCategoria() {
       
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
}
