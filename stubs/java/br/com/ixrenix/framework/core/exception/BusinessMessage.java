// Stand-in for the framework's BusinessMessage, written from this project's callers.
package br.com.ixrenix.framework.core.exception;

import java.io.Serializable;
import java.text.MessageFormat;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * One message: the class that raised it, its key and its arguments. The text comes from the bundle
 * "messages" of the class's package, under "SimpleClassName.KEY", with {0}-style arguments.
 */
public class BusinessMessage implements Serializable
{
    private final Class<?> sourceClass;
    private final String key;
    private final Object[] args;
    private final String text;

    public BusinessMessage(Class<?> sourceClass, String key, Object... args)
    {
        this.sourceClass = sourceClass;
        this.key = key;
        this.args = args == null ? new Object[0] : args;
        this.text = null;
    }

    /** A message whose text is already known (for example an internal error). */
    public BusinessMessage(String text)
    {
        this.sourceClass = null;
        this.key = null;
        this.args = new Object[0];
        this.text = text;
    }

    public Class<?> getSourceClass()
    {
        return sourceClass;
    }

    public String getKey()
    {
        return key;
    }

    public Object[] getArgs()
    {
        return args;
    }

    public String getMessage()
    {
        if (text != null)
            return text;
        String pattern = key;
        try
        {
            String bundle = sourceClass.getPackage().getName() + ".messages";
            pattern = ResourceBundle.getBundle(bundle).getString(sourceClass.getSimpleName() + "." + key);
        }
        catch (MissingResourceException e)
        {
            // no text shipped for this key: the key itself is shown
        }
        return args.length == 0 ? pattern : MessageFormat.format(pattern, args);
    }

    @Override
    public String toString()
    {
        return getMessage();
    }
}
