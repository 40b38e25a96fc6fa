// Stand-in for the framework's UtilsCrud, written from this project's callers.
package br.com.ixrenix.framework.crud.services;

import br.com.ixrenix.framework.core.exception.BusinessException;
import br.com.ixrenix.framework.core.exception.MessageList;
import br.com.ixrenix.framework.core.service.ServiceData;
import br.com.ixrenix.framework.core.service.ServiceManager;
import br.com.ixrenix.framework.crud.entity.EntityManager;
import br.com.ixrenix.framework.crud.entity.EntityWrapper;
import br.com.ixrenix.framework.crud.entity.IEntity;
import br.com.ixrenix.framework.crud.entity.IEntityList;
import br.com.ixrenix.framework.crud.entity.dao.Persistence;
import br.com.ixrenix.framework.crud.entity.dvo.DvoBasic;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.util.ArrayList;
import java.util.List;

/**
 * Create, retrieve, list, save and delete of entities, each in the transaction of the running call
 * or in its own. Saving runs the entity's registered Dvo; new elements of the entity's lists are
 * saved first, since the mappings do not cascade.
 */
public class UtilsCrud
{
    /** A new, unsaved entity. */
    public static IEntity create(ServiceManager serviceManager, Class<?> type, ServiceData serviceData) throws BusinessException
    {
        try
        {
            return new EntityWrapper(serviceManager.getEntityManager(), type, type.getDeclaredConstructor().newInstance());
        }
        catch (ReflectiveOperationException e)
        {
            throw new BusinessException(MessageList.createSingleInternalError(e));
        }
    }

    /** The stored entity with that id, or null. */
    public static IEntity retrieve(final ServiceManager serviceManager, final Class<?> type, final long id, ServiceData serviceData)
        throws BusinessException
    {
        Object object = Persistence.inTransaction(() -> Persistence.getDao(type).retrieve(id));
        return object == null ? null : serviceManager.getEntityManager().getEntity(object);
    }

    public static IEntityList list(ServiceManager serviceManager, Class<?> type, ServiceData serviceData) throws BusinessException
    {
        return list(serviceManager, type, null, serviceData);
    }

    /** The stored entities matching an HQL where over the alias "entity" (all for none). */
    public static IEntityList list(ServiceManager serviceManager, final Class<?> type, final String hqlWhere, ServiceData serviceData)
        throws BusinessException
    {
        List<?> objects = Persistence.inTransaction(() -> Persistence.getDao(type).list(hqlWhere));
        return serviceManager.getEntityManager().getEntityList(new ArrayList<Object>(objects), type);
    }

    /** Inserts or updates the entity, with its Dvo's before and after hooks. */
    public static void update(final ServiceManager serviceManager, final IEntity entity, final ServiceData serviceData) throws BusinessException
    {
        Persistence.inTransaction(() -> {
            save(serviceManager.getEntityManager(), entity, serviceData);
            return null;
        });
    }

    public static void objectUpdate(ServiceManager serviceManager, Object object, ServiceData serviceData) throws BusinessException
    {
        update(serviceManager, serviceManager.getEntityManager().getEntity(object), serviceData);
    }

    public static void delete(final ServiceManager serviceManager, final IEntity entity, final ServiceData serviceData) throws BusinessException
    {
        Persistence.inTransaction(() -> {
            DvoBasic dvo = serviceManager.getEntityManager().getDvoManager().getDvo(entity.getInfo().getType());
            if (dvo != null)
                dvo.beforeDelete(entity, null, new ServiceData("delete", serviceData));
            Persistence.getDao(entity.getInfo().getType()).delete(entity.getObject());
            Persistence.currentSession().flush();
            if (dvo != null)
                dvo.afterDelete(entity, new ServiceData("delete", serviceData));
            return null;
        });
    }

    private static void save(EntityManager entityManager, IEntity entity, ServiceData serviceData) throws BusinessException
    {
        saveNewElements(entityManager, entity.getObject(), serviceData);
        boolean isNew = entity.getId() == -1;
        Class<?> type = entity.getInfo().getType();
        DvoBasic dvo = entityManager.getDvoManager().getDvo(type);
        if (dvo != null)
        {
            if (isNew)
                dvo.beforeCreate(entity, null, new ServiceData("update", serviceData));
            else
                dvo.beforeUpdate(entity, null, new ServiceData("update", serviceData));
        }
        Persistence.getDao(type).save(entity.getObject());
        if (isNew && entity instanceof EntityWrapper)
            Persistence.registerInserted((EntityWrapper) entity);
        if (dvo != null)
        {
            if (isNew)
                dvo.afterCreate(entity, new ServiceData("update", serviceData));
            else
                dvo.afterUpdate(entity, new ServiceData("update", serviceData));
        }
    }

    /** Saves the unsaved mapped objects held in the lists of an object. */
    private static void saveNewElements(EntityManager entityManager, Object object, ServiceData serviceData) throws BusinessException
    {
        try
        {
            for (PropertyDescriptor descriptor : Introspector.getBeanInfo(object.getClass()).getPropertyDescriptors())
            {
                if (descriptor.getReadMethod() == null || !List.class.isAssignableFrom(descriptor.getPropertyType()))
                    continue;
                List<?> elements = (List<?>) descriptor.getReadMethod().invoke(object);
                if (elements == null)
                    continue;
                for (Object element : new ArrayList<Object>(elements))
                    if (element != null && Persistence.getEntityClasses().contains(EntityManager.entityClass(element))
                            && EntityWrapper.idOf(element) == -1)
                        save(entityManager, entityManager.getEntity(element), serviceData);
            }
        }
        catch (BusinessException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw new BusinessException(MessageList.createSingleInternalError(e));
        }
    }
}
