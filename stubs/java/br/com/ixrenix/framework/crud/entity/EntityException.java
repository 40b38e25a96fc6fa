// Stand-in for the framework's EntityException, written from this project's callers.
package br.com.ixrenix.framework.crud.entity;

import br.com.ixrenix.framework.core.exception.BusinessException;
import br.com.ixrenix.framework.core.exception.MessageList;

public class EntityException extends BusinessException
{
    public EntityException(MessageList errorList)
    {
        super(errorList);
    }
}
