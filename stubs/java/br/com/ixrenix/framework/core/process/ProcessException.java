// Stand-in for the framework's ProcessException, written from this project's callers.
package br.com.ixrenix.framework.core.process;

import br.com.ixrenix.framework.core.exception.BusinessException;
import br.com.ixrenix.framework.core.exception.MessageList;

public class ProcessException extends BusinessException
{
    public ProcessException(MessageList errorList)
    {
        super(errorList);
    }
}
