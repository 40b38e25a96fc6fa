// Stand-in for the framework's PropertyValueException, written from this project's callers.
package br.com.ixrenix.framework.crud.entity;

import br.com.ixrenix.framework.core.exception.BusinessException;
import br.com.ixrenix.framework.core.exception.MessageList;

public class PropertyValueException extends BusinessException
{
    public PropertyValueException(MessageList errorList)
    {
        super(errorList);
    }
}
