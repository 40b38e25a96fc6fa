/*
 * Hooks into the CRUD lifecycle of ContratoClinicoAtendente entities through the DvoBasic
 * callbacks, and only afterUpdate does any work. It recomputes the grupoAtendentes flag from
 * whether the atendentes collection has entries, gathers any DvoException messages into one list
 * and rethrows them together. The create, delete and before-update hooks are empty. A newly
 * created contract therefore keeps the grupoAtendentes value it was given until its first update.
 */
package br.com.ixrenix.clinico.entities;

import br.com.ixrenix.framework.core.exception.BusinessException;
import br.com.ixrenix.framework.core.exception.MessageList;
import br.com.ixrenix.framework.core.service.ServiceData;
import br.com.ixrenix.framework.crud.entity.IEntity;
import br.com.ixrenix.framework.crud.entity.dvo.DvoBasic;
import br.com.ixrenix.framework.crud.entity.dvo.DvoException;
import br.com.ixrenix.framework.security.entities.UserSession;

/**
 * 
 * Dvo : ContratoClinicoAtendenteDvo 
 *
 */
public class ContratoClinicoAtendenteDvo extends DvoBasic {
    /* (non-Javadoc)
     * @see br.com.ixrenix.framework.crud.entity.dvo.DvoBasic#getEntityType()
     */
    public Class getEntityType() {
        return ContratoClinicoAtendente.class;
    }

    /* (non-Javadoc)
     * @see br.com.ixrenix.framework.crud.entity.dvo.DvoBasic#afterCreate(br.com.ixrenix.framework.crud.entity.IEntity, br.com.ixrenix.framework.core.service.ServiceData)
     */
    public void afterCreate(final IEntity entity, ServiceData serviceData) throws DvoException, BusinessException {
    }

    /* (non-Javadoc)
     * @see br.com.ixrenix.framework.crud.entity.dvo.DvoBasic#afterUpdate(br.com.ixrenix.framework.crud.entity.IEntity, br.com.ixrenix.framework.core.service.ServiceData)
     */
    public void afterUpdate(IEntity entity, ServiceData serviceData) throws DvoException, BusinessException {
    	// Errors are gathered into one DvoException so that further checks can append to the same
    	// list and all messages reach the caller at once; it is thrown only if something was
    	// collected.
    	DvoException dvoExceptions = new DvoException(new MessageList());

    	// Only DvoException is caught here; a BusinessException from property access leaves
    	// afterUpdate directly, without being merged.
    	try {
	    	definirGrupoAtendente(entity);
    	} catch(DvoException e) {
    		dvoExceptions.getErrorList().addAll(e.getErrorList());
    	}

    	if(!dvoExceptions.getErrorList().isEmpty()) {
    		throw dvoExceptions;
    	}
    }


    /* (non-Javadoc)
     * @see br.com.ixrenix.framework.crud.entity.dvo.DvoBasic#afterDelete(br.com.ixrenix.framework.crud.entity.IEntity, br.com.ixrenix.framework.core.service.ServiceData)
     */
    public void afterDelete(IEntity entity, ServiceData serviceData) throws DvoException, BusinessException {
    }

    /* (non-Javadoc)
     * @see br.com.ixrenix.framework.crud.entity.dvo.DvoBasic#beforeCreate(br.com.ixrenix.framework.crud.entity.IEntity, br.com.ixrenix.framework.security.entities.UserSession, br.com.ixrenix.framework.core.service.ServiceData)
     */
    public void beforeCreate(IEntity entity, UserSession userSession, ServiceData serviceData) throws DvoException, BusinessException {
    }

    /* (non-Javadoc)
     * @see br.com.ixrenix.framework.crud.entity.dvo.DvoBasic#beforeDelete(br.com.ixrenix.framework.crud.entity.IEntity, br.com.ixrenix.framework.security.entities.UserSession, br.com.ixrenix.framework.core.service.ServiceData)
     */
    public void beforeDelete(IEntity entity, UserSession userSession, ServiceData serviceData) throws DvoException, BusinessException {
    }

    /* (non-Javadoc)
     * @see br.com.ixrenix.framework.crud.entity.dvo.DvoBasic#beforeUpdate(br.com.ixrenix.framework.crud.entity.IEntity, br.com.ixrenix.framework.security.entities.UserSession, br.com.ixrenix.framework.core.service.ServiceData)
     */
    public void beforeUpdate(IEntity entity, UserSession userSession, ServiceData serviceData) throws DvoException, BusinessException {
    }

    /**
     * Sets grupoAtendentes to true exactly when atendentes has at least one entry: two linked
     * contracts give true, and an empty list gives false. It works through the generic property
     * values, not the entity setter, so the framework sees the change as a property update.
     */
    private void definirGrupoAtendente(IEntity entity) throws DvoException, BusinessException {
    	entity.getProperty(ContratoClinicoAtendente.GRUPO_ATENDENTES).getValue().setAsBoolean(!entity.getProperty(ContratoClinicoAtendente.ATENDENTES)
    			.getValue().getAsEntityCollection().isEmpty());
    }
}
