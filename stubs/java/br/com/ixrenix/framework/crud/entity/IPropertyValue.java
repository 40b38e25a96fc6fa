// Stand-in for the framework's property value, written from this project's callers.
package br.com.ixrenix.framework.crud.entity;

import java.math.BigDecimal;
import java.util.Calendar;

/** The value of one property, read and written as the type the caller needs. */
public interface IPropertyValue
{
    Object getRaw() throws PropertyValueException;

    boolean isValueNull() throws PropertyValueException;

    String getAsString() throws PropertyValueException;

    void setAsString(String value) throws PropertyValueException;

    Calendar getAsCalendar() throws PropertyValueException;

    void setAsCalendar(Calendar value) throws PropertyValueException;

    BigDecimal getAsBigDecimal() throws PropertyValueException;

    void setAsBigDecimal(BigDecimal value) throws PropertyValueException;

    Integer getAsInteger() throws PropertyValueException;

    void setAsInteger(Integer value) throws PropertyValueException;

    Boolean getAsBoolean() throws PropertyValueException;

    void setAsBoolean(Boolean value) throws PropertyValueException;

    IEntity getAsEntity() throws PropertyValueException;

    void setAsEntity(IEntity value) throws PropertyValueException;

    IEntityList getAsEntityList() throws PropertyValueException;

    IEntityCollection getAsEntityCollection() throws PropertyValueException;

    /** The id of the referenced entity, -1 when there is none. */
    long getId() throws PropertyValueException;

    /** Loads the referenced entity with that id; -1 sets none. */
    void setId(long id) throws PropertyValueException;
}
