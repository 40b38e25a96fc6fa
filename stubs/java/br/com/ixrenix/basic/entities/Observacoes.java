// Stand-in for the basic module's Observacoes, written from this project's callers.
package br.com.ixrenix.basic.entities;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Lob;
import javax.persistence.Table;

/** Notes kept on a contract. */
@Entity
@Table(name = "basic_observacoes")
public class Observacoes
{
    private long id = -1;
    private String observacoes;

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

    @Lob
    @Column
    public String getObservacoes()
    {
        return observacoes;
    }

    public void setObservacoes(String observacoes)
    {
        this.observacoes = observacoes;
    }

    @Override
    public String toString()
    {
        return String.valueOf(observacoes);
    }
}
