package br.com.ixrenix.clinico.view;

import br.com.ixrenix.basic.view.jsf.util.FacesUtils;
import br.com.ixrenix.framework.core.exception.BusinessException;

import java.util.Iterator;

import javax.faces.context.ExceptionHandler;
import javax.faces.context.ExceptionHandlerFactory;
import javax.faces.context.ExceptionHandlerWrapper;
import javax.faces.event.ExceptionQueuedEvent;
import javax.faces.component.UpdateModelException;

/**
 * Registered in faces-config for every screen: a value that an entity refuses while the page
 * updates the model (a mistyped hour, say) is shown with the refusal's own messages, and the page
 * stays. Any other exception goes on to the default handler.
 */
public class UpdateModelExceptionHandlerFactory
    extends ExceptionHandlerFactory
{
    private final ExceptionHandlerFactory parent;

    public UpdateModelExceptionHandlerFactory(ExceptionHandlerFactory parent)
    {
        this.parent = parent;
    }

    @Override
    public ExceptionHandler getExceptionHandler()
    {
        return new ExceptionHandlerWrapper(parent.getExceptionHandler())
        {
            @Override
            public void handle()
            {
                for (Iterator<ExceptionQueuedEvent> events = getUnhandledExceptionQueuedEvents().iterator(); events.hasNext();)
                {
                    Throwable cause = events.next().getContext().getException();
                    if (!(cause instanceof UpdateModelException))
                        continue;
                    while (cause != null && !(cause instanceof BusinessException))
                        cause = cause.getCause();
                    if (cause != null)
                    {
                        FacesUtils.addErrorMsgs(((BusinessException) cause).getErrorList());
                        events.remove();
                    }
                }
                super.handle();
            }
        };
    }
}
