package br.com.ixrenix.clinico.entities;

import javax.persistence.DiscriminatorColumn;
import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Inheritance;
import javax.persistence.InheritanceType;
import javax.persistence.Table;

/**
 * Base of the kinds of attendance. All kinds share the table clinico_atendimento and are told
 * apart by the column tipo (for example "DRUG").
 */
@Entity
@Table(name = "clinico_atendimento")
@Inheritance(strategy = InheritanceType.SINGLE_TABLE)
@DiscriminatorColumn(name = "tipo", length = 10)
@DiscriminatorValue("AC")
public class AtendimentoClinico {
	private long id = -1;

	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	@Override
	public String toString() {
		return "[" + id + "]";
	}
}
