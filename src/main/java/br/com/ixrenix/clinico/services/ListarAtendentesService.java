/*
 * Lists the attendant contracts of a clinic center by delegating to QueryService. execute collects
 * AND-joined conditions: the center when an id is given, inativo not true, and no dataVencimento.
 * It adds an HQL clause limiting results to that center's atendentesClinicos ordered by pessoa,
 * runs the query in a nested ServiceData, and appends the resulting AtendenteBean list to the
 * caller's output.
 */
package br.com.ixrenix.clinico.services;

import br.com.ixrenix.clinico.entities.AgendamentoClinico;
import br.com.ixrenix.clinico.entities.ContratoClinicoAtendente;
import br.com.ixrenix.framework.core.exception.BusinessException;
import br.com.ixrenix.framework.core.exception.MessageList;
import br.com.ixrenix.framework.core.service.ServiceBasic;
import br.com.ixrenix.framework.core.service.ServiceData;
import br.com.ixrenix.framework.core.service.ServiceException;
import br.com.ixrenix.framework.crud.services.QueryCondiction;
import br.com.ixrenix.framework.crud.services.QueryService;

import java.util.ArrayList;
import java.util.List;

/**
 * Serviço para pesquisar os atendentes de um centro clínico
 */
public class ListarAtendentesService extends ServiceBasic
{

    /**
     * Callers must use this constant, because it differs from the class name.
     */
    public static final String SERVICE_NAME = "ListarAtendenteService";

    public static final String IN_CENTRO_CLINICO_ID = "centroClinico";

    public String getServiceName()
    {
        return SERVICE_NAME;
    }

    @SuppressWarnings("unchecked")
    public void execute(final ServiceData serviceData)
                throws ServiceException
    {
        log.debug("::Iniciando execução do servico ListarAtendentesService");
        try
        {
            // The optional center id feeds both the condition below and the HQL subquery.
            Long inCentroClinicoId = (Long) serviceData.getArgumentList().getProperty(IN_CENTRO_CLINICO_ID);

            log.debug("Buscando atendente");
            List<QueryCondiction> condictions = new ArrayList<QueryCondiction>();

            if (inCentroClinicoId != null)
            {
                QueryCondiction condiction = new QueryCondiction(getServiceManager().getEntityManager(),
                            AgendamentoClinico.class, "centroClinico", QueryCondiction.OPERATOR_EQUAL, inCentroClinicoId.toString(), "");
                condiction.setInitOperator(QueryCondiction.INIT_AND);
                condictions.add(condiction);
            }

            // The inactive and expiry conditions are always added, so only contracts whose inativo
            // is not true and whose dataVencimento is empty come back.
            QueryCondiction condiction = new QueryCondiction(getServiceManager().getEntityManager(),
                        ContratoClinicoAtendente.class, "inativo", QueryCondiction.OPERATOR_DIFFERENT, "true", "");
            condiction.setInitOperator(QueryCondiction.INIT_AND);
            condictions.add(condiction);

            condiction = new QueryCondiction(getServiceManager().getEntityManager(),
                        ContratoClinicoAtendente.class, "dataVencimento", QueryCondiction.OPERATOR_NULL, "", "");

            condiction.setInitOperator(QueryCondiction.INIT_AND);
            condictions.add(condiction);

            StringBuffer hqlWhere = new StringBuffer();
            // The id is written into the subquery as text: with id 7 the clause reads "centro.id =
            // 7". The order by part follows, so results are ordered by entity.pessoa.
            hqlWhere.append("entity in (SELECT elements(centro.atendentesClinicos) FROM CentroClinico centro WHERE centro.id = " + inCentroClinicoId + ") order by entity.pessoa");

            // The nested ServiceData is built from the caller's, and the select comes from
            // AtendenteBean.QUERY_SELECT, which is why the output list is cast to AtendenteBean.
            ServiceData sd = new ServiceData(QueryService.SERVICE_NAME, serviceData);
            sd.getArgumentList().setProperty(QueryService.IN_ENTITY_TYPE, ContratoClinicoAtendente.class);
            sd.getArgumentList().setProperty(QueryService.IN_QUERY_SELECT, AtendenteBean.QUERY_SELECT);
            sd.getArgumentList().setProperty(QueryService.IN_QUERY_CONDICTIONS, condictions);
            sd.getArgumentList().setProperty(QueryService.IN_QUERY_HQLWHERE, hqlWhere.toString());

            getServiceManager().execute(sd);

            List<AtendenteBean> atendentes = (List<AtendenteBean>) sd.getOutputData(QueryService.OUT_OBJECT_LIST);
            if (log.isDebugEnabled())
            {
                log.debug("Foram encontrados " + atendentes.size() + " atendentes na pesquisa");
            }
            // The whole list is added as a single element of the caller's output, not element by
            // element.
            serviceData.getOutputData().add(atendentes);

            log.debug("::Fim da execução do serviço");
        }
        catch (final BusinessException e)
        {
            log.fatal(e.getErrorList());
            throw new ServiceException(e.getErrorList());
        }
        catch (final Exception e)
        {
            log.fatal(e.getMessage());
            throw new ServiceException(MessageList.createSingleInternalError(e));
        }

    }
}
