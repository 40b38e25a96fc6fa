// Stand-in for the basic module's Contrato, written from this project's callers.
package br.com.ixrenix.basic.entities;

import br.com.ixrenix.basic.entities.pessoa.Fisica;
import java.util.Calendar;
import javax.persistence.Column;
import javax.persistence.DiscriminatorColumn;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Inheritance;
import javax.persistence.InheritanceType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

/** A contract of a person; its kinds share one table, told apart by the column tipo. */
@Entity
@Table(name = "basic_contrato")
@Inheritance(strategy = InheritanceType.SINGLE_TABLE)
@DiscriminatorColumn(name = "tipo", length = 10)
public class Contrato
{
    private long id = -1;
    protected Fisica pessoa;
    protected ContratoCategoria categoria;
    protected Calendar dataInicio;
    protected Calendar dataVencimento;
    protected Calendar dataRescisao;
    protected boolean inativo;
    private Representante representante;
    private Observacoes observacoes;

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
    @JoinColumn(name = "pessoa")
    public Fisica getPessoa()
    {
        return pessoa;
    }

    public void setPessoa(Fisica pessoa)
    {
        this.pessoa = pessoa;
    }

    @ManyToOne
    @JoinColumn(name = "categoria")
    public ContratoCategoria getCategoria()
    {
        return categoria;
    }

    public void setCategoria(ContratoCategoria categoria)
    {
        this.categoria = categoria;
    }

    @Column
    public Calendar getDataInicio()
    {
        return dataInicio;
    }

    public void setDataInicio(Calendar dataInicio)
    {
        this.dataInicio = dataInicio;
    }

    @Column
    public Calendar getDataVencimento()
    {
        return dataVencimento;
    }

    public void setDataVencimento(Calendar dataVencimento)
    {
        this.dataVencimento = dataVencimento;
    }

    @Column
    public Calendar getDataRescisao()
    {
        return dataRescisao;
    }

    public void setDataRescisao(Calendar dataRescisao)
    {
        this.dataRescisao = dataRescisao;
    }

    @Column
    public boolean isInativo()
    {
        return inativo;
    }

    public void setInativo(boolean inativo)
    {
        this.inativo = inativo;
    }

    @ManyToOne
    @JoinColumn(name = "representante")
    public Representante getRepresentante()
    {
        return representante;
    }

    public void setRepresentante(Representante representante)
    {
        this.representante = representante;
    }

    @ManyToOne
    @JoinColumn(name = "observacoes")
    public Observacoes getObservacoes()
    {
        return observacoes;
    }

    public void setObservacoes(Observacoes observacoes)
    {
        this.observacoes = observacoes;
    }

    @Override
    public String toString()
    {
        return pessoa == null ? "[" + id + "]" : pessoa.toString();
    }
}
