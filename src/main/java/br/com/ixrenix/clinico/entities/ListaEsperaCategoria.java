/*
 * Maps a named category for waiting-list entries to its own table. The id is generated by an
 * identity column and stays at -1 before insert. The name holds up to 50 characters, and toString
 * shows it, or the text null when it is unset.
 */
package br.com.ixrenix.clinico.entities;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * Category of a waiting-list entry (for example "Categoria Idoso").
 */
@Entity
@Table(name = "clinico_lista_espera_categoria")
public class ListaEsperaCategoria {
	public static final String NOME = "nome";

	private long id = -1;
	private String nome;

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

	@Override
	public String toString() {
		String result = "";
		result += nome;
		return result;
	}
}
