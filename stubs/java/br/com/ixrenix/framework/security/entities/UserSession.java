// Stand-in for the framework's UserSession, written from this project's callers.
package br.com.ixrenix.framework.security.entities;

import br.com.ixrenix.framework.core.exception.BusinessException;
import br.com.ixrenix.framework.core.exception.MessageList;
import br.com.ixrenix.framework.core.service.ServiceManager;
import br.com.ixrenix.framework.crud.entity.IEntity;
import br.com.ixrenix.framework.crud.entity.dao.Persistence;
import java.io.Serializable;
import java.util.List;

/** The session of a signed-in user. */
public class UserSession implements Serializable
{
    public static final String ADMIN_LOGIN = "admin";

    private final IEntity user;

    public UserSession(IEntity user)
    {
        this.user = user;
    }

    public IEntity getUser()
    {
        return user;
    }

    /**
     * Sign-in is not rebuilt: this gives the session of the admin user that
     * br.com.ixrenix.basic.PopularTabelas creates.
     */
    public static UserSession admin(ServiceManager serviceManager) throws BusinessException
    {
        List<?> users = Persistence.inTransaction(() -> Persistence.currentSession()
            .createQuery("select entity from ApplicationUser entity where entity.login = :login order by entity.id")
            .setParameter("login", ADMIN_LOGIN).list());
        if (users.isEmpty())
            throw new BusinessException(MessageList.create(UserSession.class, "ADMIN_NAO_ENCONTRADO"));
        return new UserSession(serviceManager.getEntityManager().getEntity(users.get(0)));
    }
}
