/*
 * Maps a clinical procedure to the table clinico_procedimento with a name and a many-to-one link
 * to an ItemCusto of the financial module. The id starts at -1 until the identity column assigns
 * one on insert, and toString returns the name.
 */
package br.com.ixrenix.clinico.entities;

import br.com.ixrenix.financeiro.gerenciador.entities.ItemCusto;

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
 * A procedure a centre offers, with the cost item its financial entries use. The column
 * centroClinico is driven from CentroClinico.procedimentosCentro.
 */
@Entity
@Table(name = "clinico_procedimento")
public class ProcedimentoClinico {
	public static final String NOME = "nome";
	public static final String ITEM_CUSTO = "itemCusto";

	private long id = -1;
	private String nome;
	private ItemCusto itemCusto;

	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	@Column(length = 50)
	public String getNome() {
		return nome;
	}

	public void setNome(String nome) {
		this.nome = nome;
	}

	/**
	 * ITEM_CUSTO serves as the property name, the join column name and the foreign key constraint
	 * name, so changing it renames all three.
	 */
	@ManyToOne
	@JoinColumn(name = ITEM_CUSTO)
	@ForeignKey(name = ITEM_CUSTO)
	public ItemCusto getItemCusto() {
		return itemCusto;
	}

	public void setItemCusto(ItemCusto itemCusto) {
		this.itemCusto = itemCusto;
	}

	@Override
	public String toString() {
		String result = "";
		result += nome;
		return result;
	}
}
