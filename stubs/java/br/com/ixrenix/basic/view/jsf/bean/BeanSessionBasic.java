// Stand-in for the basic module's BeanSessionBasic, written from this project's callers.
package br.com.ixrenix.basic.view.jsf.bean;

import br.com.ixrenix.framework.core.exception.BusinessException;
import java.util.Map;
import javax.faces.context.FacesContext;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/** Base of the session-scoped view beans. */
public abstract class BeanSessionBasic
{
    protected final Log log = LogFactory.getLog(getClass());

    private ApplicationBean applicationBean;
    private UserSessionBean userSessionBean;

    public ApplicationBean getApplicationBean()
    {
        return applicationBean;
    }

    public void setApplicationBean(ApplicationBean applicationBean)
    {
        this.applicationBean = applicationBean;
    }

    public UserSessionBean getUserSessionBean()
    {
        return userSessionBean;
    }

    public void setUserSessionBean(UserSessionBean userSessionBean)
    {
        this.userSessionBean = userSessionBean;
    }

    /** The parameters of the current request. */
    @SuppressWarnings({ "unchecked", "rawtypes" })
    public Map<String, Object> getRequestParams()
    {
        return (Map) FacesContext.getCurrentInstance().getExternalContext().getRequestParameterMap();
    }

    public abstract void doReload() throws BusinessException, Exception;

    public abstract void doReset() throws BusinessException, Exception;
}
