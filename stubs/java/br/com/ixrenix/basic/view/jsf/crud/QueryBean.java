// Stand-in for the basic module's QueryBean, written from this project's callers.
package br.com.ixrenix.basic.view.jsf.crud;

import br.com.ixrenix.basic.view.jsf.bean.ApplicationBean;
import br.com.ixrenix.basic.view.jsf.util.FacesUtils;
import br.com.ixrenix.framework.core.exception.BusinessException;
import br.com.ixrenix.framework.crud.report.processes.QueryProcess;

/**
 * A search over one entity type (entityTypeName) with the conditions of a report model
 * (userReportId, -1 for none); the page shows getCurrentProcess().results.
 */
public class QueryBean
{
    private ApplicationBean applicationBean;
    private String entityTypeName;
    private long userReportId = -1;
    private QueryProcess currentProcess;

    public void setApplicationBean(ApplicationBean applicationBean)
    {
        this.applicationBean = applicationBean;
    }

    public String getEntityTypeName()
    {
        return entityTypeName;
    }

    public void setEntityTypeName(String entityTypeName)
    {
        this.entityTypeName = entityTypeName;
    }

    public long getUserReportId()
    {
        return userReportId;
    }

    public void setUserReportId(long userReportId)
    {
        this.userReportId = userReportId;
    }

    public QueryProcess getCurrentProcess() throws ClassNotFoundException
    {
        if (currentProcess == null)
            currentProcess = new QueryProcess(applicationBean.getProcessManager().getServiceManager(), Class.forName(entityTypeName));
        return currentProcess;
    }

    /** Starts again from the chosen report model; stays on the page. */
    public String actionRestoreUserReport() throws Exception
    {
        try
        {
            getCurrentProcess().restoreUserReport(userReportId);
        }
        catch (BusinessException e)
        {
            FacesUtils.addErrorMsgs(e.getErrorList());
        }
        return null;
    }

    /** Adds the filled new condition and runs the search again. */
    public void doAddNewCondictionAndRefresh() throws Exception
    {
        getCurrentProcess().getUserReport().getCondictionParam().addNewCondiction();
        try
        {
            getCurrentProcess().runQuery();
        }
        catch (BusinessException e)
        {
            FacesUtils.addErrorMsgs(e.getErrorList());
        }
    }
}
