// Stand-in for the finance module's InserirLancamentoService, written from this project's callers.
package br.com.ixrenix.financeiro.gerenciador.services;

import br.com.ixrenix.basic.entities.Contrato;
import br.com.ixrenix.financeiro.gerenciador.entities.Conta;
import br.com.ixrenix.financeiro.gerenciador.entities.Lancamento;
import br.com.ixrenix.financeiro.gerenciador.entities.LancamentoItem;
import br.com.ixrenix.financeiro.gerenciador.entities.Transacao;
import br.com.ixrenix.framework.core.exception.BusinessException;
import br.com.ixrenix.framework.core.service.ServiceBasic;
import br.com.ixrenix.framework.core.service.ServiceData;
import br.com.ixrenix.framework.core.service.ServiceException;
import br.com.ixrenix.framework.crud.services.UtilsCrud;
import java.math.BigDecimal;
import java.util.Calendar;
import java.util.List;

/** Saves a new entry with its items; its saldo is their total. The entry is the output. */
public class InserirLancamentoService extends ServiceBasic
{
    public static final String SERVICE_NAME = "InserirLancamentoService";

    public String getServiceName()
    {
        return SERVICE_NAME;
    }

    @SuppressWarnings("unchecked")
    public void execute(ServiceData serviceData) throws ServiceException
    {
        try
        {
            Lancamento lancamento = new Lancamento();
            lancamento.setContaPrevista((Conta) serviceData.getArgumentList().getProperty("contaPrevista"));
            lancamento.setContrato((Contrato) serviceData.getArgumentList().getProperty("contrato"));
            lancamento.setData((Calendar) serviceData.getArgumentList().getProperty("data"));
            lancamento.setDataVencimento((Calendar) serviceData.getArgumentList().getProperty("dataVencimento"));
            lancamento.setTransacao((Transacao) serviceData.getArgumentList().getProperty("transacao"));
            BigDecimal total = BigDecimal.ZERO;
            for (LancamentoItem item : (List<LancamentoItem>) serviceData.getArgumentList().getProperty("lancamentoItemList"))
            {
                total = total.add(item.getValor());
                lancamento.getItens().add(item);
            }
            lancamento.setSaldo(total);
            UtilsCrud.objectUpdate(getServiceManager(), lancamento, serviceData);
            serviceData.getOutputData().add(lancamento);
        }
        catch (ServiceException e)
        {
            throw e;
        }
        catch (BusinessException e)
        {
            throw new ServiceException(e.getErrorList());
        }
    }
}
