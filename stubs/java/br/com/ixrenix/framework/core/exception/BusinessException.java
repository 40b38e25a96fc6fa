// Stand-in for the framework's BusinessException, written from this project's callers.
package br.com.ixrenix.framework.core.exception;

/** A refused operation, carrying the messages that say why. */
public class BusinessException extends Exception
{
    private final MessageList errorList;

    public BusinessException(MessageList errorList)
    {
        super();
        this.errorList = errorList == null ? new MessageList() : errorList;
        this.errorList.setErrors(true);
    }

    public MessageList getErrorList()
    {
        return errorList;
    }

    @Override
    public String getMessage()
    {
        return String.valueOf(errorList);
    }
}
