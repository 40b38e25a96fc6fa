// Stand-in for the framework's DvoException, written from this project's callers.
package br.com.ixrenix.framework.crud.entity.dvo;

import br.com.ixrenix.framework.core.exception.BusinessException;
import br.com.ixrenix.framework.core.exception.MessageList;

public class DvoException extends BusinessException
{
    public DvoException(MessageList errorList)
    {
        super(errorList);
    }
}
