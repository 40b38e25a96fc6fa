// Stand-in for the basic module's Logradouro, written from this project's callers.
package br.com.ixrenix.basic.entities.endereco;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

/** A street. */
@Entity
@Table(name = "basic_logradouro")
public class Logradouro
{
    private long id = -1;
    private String nome;
    private TipoLogradouro tipoLogradouro;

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
    public TipoLogradouro getTipoLogradouro()
    {
        return tipoLogradouro;
    }

    public void setTipoLogradouro(TipoLogradouro tipoLogradouro)
    {
        this.tipoLogradouro = tipoLogradouro;
    }

    @Override
    public String toString()
    {
        return String.valueOf(nome);
    }
}
