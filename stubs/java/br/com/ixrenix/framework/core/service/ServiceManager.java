// Stand-in for the framework's ServiceManager, written from this project's callers.
package br.com.ixrenix.framework.core.service;

import br.com.ixrenix.framework.core.exception.BusinessException;
import br.com.ixrenix.framework.core.exception.MessageList;
import br.com.ixrenix.framework.crud.entity.EntityManager;
import br.com.ixrenix.framework.crud.entity.dao.Persistence;
import java.util.HashMap;
import java.util.Map;
import br.com.ixrenix.framework.core.util.Registry;

/**
 * Runs the services registered in META-INF/services/br.com.ixrenix.framework.core.service.ServiceBasic
 * by name. A call made while another runs on the same thread joins its session and transaction; a
 * root call opens, commits (or rolls back) and closes its own.
 */
public class ServiceManager
{
    private final Map<String, ServiceBasic> services = new HashMap<String, ServiceBasic>();
    private final EntityManager entityManager;

    public ServiceManager()
    {
        for (ServiceBasic service : Registry.instances(ServiceBasic.class))
        {
            service.setServiceManager(this);
            services.put(service.getServiceName(), service);
        }
        entityManager = new EntityManager(this);
    }

    public EntityManager getEntityManager()
    {
        return entityManager;
    }

    public void execute(final ServiceData serviceData) throws ServiceException
    {
        final ServiceBasic service = services.get(serviceData.getServiceName());
        if (service == null)
            throw new ServiceException(MessageList.create(ServiceManager.class, "SERVICE_NOT_FOUND", serviceData.getServiceName()));
        try
        {
            Persistence.inTransaction(() -> {
                service.execute(serviceData);
                return null;
            });
        }
        catch (ServiceException e)
        {
            serviceData.getMessageList().setErrors(true);
            throw e;
        }
        catch (BusinessException e)
        {
            serviceData.getMessageList().setErrors(true);
            throw new ServiceException(e.getErrorList());
        }
    }
}
