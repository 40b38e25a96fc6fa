// Stand-in for the framework's RunnableEntityProcessControllerBasic, written from this project's callers.
package br.com.ixrenix.framework.core.process;

import br.com.ixrenix.framework.crud.entity.IEntity;

/**
 * Says which entities a process can run on. The controllers named in
 * META-INF/services/br.com.ixrenix.framework.core.process.RunnableEntityProcessControllerBasic are
 * asked by the ProcessManager.
 */
public abstract class RunnableEntityProcessControllerBasic
{
    public abstract Class<?>[] getRunnableEntities();

    public abstract String getProcessName();

    public abstract boolean canRunWithEntity(IEntity entity) throws ProcessException;
}
