// Stand-in for the basic module's Municipio, written from this project's callers.
package br.com.ixrenix.basic.entities.endereco;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

/** A city. */
@Entity
@Table(name = "basic_municipio")
public class Municipio
{
    private long id = -1;
    private String nome;
    private Uf uf;

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    public long getId()
    {
        return id;
    }

    public void setId(long id)
    {
        this.id = id;
    }

    @Column
    public String getNome()
    {
        return nome;
    }

    public void setNome(String nome)
    {
        this.nome = nome;
    }

    @Enumerated(EnumType.STRING)
    @Column(length = 20)
    public Uf getUf()
    {
        return uf;
    }

    public void setUf(Uf uf)
    {
        this.uf = uf;
    }

    @Override
    public String toString()
    {
        return String.valueOf(nome);
    }
}
