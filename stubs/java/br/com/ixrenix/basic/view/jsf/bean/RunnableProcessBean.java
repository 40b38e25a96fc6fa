// Stand-in for the basic module's launcher of processes on an entity, written from this project's callers.
package br.com.ixrenix.basic.view.jsf.bean;

import br.com.ixrenix.basic.view.jsf.util.FacesUtils;
import br.com.ixrenix.framework.core.exception.BusinessException;
import br.com.ixrenix.framework.crud.entity.IEntity;
import br.com.ixrenix.framework.crud.services.UtilsCrud;
import java.util.ArrayList;
import java.util.List;
import javax.faces.context.FacesContext;
import javax.faces.model.SelectItem;

/**
 * Offers, for an entity a page shows, the processes whose registered controllers accept it, and
 * starts one through its view bean (an IRunnableProcessView named in "views").
 */
public class RunnableProcessBean
{
    private ApplicationBean applicationBean;
    private List<String> views = new ArrayList<String>();

    public void setApplicationBean(ApplicationBean applicationBean)
    {
        this.applicationBean = applicationBean;
    }

    public List<String> getViews()
    {
        return views;
    }

    public void setViews(List<String> views)
    {
        this.views = views;
    }

    private static IRunnableProcessView view(String viewName)
    {
        FacesContext context = FacesContext.getCurrentInstance();
        return context.getApplication().evaluateExpressionGet(context, "#{" + viewName + "}", IRunnableProcessView.class);
    }

    private IEntity entity(String typeName, long id) throws BusinessException, ClassNotFoundException
    {
        return id < 0 ? null : UtilsCrud.retrieve(applicationBean.getProcessManager().getServiceManager(), Class.forName(typeName), id, null);
    }

    /** SelectItem(view bean name, process label) for each process that runs on the entity (none for an id below 0). */
    public List<SelectItem> processes(String typeName, long id) throws Exception
    {
        List<SelectItem> result = new ArrayList<SelectItem>();
        IEntity entity = entity(typeName, id);
        if (entity == null)
            return result;
        for (SelectItem process : applicationBean.getProcessManager().getRunnableProcesses(entity))
            for (String viewName : views)
                if (view(viewName).getRunnableEntityProcessName().equals(process.getValue()))
                    result.add(new SelectItem(viewName, process.getLabel()));
        return result;
    }

    /** Presets the view's process on the entity and gives the outcome of its screen. */
    public String run(String viewName, String typeName, long id) throws Exception
    {
        try
        {
            IEntity entity = entity(typeName, id);
            if (entity == null)
                return "failure";
            return view(viewName).runWithEntity(entity);
        }
        catch (BusinessException e)
        {
            FacesUtils.addErrorMsgs(e.getErrorList());
            return "failure";
        }
    }
}
