// Stand-in for the basic module's user-session bean, written from this project's callers.
package br.com.ixrenix.basic.view.jsf.bean;

import br.com.ixrenix.framework.core.exception.BusinessException;
import br.com.ixrenix.framework.security.entities.UserSession;

/**
 * Session-scoped holder of the signed-in user. Sign-in is not rebuilt: every web session gets the
 * admin user that br.com.ixrenix.basic.PopularTabelas creates.
 */
public class UserSessionBean
{
    private ApplicationBean applicationBean;
    private UserSession userSession;

    public void setApplicationBean(ApplicationBean applicationBean)
    {
        this.applicationBean = applicationBean;
    }

    public UserSession getUserSession()
    {
        if (userSession == null)
        {
            try
            {
                userSession = UserSession.admin(applicationBean.getProcessManager().getServiceManager());
            }
            catch (BusinessException e)
            {
                throw new IllegalStateException("Sem usuário admin: rode PopularTabelas antes (" + e.getErrorList() + ")", e);
            }
        }
        return userSession;
    }
}
