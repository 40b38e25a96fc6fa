// Stand-in for the basic module's Representante, written from this project's callers.
package br.com.ixrenix.basic.entities;

import br.com.ixrenix.basic.entities.pessoa.Fisica;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

/** Who represents a contract's holder. */
@Entity
@Table(name = "basic_representante")
public class Representante
{
    private long id = -1;
    private Fisica fisica;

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

    @ManyToOne
    @JoinColumn(name = "fisica")
    public Fisica getFisica()
    {
        return fisica;
    }

    public void setFisica(Fisica fisica)
    {
        this.fisica = fisica;
    }

    @Override
    public String toString()
    {
        return String.valueOf(fisica);
    }
}
