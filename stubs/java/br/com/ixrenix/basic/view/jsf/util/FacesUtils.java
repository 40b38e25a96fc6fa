// Stand-in for the basic module's FacesUtils, written from this project's callers.
package br.com.ixrenix.basic.view.jsf.util;

import br.com.ixrenix.framework.core.exception.BusinessMessage;
import br.com.ixrenix.framework.core.exception.MessageList;
import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;

/** Puts messages in the FacesContext, where h:messages shows them. */
public class FacesUtils
{
    private static void add(FacesMessage.Severity severity, String text)
    {
        FacesContext context = FacesContext.getCurrentInstance();
        if (context != null)
            context.addMessage(null, new FacesMessage(severity, text, text));
    }

    public static void addMsg(String text)
    {
        add(FacesMessage.SEVERITY_WARN, text);
    }

    public static void addInfoMsg(String text)
    {
        add(FacesMessage.SEVERITY_INFO, text);
    }

    public static void addErrorMsg(String text)
    {
        add(FacesMessage.SEVERITY_ERROR, text);
    }

    public static void addInfoMsgs(MessageList messages)
    {
        for (BusinessMessage message : messages)
            addInfoMsg(message.getMessage());
    }

    public static void addErrorMsgs(MessageList messages)
    {
        for (BusinessMessage message : messages)
            addErrorMsg(message.getMessage());
    }

    public static boolean isNotNull(Object value)
    {
        return value != null && !value.toString().isEmpty();
    }
}
