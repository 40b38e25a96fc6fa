// Stand-in for the framework's IEntityMetadata, written from this project's callers.
package br.com.ixrenix.framework.crud.entity.metadata;

/** What is known of a mapped entity class or of one of its properties. */
public interface IEntityMetadata
{
    Class<?> getType();

    String getLabel();
}
