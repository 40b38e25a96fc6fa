// Stand-in for the framework's entity list, written from this project's callers.
package br.com.ixrenix.framework.crud.entity;

import br.com.ixrenix.framework.core.exception.BusinessException;
import br.com.ixrenix.framework.core.exception.MessageList;
import br.com.ixrenix.framework.crud.services.UtilsCrud;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

/**
 * A live view over a list of mapped objects. Each object keeps the same IEntity while it stays in
 * the list, so the selected flags a page ticks survive until runRemoveSelected.
 */
public class EntityCollectionWrapper implements IEntityList
{
    private final EntityManager entityManager;
    private final Class<?> elementType;
    private final Supplier<List<Object>> list;
    private final Map<Object, IEntity> elements = new IdentityHashMap<Object, IEntity>();
    private IEntity runEntity;
    private Long runId;

    public EntityCollectionWrapper(EntityManager entityManager, Class<?> elementType, Supplier<List<Object>> list)
    {
        this.entityManager = entityManager;
        this.elementType = elementType;
        this.list = list;
    }

    private IEntity wrap(Object object)
    {
        IEntity entity = elements.get(object);
        if (entity == null)
        {
            entity = new EntityWrapper(entityManager, EntityManager.entityClass(object), object);
            elements.put(object, entity);
        }
        return entity;
    }

    public Iterator<IEntity> iterator()
    {
        final Iterator<Object> objects = list.get().iterator();
        return new Iterator<IEntity>()
        {
            public boolean hasNext()
            {
                return objects.hasNext();
            }

            public IEntity next()
            {
                return wrap(objects.next());
            }

            public void remove()
            {
                objects.remove();
            }
        };
    }

    /** The elements as IEntity, for a page's table. */
    public List<IEntity> getEntities()
    {
        List<IEntity> result = new ArrayList<IEntity>();
        for (IEntity entity : this)
            result.add(entity);
        return result;
    }

    public void add(IEntity entity)
    {
        elements.put(entity.getObject(), entity);
        list.get().add(entity.getObject());
    }

    public void clear()
    {
        list.get().clear();
    }

    public boolean isEmpty()
    {
        return list.get().isEmpty();
    }

    public int size()
    {
        return list.get().size();
    }

    public IEntity getFirst()
    {
        return isEmpty() ? null : wrap(list.get().get(0));
    }

    public List getObjectList()
    {
        return list.get();
    }

    public IEntity getRunEntity() throws BusinessException
    {
        if (runEntity == null)
            runEntity = UtilsCrud.create(entityManager.getServiceManager(), elementType, null);
        return runEntity;
    }

    public Long getRunId()
    {
        return runId;
    }

    public void setRunId(Long runId)
    {
        this.runId = runId;
    }

    /** Adds the stored element runId names, or else the run entity, and starts a new run entity. */
    public boolean runAdd() throws BusinessException
    {
        if (runId != null && runId != -1)
        {
            IEntity stored = UtilsCrud.retrieve(entityManager.getServiceManager(), elementType, runId, null);
            if (stored == null)
                throw new EntityException(MessageList.create(EntityWrapper.class, "ENTITY_NOT_FOUND", elementType.getSimpleName(), runId));
            add(stored);
            runId = null;
            return true;
        }
        add(getRunEntity());
        runEntity = null;
        return true;
    }

    public void runRemoveSelected() throws BusinessException
    {
        for (Iterator<IEntity> it = iterator(); it.hasNext();)
        {
            IEntity entity = it.next();
            if (entity.isSelected())
            {
                it.remove();
                elements.remove(entity.getObject());
            }
        }
    }
}
