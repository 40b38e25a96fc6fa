// Stand-in for the framework's QueryService, written from this project's callers.
package br.com.ixrenix.framework.crud.services;

import br.com.ixrenix.framework.core.exception.BusinessException;
import br.com.ixrenix.framework.core.exception.MessageList;
import br.com.ixrenix.framework.core.service.ServiceBasic;
import br.com.ixrenix.framework.core.service.ServiceData;
import br.com.ixrenix.framework.core.service.ServiceException;
import br.com.ixrenix.framework.crud.entity.dao.Persistence;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.hibernate.query.Query;

/**
 * Runs "select IN_QUERY_SELECT" (or the entities of IN_ENTITY_TYPE, alias "entity") with the
 * conditions joined by their init operators, the HQL where appended as written and the order
 * expression; the rows go to OUT_OBJECT_LIST.
 */
public class QueryService extends ServiceBasic
{
    public static final String SERVICE_NAME = "QueryService";
    public static final String IN_ENTITY_TYPE = "entityType";
    public static final String IN_QUERY_SELECT = "querySelect";
    public static final String IN_QUERY_CONDICTIONS = "queryCondictions";
    public static final String IN_QUERY_HQLWHERE = "queryHqlWhere";
    public static final String IN_ORDER_EXPRESSION_OPT = "orderExpression";
    public static final String OUT_OBJECT_LIST = "objectList";

    public String getServiceName()
    {
        return SERVICE_NAME;
    }

    @SuppressWarnings("unchecked")
    public void execute(ServiceData serviceData) throws ServiceException
    {
        try
        {
            Class<?> entityType = (Class<?>) serviceData.getArgumentList().getProperty(IN_ENTITY_TYPE);
            String select = (String) serviceData.getArgumentList().getProperty(IN_QUERY_SELECT);
            List<QueryCondiction> condictions = (List<QueryCondiction>) serviceData.getArgumentList().getProperty(IN_QUERY_CONDICTIONS);
            String hqlWhere = (String) serviceData.getArgumentList().getProperty(IN_QUERY_HQLWHERE);
            String order = (String) serviceData.getArgumentList().getProperty(IN_ORDER_EXPRESSION_OPT);

            StringBuilder hql = new StringBuilder("select ");
            hql.append(select != null ? select : "entity from " + entityType.getSimpleName() + " entity");
            Map<String, Object> params = new HashMap<String, Object>();
            StringBuilder where = new StringBuilder();
            if (condictions != null)
            {
                for (QueryCondiction condiction : condictions)
                {
                    if (where.length() > 0)
                        where.append(condiction.getInitOperator() == QueryCondiction.INIT_OR ? " or " : " and ");
                    where.append(condiction.toHql("p" + params.size() + "_" + where.length(), params));
                }
            }
            if (where.length() > 0)
                hql.append(" where (").append(where).append(')');
            if (hqlWhere != null && !hqlWhere.trim().isEmpty())
                hql.append(where.length() > 0 ? " and " : " where ").append(hqlWhere);
            if (order != null && !order.trim().isEmpty())
                hql.append(" order by ").append(order);
            log.debug(hql);

            Query<?> query = Persistence.currentSession().createQuery(hql.toString());
            for (Map.Entry<String, Object> param : params.entrySet())
                query.setParameter(param.getKey(), param.getValue());
            serviceData.getOutputData().add(OUT_OBJECT_LIST, query.list());
        }
        catch (BusinessException e)
        {
            throw new ServiceException(e.getErrorList());
        }
        catch (RuntimeException e)
        {
            log.error("Consulta inválida", e);
            throw new ServiceException(MessageList.createSingleInternalError(e));
        }
    }
}
