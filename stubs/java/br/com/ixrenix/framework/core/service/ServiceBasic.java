// Stand-in for the framework's ServiceBasic, written from this project's callers.
package br.com.ixrenix.framework.core.service;

import br.com.ixrenix.framework.core.exception.BusinessMessage;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/** A service found by its name and run by the ServiceManager. */
public abstract class ServiceBasic
{
    protected final Log log = LogFactory.getLog(getClass());

    private ServiceManager serviceManager;

    public abstract String getServiceName();

    public abstract void execute(ServiceData serviceData) throws ServiceException;

    public ServiceManager getServiceManager()
    {
        return serviceManager;
    }

    public void setServiceManager(ServiceManager serviceManager)
    {
        this.serviceManager = serviceManager;
    }

    /** Adds an information message, whose text is this service's key. */
    public void addInfoMessage(ServiceData serviceData, String key, Object[] args)
    {
        serviceData.getMessageList().add(new BusinessMessage(getClass(), key, args));
    }
}
