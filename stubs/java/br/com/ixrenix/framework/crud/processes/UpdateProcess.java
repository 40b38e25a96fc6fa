// Stand-in for the framework's UpdateProcess, written from this project's callers.
package br.com.ixrenix.framework.crud.processes;

import br.com.ixrenix.framework.core.exception.BusinessException;
import br.com.ixrenix.framework.core.exception.MessageList;
import br.com.ixrenix.framework.core.process.ProcessBasic;
import br.com.ixrenix.framework.crud.entity.EntityException;
import br.com.ixrenix.framework.crud.entity.IEntity;
import br.com.ixrenix.framework.crud.services.UtilsCrud;

/** Edits one stored entity: runUpdate saves it through UtilsCrud.update, runReload reads it again. */
public class UpdateProcess extends ProcessBasic
{
    protected Class<?> entityType;
    protected long entityId = -1;
    protected IEntity entity;

    public String getProcessName()
    {
        return "UpdateProcess";
    }

    public void setEntityType(Class<?> entityType)
    {
        this.entityType = entityType;
    }

    public void setEntityId(long entityId)
    {
        this.entityId = entityId;
    }

    public IEntity retrieveEntity() throws BusinessException
    {
        if (entity == null)
        {
            entity = UtilsCrud.retrieve(getProcessManager().getServiceManager(), entityType, entityId, null);
            if (entity == null)
                throw new EntityException(MessageList.create(UpdateProcess.class, "ENTIDADE_NAO_ENCONTRADA", entityType.getSimpleName(), entityId));
        }
        return entity;
    }

    /** Saves the entity; false, with the refusal's messages, when the save is refused. */
    public boolean runUpdate()
    {
        beforeRun();
        try
        {
            UtilsCrud.update(getProcessManager().getServiceManager(), retrieveEntity(), null);
            return true;
        }
        catch (BusinessException e)
        {
            getMessageList().addAll(e.getErrorList());
            getMessageList().setErrors(true);
            return false;
        }
    }

    /** Reads the stored entity again into the same holder (a new, unsaved one stays as it is). */
    public boolean runReload()
    {
        beforeRun();
        try
        {
            IEntity current = retrieveEntity();
            if (current.getId() != -1)
                current.setId(current.getId());
            return true;
        }
        catch (BusinessException e)
        {
            getMessageList().addAll(e.getErrorList());
            return false;
        }
    }
}
