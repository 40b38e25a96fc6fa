// Stand-in for the basic module's Fisica, written from this project's callers.
package br.com.ixrenix.basic.entities.pessoa;

import br.com.ixrenix.basic.entities.endereco.Endereco;
import java.util.Calendar;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

/** A natural person. */
@Entity
@Table(name = "basic_pessoa_fisica")
public class Fisica
{
    private long id = -1;
    private String nome;
    private String documento;
    private String sexo;
    private Calendar dataCadastro;
    private Calendar dataFinal;
    private Endereco enderecoCorrespondencia;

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

    @Column
    public String getDocumento()
    {
        return documento;
    }

    public void setDocumento(String documento)
    {
        this.documento = documento;
    }

    @Column
    public String getSexo()
    {
        return sexo;
    }

    public void setSexo(String sexo)
    {
        this.sexo = sexo;
    }

    @Column
    public Calendar getDataCadastro()
    {
        return dataCadastro;
    }

    public void setDataCadastro(Calendar dataCadastro)
    {
        this.dataCadastro = dataCadastro;
    }

    @Column
    public Calendar getDataFinal()
    {
        return dataFinal;
    }

    public void setDataFinal(Calendar dataFinal)
    {
        this.dataFinal = dataFinal;
    }

    @ManyToOne
    @JoinColumn(name = "enderecoCorrespondencia")
    public Endereco getEnderecoCorrespondencia()
    {
        return enderecoCorrespondencia;
    }

    public void setEnderecoCorrespondencia(Endereco enderecoCorrespondencia)
    {
        this.enderecoCorrespondencia = enderecoCorrespondencia;
    }

    @Override
    public String toString()
    {
        return String.valueOf(nome);
    }
}
