// Stand-in for the framework's IEntityList, written from this project's callers.
package br.com.ixrenix.framework.crud.entity;

public interface IEntityList extends IEntityCollection
{
}
