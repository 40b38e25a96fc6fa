// Stand-in for the framework's DvoBasic, written from this project's callers.
package br.com.ixrenix.framework.crud.entity.dvo;

import br.com.ixrenix.framework.core.exception.BusinessException;
import br.com.ixrenix.framework.core.service.ServiceData;
import br.com.ixrenix.framework.crud.entity.IEntity;
import br.com.ixrenix.framework.security.entities.UserSession;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * The rules of one entity class, run by UtilsCrud around each save and delete, inside the same
 * transaction. The Dvos named in META-INF/services/br.com.ixrenix.framework.crud.entity.dvo.DvoBasic
 * are the ones used.
 */
public abstract class DvoBasic
{
    protected final Log log = LogFactory.getLog(getClass());

    private DvoManager dvoManager;

    public abstract Class getEntityType();

    public DvoManager getDvoManager()
    {
        return dvoManager;
    }

    void setDvoManager(DvoManager dvoManager)
    {
        this.dvoManager = dvoManager;
    }

    public abstract void beforeCreate(IEntity entity, UserSession userSession, ServiceData serviceData) throws DvoException, BusinessException;

    public abstract void afterCreate(IEntity entity, ServiceData serviceData) throws DvoException, BusinessException;

    public abstract void beforeUpdate(IEntity entity, UserSession userSession, ServiceData serviceData) throws DvoException, BusinessException;

    public abstract void afterUpdate(IEntity entity, ServiceData serviceData) throws DvoException, BusinessException;

    public abstract void beforeDelete(IEntity entity, UserSession userSession, ServiceData serviceData) throws DvoException, BusinessException;

    public abstract void afterDelete(IEntity entity, ServiceData serviceData) throws DvoException, BusinessException;
}
