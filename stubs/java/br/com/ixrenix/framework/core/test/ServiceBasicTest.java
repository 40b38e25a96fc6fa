// Stand-in for the framework's ServiceBasicTest, written from this project's callers.
package br.com.ixrenix.framework.core.test;

import br.com.ixrenix.framework.core.exception.BusinessException;
import br.com.ixrenix.framework.core.service.ServiceManager;
import br.com.ixrenix.framework.security.entities.UserSession;
import org.junit.After;
import org.junit.Before;

/** Base of the checks that run services: a service manager, and the session of the admin user. */
public abstract class ServiceBasicTest
{
    protected ServiceManager serviceManager;

    @Before
    public void setUp() throws Exception
    {
        serviceManager = new ServiceManager();
    }

    @After
    public void tearDown() throws Exception
    {
        serviceManager = null;
    }

    /** The session of the user "admin" (created by br.com.ixrenix.basic.PopularTabelas). */
    public UserSession getAdminSession() throws BusinessException
    {
        return UserSession.admin(serviceManager);
    }
}
