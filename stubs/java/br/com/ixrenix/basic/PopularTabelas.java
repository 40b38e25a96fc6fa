// Stand-in for the basic module's PopularTabelas, written from this project's callers.
package br.com.ixrenix.basic;

import br.com.ixrenix.framework.core.exception.BusinessException;
import br.com.ixrenix.framework.core.test.ServiceBasicTest;
import br.com.ixrenix.framework.crud.entity.IEntity;
import br.com.ixrenix.framework.crud.services.UtilsCrud;
import br.com.ixrenix.framework.security.entities.ApplicationUser;
import br.com.ixrenix.framework.security.entities.UserSession;
import org.junit.Test;

/** Fills the basic module's own table: the admin user, created once. */
public class PopularTabelas extends ServiceBasicTest
{
    @Test
    public void popular() throws BusinessException
    {
        try
        {
            UserSession.admin(serviceManager);
        }
        catch (BusinessException e)
        {
            IEntity admin = UtilsCrud.create(serviceManager, ApplicationUser.class, null);
            admin.setPropertyValue("login", UserSession.ADMIN_LOGIN);
            admin.setPropertyValue("nome", "Administrador");
            UtilsCrud.update(serviceManager, admin, null);
        }
    }
}
