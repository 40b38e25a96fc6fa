// Stand-in for the framework's UtilsSecurity, written from this project's callers.
package br.com.ixrenix.framework.security.services;

import br.com.ixrenix.framework.core.exception.BusinessException;
import br.com.ixrenix.framework.core.service.ServiceData;
import br.com.ixrenix.framework.core.service.ServiceManager;
import br.com.ixrenix.framework.crud.entity.IEntity;
import br.com.ixrenix.framework.crud.entity.dao.Persistence;
import br.com.ixrenix.framework.crud.services.UtilsCrud;
import br.com.ixrenix.framework.security.entities.ApplicationEntity;
import java.util.List;

public class UtilsSecurity
{
    /** The ApplicationEntity of a class, stored the first time it is asked for. */
    public static IEntity retrieveEntity(ServiceManager serviceManager, final Class<?> type, ServiceData serviceData) throws BusinessException
    {
        List<?> found = Persistence.inTransaction(() -> Persistence.currentSession()
            .createQuery("select entity from ApplicationEntity entity where entity.className = :className order by entity.id")
            .setParameter("className", type.getName()).list());
        if (!found.isEmpty())
            return serviceManager.getEntityManager().getEntity(found.get(0));
        IEntity entity = UtilsCrud.create(serviceManager, ApplicationEntity.class, serviceData);
        entity.setPropertyValue("className", type.getName());
        entity.setPropertyValue("label", type.getSimpleName());
        UtilsCrud.update(serviceManager, entity, serviceData);
        return entity;
    }
}
