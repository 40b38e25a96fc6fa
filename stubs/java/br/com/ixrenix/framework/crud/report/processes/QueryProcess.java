// Stand-in for the framework's query process, written from this project's callers.
package br.com.ixrenix.framework.crud.report.processes;

import br.com.ixrenix.framework.core.exception.BusinessException;
import br.com.ixrenix.framework.core.exception.MessageList;
import br.com.ixrenix.framework.core.service.ServiceData;
import br.com.ixrenix.framework.core.service.ServiceManager;
import br.com.ixrenix.framework.crud.entity.IEntity;
import br.com.ixrenix.framework.crud.report.entities.UserReport;
import br.com.ixrenix.framework.crud.services.QueryCondiction;
import br.com.ixrenix.framework.crud.services.QueryService;
import br.com.ixrenix.framework.crud.services.UtilsCrud;
import java.util.ArrayList;
import java.util.List;

/** Searches the entities of one type with the conditions of a report model. */
public class QueryProcess
{
    private final ServiceManager serviceManager;
    private final Class<?> entityType;
    private UserReportParam userReport;
    private List<IEntity> results = new ArrayList<IEntity>();
    private final MessageList messageList = new MessageList();

    public QueryProcess(ServiceManager serviceManager, Class<?> entityType)
    {
        this.serviceManager = serviceManager;
        this.entityType = entityType;
        this.userReport = new UserReportParam(entityType);
    }

    public UserReportParam getUserReport()
    {
        return userReport;
    }

    public List<IEntity> getResults()
    {
        return results;
    }

    public MessageList getMessageList()
    {
        return messageList;
    }

    /** Starts again from the conditions of the stored report model (none for -1). */
    public void restoreUserReport(long userReportId) throws BusinessException
    {
        userReport = new UserReportParam(entityType);
        if (userReportId == -1)
            return;
        IEntity stored = UtilsCrud.retrieve(serviceManager, UserReport.class, userReportId, null);
        if (stored == null)
            throw new BusinessException(MessageList.create(QueryProcess.class, "MODELO_NAO_ENCONTRADO", userReportId));
        String condictions = ((UserReport) stored.getObject()).getCondictions();
        if (condictions == null)
            return;
        for (String line : condictions.split("\n"))
        {
            String[] parts = line.trim().split(";", 3);
            if (parts.length < 2)
                continue;
            QueryCondiction condiction = userReport.getCondictionParam().getNewCondiction();
            condiction.setPropertyPath(parts[0]);
            condiction.setOperatorId(Integer.parseInt(parts[1]));
            condiction.setValue1(parts.length > 2 ? parts[2] : "");
            userReport.getCondictionParam().addNewCondiction();
        }
    }

    /** Runs the query with the conditions; the entities go to the results. */
    public void runQuery() throws BusinessException
    {
        ServiceData sd = new ServiceData(QueryService.SERVICE_NAME, null);
        sd.getArgumentList().setProperty(QueryService.IN_ENTITY_TYPE, entityType);
        sd.getArgumentList().setProperty(QueryService.IN_QUERY_CONDICTIONS, userReport.getCondictionParam().getCondictions());
        sd.getArgumentList().setProperty(QueryService.IN_ORDER_EXPRESSION_OPT, "entity.id");
        serviceManager.execute(sd);
        results = new ArrayList<IEntity>();
        for (Object object : (List<?>) sd.getOutputData(QueryService.OUT_OBJECT_LIST))
            results.add(serviceManager.getEntityManager().getEntity(object));
    }
}
