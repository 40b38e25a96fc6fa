// Stand-in for the framework's entity property, written from this project's callers.
package br.com.ixrenix.framework.crud.entity;

import br.com.ixrenix.framework.crud.entity.metadata.IEntityMetadata;

public interface IProperty
{
    IPropertyValue getValue();

    IEntityMetadata getInfo();
}
