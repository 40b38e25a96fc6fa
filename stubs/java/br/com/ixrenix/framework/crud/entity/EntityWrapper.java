// Stand-in for the framework's entity holder, written from this project's callers.
package br.com.ixrenix.framework.crud.entity;

import br.com.ixrenix.framework.core.exception.BusinessException;
import br.com.ixrenix.framework.core.exception.MessageList;
import br.com.ixrenix.framework.crud.entity.metadata.EntityMetadata;
import br.com.ixrenix.framework.crud.entity.metadata.IEntityMetadata;
import br.com.ixrenix.framework.crud.services.UtilsCrud;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.util.HashMap;
import java.util.Map;

/** Holds one mapped object; its properties are read and written through the bean getters and setters. */
public class EntityWrapper implements IEntity
{
    private final EntityManager entityManager;
    private final Class<?> type;
    private Object object;
    private boolean selected;
    private final Map<String, PropertyWrapper> properties = new HashMap<String, PropertyWrapper>();

    public EntityWrapper(EntityManager entityManager, Class<?> type, Object object)
    {
        this.entityManager = entityManager;
        this.type = type;
        this.object = object;
    }

    public EntityManager getEntityManager()
    {
        return entityManager;
    }

    public Object getObject()
    {
        return object;
    }

    public long getId()
    {
        return idOf(object);
    }

    public void setId(long id) throws EntityException
    {
        try
        {
            if (id == -1)
            {
                object = type.getDeclaredConstructor().newInstance();
                return;
            }
            IEntity stored = UtilsCrud.retrieve(entityManager.getServiceManager(), type, id, null);
            if (stored == null)
                throw new EntityException(MessageList.create(EntityWrapper.class, "ENTITY_NOT_FOUND", type.getSimpleName(), id));
            object = stored.getObject();
        }
        catch (EntityException e)
        {
            throw e;
        }
        catch (BusinessException e)
        {
            throw new EntityException(e.getErrorList());
        }
        catch (ReflectiveOperationException e)
        {
            throw new EntityException(MessageList.createSingleInternalError(e));
        }
    }

    /** Sets the id field of the object itself (a failed insert gives its id back). */
    public void resetId()
    {
        try
        {
            type.getMethod("setId", long.class).invoke(object, -1L);
        }
        catch (ReflectiveOperationException e)
        {
            throw new IllegalStateException(e);
        }
    }

    public IEntityMetadata getInfo()
    {
        return new EntityMetadata(type, type.getSimpleName());
    }

    public IProperty getProperty(String name) throws EntityException
    {
        PropertyWrapper property = properties.get(name);
        if (property == null)
        {
            PropertyDescriptor descriptor = descriptor(type, name);
            if (descriptor == null || descriptor.getReadMethod() == null)
                throw new EntityException(MessageList.create(EntityWrapper.class, "PROPERTY_NOT_FOUND", name, type.getSimpleName()));
            property = new PropertyWrapper(this, descriptor);
            properties.put(name, property);
        }
        return property;
    }

    public void setPropertyValue(String name, Object value) throws EntityException, PropertyValueException
    {
        ((PropertyWrapper) getProperty(name)).set(value);
    }

    public java.util.List<String> getPropertyNames()
    {
        java.util.List<String> names = new java.util.ArrayList<String>();
        try
        {
            for (PropertyDescriptor descriptor : Introspector.getBeanInfo(type).getPropertyDescriptors())
            {
                Class<?> propertyType = descriptor.getPropertyType();
                if (descriptor.getWriteMethod() != null && !descriptor.getName().equals("id")
                        && (propertyType.isPrimitive() || propertyType.isEnum() || propertyType.getName().startsWith("java.")))
                    if (!java.util.Collection.class.isAssignableFrom(propertyType))
                        names.add(descriptor.getName());
            }
        }
        catch (IntrospectionException e)
        {
            throw new IllegalStateException(e);
        }
        return names;
    }

    public boolean isSelected()
    {
        return selected;
    }

    public void setSelected(boolean selected)
    {
        this.selected = selected;
    }

    @Override
    public String toString()
    {
        return String.valueOf(object);
    }

    static PropertyDescriptor descriptor(Class<?> type, String name)
    {
        try
        {
            for (PropertyDescriptor descriptor : Introspector.getBeanInfo(type).getPropertyDescriptors())
                if (descriptor.getName().equals(name))
                    return descriptor;
            return null;
        }
        catch (IntrospectionException e)
        {
            throw new IllegalStateException(e);
        }
    }

    /** The id of a mapped object, -1 for a new one or for none. */
    public static long idOf(Object object)
    {
        if (object == null)
            return -1;
        try
        {
            return ((Number) object.getClass().getMethod("getId").invoke(object)).longValue();
        }
        catch (ReflectiveOperationException e)
        {
            throw new IllegalStateException(e);
        }
    }
}
