// Stand-in for the framework's query condition holder, written from this project's callers.
package br.com.ixrenix.framework.crud.report.processes;

import br.com.ixrenix.framework.crud.services.QueryCondiction;
import java.util.ArrayList;
import java.util.List;

/** The conditions of a query, and the new one a caller fills before adding it. */
public class CondictionParam
{
    private final Class<?> entityType;
    private final List<QueryCondiction> condictions = new ArrayList<QueryCondiction>();
    private QueryCondiction newCondiction;

    public CondictionParam(Class<?> entityType)
    {
        this.entityType = entityType;
    }

    public List<QueryCondiction> getCondictions()
    {
        return condictions;
    }

    public QueryCondiction getNewCondiction()
    {
        if (newCondiction == null)
        {
            newCondiction = new QueryCondiction(null, entityType, "id", QueryCondiction.OPERATOR_EQUAL, "", "");
            newCondiction.setInitOperator(QueryCondiction.INIT_AND);
        }
        return newCondiction;
    }

    /** Adds the new condition to the list and starts another one. */
    public void addNewCondiction()
    {
        condictions.add(getNewCondiction());
        newCondiction = null;
    }
}
