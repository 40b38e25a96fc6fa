// Stand-in for the framework's QueryCondiction, written from this project's callers.
package br.com.ixrenix.framework.crud.services;

import br.com.ixrenix.framework.crud.entity.EntityManager;
import br.com.ixrenix.framework.crud.entity.PropertyValueException;
import br.com.ixrenix.framework.crud.entity.PropertyWrapper;
import br.com.ixrenix.framework.crud.entity.dao.Persistence;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.io.Serializable;
import java.util.Map;

/**
 * One condition of a query over the alias "entity": a property path, an operator (0 equal, 1
 * different, 8 is null) and a text value converted by the property's type. A reference property
 * compares its id.
 */
public class QueryCondiction implements Serializable
{
    public static final int INIT_AND = 0;
    public static final int INIT_OR = 1;

    public static final int OPERATOR_EQUAL = 0;
    public static final int OPERATOR_DIFFERENT = 1;
    public static final int OPERATOR_NULL = 8;

    private final Class<?> entityType;
    private String propertyPath;
    private int operatorId;
    private String value1;
    private String value2;
    private int initOperator = INIT_AND;
    private boolean readOnly;

    public QueryCondiction(EntityManager entityManager, Class<?> entityType, String propertyPath, int operatorId, String value1, String value2)
    {
        this.entityType = entityType;
        this.propertyPath = propertyPath;
        this.operatorId = operatorId;
        this.value1 = value1;
        this.value2 = value2;
    }

    /** The HQL text of this condition; its value goes into params under the given name. */
    public String toHql(String paramName, Map<String, Object> params) throws PropertyValueException
    {
        PropertyDescriptor descriptor = descriptor();
        Class<?> type = descriptor.getPropertyType();
        boolean reference = Persistence.getEntityClasses().contains(type);
        String path = "entity." + propertyPath + (reference ? ".id" : "");
        switch (operatorId)
        {
            case OPERATOR_NULL:
                return "entity." + propertyPath + " is null";
            case OPERATOR_DIFFERENT:
                params.put(paramName, value(descriptor, reference));
                return path + " <> :" + paramName;
            case OPERATOR_EQUAL:
                params.put(paramName, value(descriptor, reference));
                return path + " = :" + paramName;
            default:
                throw new PropertyValueException(br.com.ixrenix.framework.core.exception.MessageList.create(
                    QueryCondiction.class, "OPERADOR_INVALIDO", operatorId));
        }
    }

    private Object value(PropertyDescriptor descriptor, boolean reference) throws PropertyValueException
    {
        if (reference)
            return PropertyWrapper.convert(Long.class, value1, false);
        return PropertyWrapper.convert(descriptor.getPropertyType(), value1, PropertyWrapper.isTime(descriptor));
    }

    /** The descriptor of the last property of the path, walked from the entity type. */
    private PropertyDescriptor descriptor() throws PropertyValueException
    {
        Class<?> type = entityType;
        PropertyDescriptor found = null;
        try
        {
            for (String name : propertyPath.split("\\."))
            {
                found = null;
                for (PropertyDescriptor descriptor : Introspector.getBeanInfo(type).getPropertyDescriptors())
                    if (descriptor.getName().equals(name))
                        found = descriptor;
                if (found == null)
                    break;
                type = found.getPropertyType();
            }
        }
        catch (IntrospectionException e)
        {
            found = null;
        }
        if (found == null || found.getReadMethod() == null)
            throw new PropertyValueException(br.com.ixrenix.framework.core.exception.MessageList.create(
                QueryCondiction.class, "PROPRIEDADE_INVALIDA", propertyPath, entityType.getSimpleName()));
        return found;
    }

    public int getInitOperator()
    {
        return initOperator;
    }

    public void setInitOperator(int initOperator)
    {
        this.initOperator = initOperator;
    }

    public boolean isReadOnly()
    {
        return readOnly;
    }

    public void setReadOnly(boolean readOnly)
    {
        this.readOnly = readOnly;
    }

    public String getPropertyPath()
    {
        return propertyPath;
    }

    public void setPropertyPath(String propertyPath)
    {
        this.propertyPath = propertyPath;
    }

    public int getOperatorId()
    {
        return operatorId;
    }

    public void setOperatorId(int operatorId)
    {
        this.operatorId = operatorId;
    }

    public String getValue1()
    {
        return value1;
    }

    public void setValue1(String value1)
    {
        this.value1 = value1;
    }

    public String getValue2()
    {
        return value2;
    }

    public Class<?> getEntityType()
    {
        return entityType;
    }
}
