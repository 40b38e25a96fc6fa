// Stand-in for the basic module's Endereco, written from this project's callers.
package br.com.ixrenix.basic.entities.endereco;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

/** An address. */
@Entity
@Table(name = "basic_endereco")
public class Endereco
{
    private long id = -1;
    private String cep;
    private int numero;
    private Logradouro logradouro;
    private Municipio municipio;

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
    public String getCep()
    {
        return cep;
    }

    public void setCep(String cep)
    {
        this.cep = cep;
    }

    @Column
    public int getNumero()
    {
        return numero;
    }

    public void setNumero(int numero)
    {
        this.numero = numero;
    }

    @ManyToOne
    @JoinColumn(name = "logradouro")
    public Logradouro getLogradouro()
    {
        return logradouro;
    }

    public void setLogradouro(Logradouro logradouro)
    {
        this.logradouro = logradouro;
    }

    @ManyToOne
    @JoinColumn(name = "municipio")
    public Municipio getMunicipio()
    {
        return municipio;
    }

    public void setMunicipio(Municipio municipio)
    {
        this.municipio = municipio;
    }

    @Override
    public String toString()
    {
        return String.valueOf(cep);
    }
}
