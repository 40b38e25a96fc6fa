// Stand-in for the framework's entity property, written from this project's callers.
package br.com.ixrenix.framework.crud.entity;

import br.com.ixrenix.framework.core.exception.BusinessException;
import br.com.ixrenix.framework.core.exception.MessageList;
import br.com.ixrenix.framework.core.util.CalendarUtils;
import br.com.ixrenix.framework.crud.entity.metadata.EntityMetadata;
import br.com.ixrenix.framework.crud.entity.metadata.IEntityMetadata;
import br.com.ixrenix.framework.crud.services.UtilsCrud;
import java.beans.PropertyDescriptor;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.List;
import javax.persistence.Column;

/** One property of an entity, which is also its own value. */
public class PropertyWrapper implements IProperty, IPropertyValue
{
    private final EntityWrapper owner;
    private final PropertyDescriptor descriptor;
    private EntityWrapper entityValue;
    private EntityCollectionWrapper collectionValue;

    PropertyWrapper(EntityWrapper owner, PropertyDescriptor descriptor)
    {
        this.owner = owner;
        this.descriptor = descriptor;
    }

    public IPropertyValue getValue()
    {
        return this;
    }

    public IEntityMetadata getInfo()
    {
        return new EntityMetadata(descriptor.getPropertyType(), descriptor.getName());
    }

    public Object getRaw() throws PropertyValueException
    {
        try
        {
            return descriptor.getReadMethod().invoke(owner.getObject());
        }
        catch (ReflectiveOperationException e)
        {
            throw new PropertyValueException(MessageList.createSingleInternalError(e));
        }
    }

    /** Sets the value, unwrapping an IEntity or an IEntityCollection and converting a text. */
    public void set(Object value) throws PropertyValueException
    {
        if (value instanceof IEntity)
            value = ((IEntity) value).getObject();
        else if (value instanceof IEntityCollection)
            value = ((IEntityCollection) value).getObjectList();
        else if (value instanceof String && descriptor.getPropertyType() != String.class)
        {
            setAsString((String) value);
            return;
        }
        try
        {
            descriptor.getWriteMethod().invoke(owner.getObject(), value);
        }
        catch (ReflectiveOperationException | IllegalArgumentException e)
        {
            throw new PropertyValueException(MessageList.create(PropertyWrapper.class, "VALOR_INVALIDO", descriptor.getName(), value));
        }
    }

    public boolean isValueNull() throws PropertyValueException
    {
        Object value = getRaw();
        return value == null || (value instanceof Collection && ((Collection<?>) value).isEmpty());
    }

    boolean isTime()
    {
        return isTime(descriptor);
    }

    /** True for a time of day: a TIME column or a property named hora... */
    public static boolean isTime(PropertyDescriptor descriptor)
    {
        Column column = descriptor.getReadMethod().getAnnotation(Column.class);
        return descriptor.getName().startsWith("hora") || (column != null && column.columnDefinition().contains("TIME"));
    }

    public String getAsString() throws PropertyValueException
    {
        Object value = getRaw();
        if (value == null)
            return "";
        if (value instanceof Calendar)
            return isTime() ? CalendarUtils.formatTime((Calendar) value) : CalendarUtils.formatDate((Calendar) value);
        if (value instanceof BigDecimal)
            return ((BigDecimal) value).toPlainString();
        return value.toString();
    }

    public void setAsString(String text) throws PropertyValueException
    {
        set(convert(descriptor.getPropertyType(), text, isTime()));
    }

