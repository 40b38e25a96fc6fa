// Stand-in for the framework's IEntityCollection, written from this project's callers.
package br.com.ixrenix.framework.crud.entity;

import br.com.ixrenix.framework.core.exception.BusinessException;
import java.util.List;

/** A live view over a java.util.List of mapped objects, iterated as IEntity. */
public interface IEntityCollection extends Iterable<IEntity>
{
    void add(IEntity entity);

    void clear();

    boolean isEmpty();

    int size();

    IEntity getFirst();

    /** The elements as IEntity, for a page's table. */
    List<IEntity> getEntities();

    /** The list of objects itself. */
    List getObjectList();

    /** A new element that a page fills before runAdd. */
    IEntity getRunEntity() throws BusinessException;

    /** The id of a stored element to add instead of the run entity. */
    Long getRunId();

    void setRunId(Long runId);

    boolean runAdd() throws BusinessException;

    void runRemoveSelected() throws BusinessException;
}
