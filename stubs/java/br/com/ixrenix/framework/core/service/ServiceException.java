// Stand-in for the framework's ServiceException, written from this project's callers.
package br.com.ixrenix.framework.core.service;

import br.com.ixrenix.framework.core.exception.BusinessException;
import br.com.ixrenix.framework.core.exception.MessageList;

public class ServiceException extends BusinessException
{
    public ServiceException(MessageList errorList)
    {
        super(errorList);
    }
}
