// Stand-in for the finance module's LancamentoItem, written from this project's callers.
package br.com.ixrenix.financeiro.gerenciador.entities;

import java.math.BigDecimal;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

/** One line of an entry: a cost item of a cost centre and its value. */
@Entity
@Table(name = "fin_lancamento_item")
public class LancamentoItem
{
    private long id = -1;
    private CentroCusto centroCusto;
    private ItemCusto itemCusto;
    private String descricao;
    private BigDecimal valor;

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
    @JoinColumn(name = "centroCusto")
    public CentroCusto getCentroCusto()
    {
        return centroCusto;
    }

    public void setCentroCusto(CentroCusto centroCusto)
    {
        this.centroCusto = centroCusto;
    }

    @ManyToOne
    @JoinColumn(name = "itemCusto")
    public ItemCusto getItemCusto()
    {
        return itemCusto;
    }

    public void setItemCusto(ItemCusto itemCusto)
    {
        this.itemCusto = itemCusto;
    }

    @Column
    public String getDescricao()
    {
        return descricao;
    }

    public void setDescricao(String descricao)
    {
        this.descricao = descricao;
    }

    @Column
    public BigDecimal getValor()
    {
        return valor;
    }

    public void setValor(BigDecimal valor)
    {
        this.valor = valor;
    }

    @Override
    public String toString()
    {
        return itemCusto + " (" + valor + ")";
    }
}
