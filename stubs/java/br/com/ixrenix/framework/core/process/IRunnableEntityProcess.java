// Stand-in for the framework's IRunnableEntityProcess, written from this project's callers.
package br.com.ixrenix.framework.core.process;

import br.com.ixrenix.framework.crud.entity.IEntity;

/** A process that can be started on a chosen entity. */
public interface IRunnableEntityProcess extends IProcess
{
    boolean runWithEntity(IEntity entity);
}
