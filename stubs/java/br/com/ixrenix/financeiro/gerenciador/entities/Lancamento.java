// Stand-in for the finance module's Lancamento, written from this project's callers.
package br.com.ixrenix.financeiro.gerenciador.entities;

import br.com.ixrenix.basic.entities.Contrato;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import org.hibernate.annotations.LazyCollection;
import org.hibernate.annotations.LazyCollectionOption;

/** A financial entry of a contract: its items, what is still owed (saldo) and its cancellation. */
@Entity
@Table(name = "fin_lancamento")
public class Lancamento
{
    private long id = -1;
    private Calendar data;
    private Calendar dataVencimento;
    private Conta contaPrevista;
    private Contrato contrato;
    private Transacao transacao;
    private BigDecimal saldo;
    private boolean cancelado;
    private Calendar dataCancelamento;
    private String descricaoCancelamento;
    private List<LancamentoItem> itens = new ArrayList<LancamentoItem>();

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
    public Calendar getData()
    {
        return data;
    }

    public void setData(Calendar data)
    {
        this.data = data;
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

    @ManyToOne
    @JoinColumn(name = "contaPrevista")
    public Conta getContaPrevista()
    {
        return contaPrevista;
    }

    public void setContaPrevista(Conta contaPrevista)
    {
        this.contaPrevista = contaPrevista;
    }

    @ManyToOne
    @JoinColumn(name = "contrato")
    public Contrato getContrato()
    {
        return contrato;
    }

    public void setContrato(Contrato contrato)
    {
        this.contrato = contrato;
    }

    @Enumerated(EnumType.STRING)
    @Column(length = 10)
    public Transacao getTransacao()
    {
        return transacao;
    }

    public void setTransacao(Transacao transacao)
    {
        this.transacao = transacao;
    }

    @Column
    public BigDecimal getSaldo()
    {
        return saldo;
    }

    public void setSaldo(BigDecimal saldo)
    {
        this.saldo = saldo;
    }

    @Column
    public boolean isCancelado()
    {
        return cancelado;
    }

    public void setCancelado(boolean cancelado)
    {
        this.cancelado = cancelado;
    }

    @Column
    public Calendar getDataCancelamento()
    {
        return dataCancelamento;
    }

    public void setDataCancelamento(Calendar dataCancelamento)
    {
        this.dataCancelamento = dataCancelamento;
    }

    @Column
    public String getDescricaoCancelamento()
    {
        return descricaoCancelamento;
    }

    public void setDescricaoCancelamento(String descricaoCancelamento)
    {
        this.descricaoCancelamento = descricaoCancelamento;
    }

    @OneToMany
    @LazyCollection(LazyCollectionOption.FALSE)
    @JoinColumn(name = "lancamento")
    public List<LancamentoItem> getItens()
    {
        return itens;
    }

    public void setItens(List<LancamentoItem> itens)
    {
        this.itens = itens;
    }

    @Override
    public String toString()
    {
        return "[" + id + "] " + saldo + (cancelado ? " (cancelado)" : "");
    }
}