    /** Converts a text to a value of the given type (a date dd/MM/yyyy, a time HH:mm, a number, a boolean, an enum). */
    @SuppressWarnings({ "unchecked", "rawtypes" })
    public static Object convert(Class<?> type, String text, boolean time) throws PropertyValueException
    {
        if (text == null || (text.trim().isEmpty() && type != String.class))
            return null;
        try
        {
            if (type == String.class)
                return text;
            if (Calendar.class.isAssignableFrom(type))
                return time ? CalendarUtils.parseTime(text) : CalendarUtils.parseCalendar(text);
            if (type == BigDecimal.class)
                return new BigDecimal(text.trim().replace(",", "."));
            if (type == int.class || type == Integer.class)
                return Integer.valueOf(text.trim());
            if (type == long.class || type == Long.class)
                return Long.valueOf(text.trim());
            if (type == boolean.class || type == Boolean.class)
                return Boolean.valueOf(text.trim());
            if (type.isEnum())
                return Enum.valueOf((Class<Enum>) type, text.trim());
        }
        catch (Exception e)
        {
            throw new PropertyValueException(MessageList.create(PropertyWrapper.class, "VALOR_INVALIDO", type.getSimpleName(), text));
        }
        throw new PropertyValueException(MessageList.create(PropertyWrapper.class, "VALOR_INVALIDO", type.getSimpleName(), text));
    }

    public Calendar getAsCalendar() throws PropertyValueException
    {
        return (Calendar) getRaw();
    }

    public void setAsCalendar(Calendar value) throws PropertyValueException
    {
        set(value);
    }

    public BigDecimal getAsBigDecimal() throws PropertyValueException
    {
        return (BigDecimal) getRaw();
    }

    public void setAsBigDecimal(BigDecimal value) throws PropertyValueException
    {
        set(value);
    }

    public Integer getAsInteger() throws PropertyValueException
    {
        Object value = getRaw();
        return value == null ? null : Integer.valueOf(((Number) value).intValue());
    }

    public void setAsInteger(Integer value) throws PropertyValueException
    {
        set(value);
    }

    public Boolean getAsBoolean() throws PropertyValueException
    {
        return (Boolean) getRaw();
    }

    public void setAsBoolean(Boolean value) throws PropertyValueException
    {
        set(value);
    }

    public IEntity getAsEntity() throws PropertyValueException
    {
        Object value = getRaw();
        if (value == null)
            return null;
        if (entityValue == null || entityValue.getObject() != value)
            entityValue = new EntityWrapper(owner.getEntityManager(), EntityManager.entityClass(value), value);
        return entityValue;
    }

    public void setAsEntity(IEntity value) throws PropertyValueException
    {
        set(value == null ? null : value.getObject());
    }

    public IEntityList getAsEntityList() throws PropertyValueException
    {
        if (collectionValue == null)
            collectionValue = new EntityCollectionWrapper(owner.getEntityManager(), elementType(), this::list);
        return collectionValue;
    }

    public IEntityCollection getAsEntityCollection() throws PropertyValueException
    {
        return getAsEntityList();
    }

    /** The list the object holds now (a new empty one when it holds none). */
    @SuppressWarnings("unchecked")
    private List<Object> list()
    {
        try
        {
            List<Object> list = (List<Object>) getRaw();
            if (list == null)
            {
                list = new ArrayList<Object>();
                set(list);
            }
            return list;
        }
        catch (PropertyValueException e)
        {
            throw new IllegalStateException(e);
        }
    }

    private Class<?> elementType()
    {
        Type generic = descriptor.getReadMethod().getGenericReturnType();
        if (generic instanceof ParameterizedType)
            return (Class<?>) ((ParameterizedType) generic).getActualTypeArguments()[0];
        return Object.class;
    }

    public long getId() throws PropertyValueException
    {
        return EntityWrapper.idOf(getRaw());
    }

    public void setId(long id) throws PropertyValueException
    {
        if (id == -1)
        {
            set(null);
            return;
        }
        try
        {
            IEntity stored = UtilsCrud.retrieve(owner.getEntityManager().getServiceManager(), descriptor.getPropertyType(), id, null);
            if (stored == null)
                throw new PropertyValueException(MessageList.create(EntityWrapper.class, "ENTITY_NOT_FOUND", descriptor.getPropertyType().getSimpleName(), id));
            set(stored.getObject());
        }
        catch (PropertyValueException e)
        {
            throw e;
        }
        catch (BusinessException e)
        {
            throw new PropertyValueException(e.getErrorList());
        }
    }
}
