// Stand-in for the framework's MessageList, written from this project's callers.
package br.com.ixrenix.framework.core.exception;

import java.util.ArrayList;

/** The messages of a call; a call succeeded while it holds no error. */
public class MessageList extends ArrayList<BusinessMessage>
{
    private boolean errors;

    public static MessageList create(Class<?> sourceClass, String key, Object... args)
    {
        MessageList list = new MessageList();
        list.errors = true;
        list.add(new BusinessMessage(sourceClass, key, args));
        return list;
    }

    public static MessageList createSingleInternalError(Throwable e)
    {
        MessageList list = new MessageList();
        list.errors = true;
        list.add(new BusinessMessage("Erro interno: " + e));
        return list;
    }

    public void add(Class<?> sourceClass, String key)
    {
        add(new BusinessMessage(sourceClass, key));
    }

    /** Marks the list as holding errors, so that the call it belongs to failed. */
    public void setErrors(boolean errors)
    {
        this.errors = errors;
    }

    public boolean isTransactionSuccess()
    {
        return !errors;
    }

    @Override
    public void clear()
    {
        super.clear();
        errors = false;
    }
}
