// Stand-in for the framework's ListUserReportService, written from this project's callers.
package br.com.ixrenix.framework.crud.report.services;

import br.com.ixrenix.framework.core.service.ServiceBasic;
import br.com.ixrenix.framework.core.service.ServiceData;
import br.com.ixrenix.framework.core.service.ServiceException;
import br.com.ixrenix.framework.crud.entity.dao.Persistence;
import br.com.ixrenix.framework.crud.report.entities.UserReport;
import java.util.ArrayList;
import java.util.List;
import javax.faces.model.SelectItem;
import org.hibernate.query.Query;

/** Lists the saved report models of an application entity and a user as SelectItem(id, name). */
public class ListUserReportService extends ServiceBasic
{
    public static final String SERVICE_NAME = "ListUserReportService";
    public static final String IN_APPLICATION_ENTITY_ID_OPT = "applicationEntityId";
    public static final String IN_APPLICATION_USER_ID_OPT = "applicationUserId";

    public String getServiceName()
    {
        return SERVICE_NAME;
    }

    public void execute(ServiceData serviceData) throws ServiceException
    {
        StringBuilder hql = new StringBuilder("select entity from UserReport entity where 1 = 1");
        Object entityId = serviceData.getArgumentList().getProperty(IN_APPLICATION_ENTITY_ID_OPT);
        Object userId = serviceData.getArgumentList().getProperty(IN_APPLICATION_USER_ID_OPT);
        if (entityId != null)
            hql.append(" and entity.applicationEntity.id = :entityId");
        if (userId != null)
            hql.append(" and entity.applicationUser.id = :userId");
        Query<?> query = Persistence.currentSession().createQuery(hql.append(" order by entity.name").toString());
        if (entityId != null)
            query.setParameter("entityId", ((Number) entityId).longValue());
        if (userId != null)
            query.setParameter("userId", ((Number) userId).longValue());
        List<SelectItem> result = new ArrayList<SelectItem>();
        for (Object report : query.list())
            result.add(new SelectItem(Long.valueOf(((UserReport) report).getId()), ((UserReport) report).getName()));
        serviceData.getOutputData().add(result);
    }
}
