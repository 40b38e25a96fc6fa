// Stand-in for the framework's IProcess, written from this project's callers.
package br.com.ixrenix.framework.core.process;

import br.com.ixrenix.framework.core.exception.MessageList;

public interface IProcess
{
    String getProcessName();

    void start() throws ProcessException;

    void finish();

    MessageList getMessageList();
}
