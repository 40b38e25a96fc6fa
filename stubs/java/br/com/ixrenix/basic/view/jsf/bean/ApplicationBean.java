// Stand-in for the basic module's application bean, written from this project's callers.
package br.com.ixrenix.basic.view.jsf.bean;

import br.com.ixrenix.framework.core.process.ProcessManager;
import br.com.ixrenix.framework.core.service.ServiceManager;

/** Application-scoped: the one ProcessManager (and its ServiceManager) of the web app. */
public class ApplicationBean
{
    private final ProcessManager processManager = new ProcessManager(new ServiceManager());

    public ProcessManager getProcessManager()
    {
        return processManager;
    }
}
