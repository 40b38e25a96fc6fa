// Stand-in for the framework's IEntity, written from this project's callers.
package br.com.ixrenix.framework.crud.entity;

import br.com.ixrenix.framework.crud.entity.metadata.IEntityMetadata;

/** Wraps one mapped object and gives access to its properties by name. */
public interface IEntity
{
    Object getObject();

    long getId();

    /** Points this holder at the stored entity with that id; -1 gives a new empty one. */
    void setId(long id) throws EntityException;

    IEntityMetadata getInfo();

    IProperty getProperty(String name) throws EntityException;

    /** The names of the plain properties (text, number, date, flag) a page can fill, id left out. */
    java.util.List<String> getPropertyNames();

    /** Sets a property; an IEntity or IEntityCollection value is unwrapped. */
    void setPropertyValue(String name, Object value) throws EntityException, PropertyValueException;

    /** The flag a page ticks on an element of a collection. */
    boolean isSelected();

    void setSelected(boolean selected);
}
