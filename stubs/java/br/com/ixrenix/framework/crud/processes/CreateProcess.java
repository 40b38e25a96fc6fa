// Stand-in for the framework's CreateProcess, written from this project's callers.
package br.com.ixrenix.framework.crud.processes;

import br.com.ixrenix.framework.core.exception.BusinessException;
import br.com.ixrenix.framework.crud.entity.IEntity;
import br.com.ixrenix.framework.crud.services.UtilsCrud;

/** Creates one entity: a new one, or a copy of the stored one named by setEntityCopyId. */
public class CreateProcess extends UpdateProcess
{
    private long entityCopyId = -1;

    @Override
    public String getProcessName()
    {
        return "CreateProcess";
    }

    public void setEntityCopyId(long entityCopyId)
    {
        this.entityCopyId = entityCopyId;
    }

    @Override
    public IEntity retrieveEntity() throws BusinessException
    {
        if (entity == null)
        {
            entity = UtilsCrud.create(getProcessManager().getServiceManager(), entityType, null);
            if (entityCopyId != -1)
            {
                entity.setId(entityCopyId);
                entity.getProperty("id").getValue().setAsString("-1");
            }
        }
        return entity;
    }
}
