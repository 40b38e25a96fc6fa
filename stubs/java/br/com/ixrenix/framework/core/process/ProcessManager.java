// Stand-in for the framework's ProcessManager, written from this project's callers.
package br.com.ixrenix.framework.core.process;

import br.com.ixrenix.framework.core.exception.MessageList;
import br.com.ixrenix.framework.core.process.metadata.ProcessMetadataAnnotation;
import br.com.ixrenix.framework.core.service.ServiceManager;
import br.com.ixrenix.framework.core.util.Registry;
import br.com.ixrenix.framework.crud.entity.IEntity;
import br.com.ixrenix.framework.security.entities.UserSession;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import javax.faces.model.SelectItem;

/**
 * Makes processes by name: the classes registered for br.com.ixrenix.framework.core.process.IProcess.
 * Each new process gets this manager and the user's session, then is started.
 */
public class ProcessManager
{
    private final ServiceManager serviceManager;
    private final Map<String, Class<? extends IProcess>> processes = new HashMap<String, Class<? extends IProcess>>();
    private final List<RunnableEntityProcessControllerBasic> controllers = new ArrayList<RunnableEntityProcessControllerBasic>();

    public ProcessManager(ServiceManager serviceManager)
    {
        this.serviceManager = serviceManager;
        for (Class<? extends IProcess> type : Registry.classes(IProcess.class))
            processes.put(type.getSimpleName(), type);
        controllers.addAll(Registry.instances(RunnableEntityProcessControllerBasic.class));
    }

    public ServiceManager getServiceManager()
    {
        return serviceManager;
    }

    public IProcess createProcessByName(String name, UserSession userSession) throws ProcessException
    {
        Class<? extends IProcess> type = processes.get(name);
        if (type == null)
            throw new ProcessException(MessageList.create(ProcessManager.class, "PROCESS_NOT_FOUND", name));
        try
        {
            IProcess process = type.getDeclaredConstructor().newInstance();
            if (process instanceof ProcessBasic)
            {
                ((ProcessBasic) process).setProcessManager(this);
                ((ProcessBasic) process).setUserSession(userSession);
            }
            process.start();
            return process;
        }
        catch (ReflectiveOperationException e)
        {
            throw new ProcessException(MessageList.createSingleInternalError(e));
        }
    }

    /** The processes whose registered controllers accept the entity, as SelectItem(process name, label). */
    public List<SelectItem> getRunnableProcesses(IEntity entity) throws ProcessException
    {
        List<SelectItem> result = new ArrayList<SelectItem>();
        for (RunnableEntityProcessControllerBasic controller : controllers)
        {
            if (controller.canRunWithEntity(entity))
            {
                Class<? extends IProcess> type = processes.get(controller.getProcessName());
                ProcessMetadataAnnotation metadata = type == null ? null : type.getAnnotation(ProcessMetadataAnnotation.class);
                result.add(new SelectItem(controller.getProcessName(), metadata == null ? controller.getProcessName() : metadata.label()));
            }
        }
        return result;
    }
}
