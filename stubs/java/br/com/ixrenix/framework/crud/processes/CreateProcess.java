// Stand-in for the framework's CreateProcess, written from this project's callers.
package br.com.ixrenix.framework.crud.processes;

import br.com.ixrenix.framework.core.exception.BusinessException;
import br.com.ixrenix.framework.crud.entity.IEntity;
import br.com.ixrenix.framework.crud.services.UtilsCrud;

/** Creates one entity: a new one, or one with the plain values of the stored one named by setEntityCopyId. */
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
                // the plain properties of the stored entity are copied into the new one
                IEntity stored = UtilsCrud.retrieve(getProcessManager().getServiceManager(), entityType, entityCopyId, null);
                for (String name : stored.getPropertyNames())
                    entity.setPropertyValue(name, stored.getProperty(name).getValue().getRaw());
            }
        }
        return entity;
    }
}
