// Stand-in for the framework's entity metadata, written from this project's callers.
package br.com.ixrenix.framework.crud.entity.metadata;

/** A type with a label: the simple class name for an entity, the name for a property. */
public class EntityMetadata implements IEntityMetadata
{
    private final Class<?> type;
    private final String label;

    public EntityMetadata(Class<?> type, String label)
    {
        this.type = type;
        this.label = label;
    }

    public Class<?> getType()
    {
        return type;
    }

    public String getLabel()
    {
        return label;
    }
}
