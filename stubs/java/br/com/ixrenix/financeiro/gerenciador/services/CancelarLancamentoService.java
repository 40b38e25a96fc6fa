// Stand-in for the finance module's CancelarLancamentoService, written from this project's callers.
package br.com.ixrenix.financeiro.gerenciador.services;

import br.com.ixrenix.financeiro.gerenciador.entities.Lancamento;
import br.com.ixrenix.framework.core.exception.BusinessException;
import br.com.ixrenix.framework.core.service.ServiceBasic;
import br.com.ixrenix.framework.core.service.ServiceData;
import br.com.ixrenix.framework.core.service.ServiceException;
import br.com.ixrenix.framework.crud.services.UtilsCrud;
import java.util.Calendar;

/** Records the cancellation of an entry (date and reason) and saves it. */
public class CancelarLancamentoService extends ServiceBasic
{
    public static final String SERVICE_NAME = "CancelarLancamentoService";

    public String getServiceName()
    {
        return SERVICE_NAME;
    }

    public void execute(ServiceData serviceData) throws ServiceException
    {
        try
        {
            Lancamento lancamento = (Lancamento) serviceData.getArgumentList().getProperty("lancamento");
            lancamento.setCancelado(true);
            lancamento.setDataCancelamento((Calendar) serviceData.getArgumentList().getProperty("data"));
            lancamento.setDescricaoCancelamento((String) serviceData.getArgumentList().getProperty("descricao"));
            UtilsCrud.objectUpdate(getServiceManager(), lancamento, serviceData);
            addInfoMessage(serviceData, "LANCAMENTO_CANCELADO", new Object[] { lancamento });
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
