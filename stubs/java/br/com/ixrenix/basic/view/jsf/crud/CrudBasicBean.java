// Stand-in for the basic module's CrudBasicBean, written from this project's callers.
package br.com.ixrenix.basic.view.jsf.crud;

import br.com.ixrenix.basic.view.jsf.bean.BeanSessionBasic;
import br.com.ixrenix.basic.view.jsf.util.FacesUtils;
import br.com.ixrenix.framework.core.exception.BusinessException;
import br.com.ixrenix.framework.core.process.IProcess;
import br.com.ixrenix.framework.crud.entity.IEntity;
import br.com.ixrenix.framework.crud.processes.UpdateProcess;
import java.util.HashMap;
import java.util.Map;

/**
 * Base of the beans that edit one entity through a create or update process, kept by key (type
 * name and id). The request parameters typeName and id name the entity.
 */
public abstract class CrudBasicBean extends BeanSessionBasic
{
    public static final String URL_PARAM_TYPE_NAME = "typeName";
    public static final String URL_PARAM_ID = "id";

    protected Map<String, IProcess> processes = new HashMap<String, IProcess>();
    protected IEntity currentEntity;
    protected String currentEntityKey;
    private final EntityParam entityParam = new EntityParam();

    public IEntity getCurrentEntity()
    {
        return currentEntity;
    }

    public EntityParam getEntityParam()
    {
        return entityParam;
    }

    /** Reads the typeName and id of the request into the entity parameter. */
    public void loadEntityParams()
    {
        Map<String, Object> params = getRequestParams();
        if (params.containsKey(URL_PARAM_TYPE_NAME))
            entityParam.setTypeName(params.get(URL_PARAM_TYPE_NAME).toString());
        if (params.containsKey(URL_PARAM_ID))
            entityParam.setId(Long.parseLong(params.get(URL_PARAM_ID).toString()));
    }

    /** Ends and forgets the process kept under the key. */
    public void removeFromCache(String key)
    {
        IProcess process = processes.remove(key);
        if (process != null)
            process.finish();
    }

    /** Makes the key current; the subclasses then find or start its process. */
    public void prepareCurrentEntity(String currentEntityKey) throws BusinessException, Exception
    {
        this.currentEntityKey = currentEntityKey;
    }

    public String actionCreate() throws Exception
    {
        loadEntityParams();
        entityParam.setId(-1);
        String key = entityParam.getTypeName() + entityParam.getId();
        removeFromCache(key);
        prepareCurrentEntity(key);
        return "success";
    }

    /** Saves the current entity through its process: "close" when stored, "failure" with the messages otherwise. */
    public String actionSave() throws BusinessException
    {
        IProcess process = processes.get(currentEntityKey);
        if (!(process instanceof UpdateProcess))
        {
            FacesUtils.addErrorMsg("Nenhum processo ativo foi encontrado para a chave:" + currentEntityKey);
            return "failure";
        }
        if (((UpdateProcess) process).runUpdate())
            return "close";
        FacesUtils.addErrorMsgs(process.getMessageList());
        return "failure";
    }

    public void doReset() throws BusinessException, Exception
    {
        for (IProcess process : processes.values())
            process.finish();
        processes.clear();
        currentEntity = null;
        currentEntityKey = null;
    }
}
