// Stand-in for the framework's EntityManager, written from this project's callers.
package br.com.ixrenix.framework.crud.entity;

import br.com.ixrenix.framework.core.exception.BusinessException;
import br.com.ixrenix.framework.core.exception.MessageList;
import br.com.ixrenix.framework.core.service.ServiceManager;
import br.com.ixrenix.framework.crud.entity.dao.Persistence;
import br.com.ixrenix.framework.crud.entity.dvo.DvoManager;
import br.com.ixrenix.framework.crud.entity.metadata.EntityMetadata;
import br.com.ixrenix.framework.crud.entity.metadata.IEntityMetadata;
import java.util.ArrayList;
import java.util.List;
import javax.faces.model.SelectItem;
import org.hibernate.Hibernate;

/** Wraps mapped objects and lists them for the screens. */
public class EntityManager
{
    private final ServiceManager serviceManager;
    private DvoManager dvoManager;

    public EntityManager(ServiceManager serviceManager)
    {
        this.serviceManager = serviceManager;
    }

    public ServiceManager getServiceManager()
    {
        return serviceManager;
    }

    public synchronized DvoManager getDvoManager()
    {
        if (dvoManager == null)
            dvoManager = new DvoManager(this);
        return dvoManager;
    }

    @SuppressWarnings("unchecked")
    public IEntityList getEntityList(final List list, Class<?> type)
    {
        return new EntityCollectionWrapper(this, type, () -> list);
    }

    public IEntity getEntity(Object object)
    {
        return new EntityWrapper(this, entityClass(object), object);
    }

    /** One SelectItem(id, toString()) per entity matching hqlWhere over the alias "entity"; an empty where gives all. */
    public List<SelectItem> getEntitySelectItems(final Class<?> type, final String hqlWhere) throws EntityException
    {
        try
        {
            return Persistence.inTransaction(() -> {
                String hql = "select entity from " + type.getSimpleName() + " entity";
                if (hqlWhere != null && !hqlWhere.trim().isEmpty())
                    hql += " where " + hqlWhere;
                List<SelectItem> result = new ArrayList<SelectItem>();
                for (Object object : Persistence.currentSession().createQuery(hql).list())
                    result.add(new SelectItem(Long.valueOf(EntityWrapper.idOf(object)), object.toString()));
                return result;
            });
        }
        catch (EntityException e)
        {
            throw e;
        }
        catch (BusinessException e)
        {
            throw new EntityException(e.getErrorList());
        }
    }

    /** The mapped subclasses of a class. */
    public List<IEntityMetadata> getSubEntitiesMetadata(Class<?> type) throws EntityException
    {
        List<IEntityMetadata> result = new ArrayList<IEntityMetadata>();
        for (Class<?> mapped : Persistence.getEntityClasses())
            if (mapped != type && type.isAssignableFrom(mapped))
                result.add(new EntityMetadata(mapped, mapped.getSimpleName()));
        if (result.isEmpty() && !Persistence.getEntityClasses().contains(type))
            throw new EntityException(MessageList.create(EntityManager.class, "ENTITY_NOT_MAPPED", type.getName()));
        return result;
    }

    /** The mapped class of an object (a Hibernate proxy gives its real class). */
    public static Class<?> entityClass(Object object)
    {
        return Hibernate.getClass(object);
    }
}
