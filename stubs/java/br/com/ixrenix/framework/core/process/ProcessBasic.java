// Stand-in for the framework's ProcessBasic, written from this project's callers.
package br.com.ixrenix.framework.core.process;

import br.com.ixrenix.framework.core.exception.MessageList;
import br.com.ixrenix.framework.security.entities.UserSession;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/** A process of one user's session, made and started by the ProcessManager. */
public abstract class ProcessBasic implements IProcess
{
    protected final Log log = LogFactory.getLog(getClass());

    private ProcessManager processManager;
    private UserSession userSession;
    private final MessageList messageList = new MessageList();

    public ProcessManager getProcessManager()
    {
        return processManager;
    }

    public void setProcessManager(ProcessManager processManager)
    {
        this.processManager = processManager;
    }

    public UserSession getUserSession()
    {
        return userSession;
    }

    public void setUserSession(UserSession userSession)
    {
        this.userSession = userSession;
    }

    public MessageList getMessageList()
    {
        return messageList;
    }

    public void start() throws ProcessException
    {
        messageList.clear();
    }

    public void finish()
    {
        messageList.clear();
    }

    /** Each run starts with no messages. */
    protected void beforeRun()
    {
        messageList.clear();
    }
}
