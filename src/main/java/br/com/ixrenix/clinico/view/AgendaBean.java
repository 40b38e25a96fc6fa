/*
 * Session backing bean for the agenda view. It lazily creates one AgendaProcess per session,
 * writes the date chosen in the view into that process and asks the process to rebuild the
 * listing. doReset ends the process and clears the field, so the next getProcess call creates a
 * fresh one.
 */
package br.com.ixrenix.clinico.view;

import br.com.ixrenix.basic.view.jsf.bean.BeanSessionBasic;
import br.com.ixrenix.basic.view.jsf.util.FacesUtils;
import br.com.ixrenix.clinico.processes.AgendaProcess;
import br.com.ixrenix.framework.core.exception.BusinessException;
import br.com.ixrenix.framework.core.process.ProcessException;

import java.util.Date;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;

public class AgendaBean
    extends BeanSessionBasic
{
    private AgendaProcess process = null;

    /**
     * Registered as a JSF validator only for its side effect: it copies the new date into the
     * process and reloads the agenda, and it never rejects the value. It uses the field directly,
     * so the process has to exist already, created by getProcess.
     */
    public void validateDataAgendamento(FacesContext facesContext, UIComponent component, Object newValue)
        throws Exception
    {
        // Salvar a data do parametro
        process.getDataAgendamento().setTime((Date) newValue);

        log.debug("Validando a data de agendamento a ser manipulada pela visão corrente");
        // Recarregar a agenda
        actionListarAgenda();
    }

    public AgendaProcess getProcess()
        throws ProcessException
    {
        if (process == null)
        {
            process = (AgendaProcess) getApplicationBean().getProcessManager().createProcessByName("AgendaProcess", getUserSessionBean().getUserSession());
            FacesUtils.addInfoMsgs(process.getMessageList());
        }
        return process;
    }

    public void actionListarAgenda()
    {
        log.debug("AgendaBean.actionListarAgenda");

        // Messages from a successful listing are shown as info, and those from a failed one as
        // errors.
        if (process.runListar())
        {
            FacesUtils.addInfoMsgs(process.getMessageList());
        } else
        {
            FacesUtils.addErrorMsgs(process.getMessageList());
        }
    }

    @Override
    public void doReload()
        throws BusinessException, Exception
    {
    }

    @Override
    public void doReset()
        throws BusinessException, Exception
    {
        if (process != null)
        {
            process.finish();
            process = null;
        }
    }
}
