/*
 * Validates HorarioDisponivel entities after they are created or updated, rejecting a slot whose
 * start and end times fail the diffTime comparison. Both afterCreate and afterUpdate call
 * validarHoraAgendamento, gather any DvoException messages into a single exception and throw it
 * only when the list has entries. The other lifecycle hooks are empty. The validator reads the
 * times through the generic IEntity property API and turns framework property or entity errors
 * into BusinessException.
 */
package br.com.ixrenix.clinico.entities;

import br.com.ixrenix.framework.core.exception.BusinessException;
import br.com.ixrenix.framework.core.exception.MessageList;
import br.com.ixrenix.framework.core.service.ServiceData;
import br.com.ixrenix.framework.core.util.CalendarUtils;
import br.com.ixrenix.framework.crud.entity.EntityException;
import br.com.ixrenix.framework.crud.entity.IEntity;
import br.com.ixrenix.framework.crud.entity.PropertyValueException;
import br.com.ixrenix.framework.crud.entity.dvo.DvoBasic;
import br.com.ixrenix.framework.crud.entity.dvo.DvoException;
import br.com.ixrenix.framework.security.entities.UserSession;

/**
 * 
 * Dvo : HorarioDisponivelDvo 
 *
 */
public class HorarioDisponivelDvo extends DvoBasic {
    /* (non-Javadoc)
     * @see br.com.ixrenix.framework.crud.entity.dvo.DvoBasic#getEntityType()
     */
    public Class getEntityType() {
        return HorarioDisponivel.class;
    }

    /* (non-Javadoc)
     * @see br.com.ixrenix.framework.crud.entity.dvo.DvoBasic#afterCreate(br.com.ixrenix.framework.crud.entity.IEntity, br.com.ixrenix.framework.core.service.ServiceData)
     */
    public void afterCreate(final IEntity entity, ServiceData serviceData) throws DvoException, BusinessException {
    	// Errors are collected first and thrown afterwards, so additional validations can append
    	// to the same list; with no errors nothing is thrown.
    	DvoException dvoExceptions = new DvoException(new MessageList());
    	
    	try {
    		validarHoraAgendamento(entity);
    	} catch(DvoException e) {
    		dvoExceptions.getErrorList().addAll(e.getErrorList());
    	}

    	if(!dvoExceptions.getErrorList().isEmpty()) {
    		throw dvoExceptions;
    	}
    }

    /* (non-Javadoc)
     * @see br.com.ixrenix.framework.crud.entity.dvo.DvoBasic#afterUpdate(br.com.ixrenix.framework.crud.entity.IEntity, br.com.ixrenix.framework.core.service.ServiceData)
     */
    public void afterUpdate(IEntity entity, ServiceData serviceData) throws DvoException, BusinessException {
    	// Same collection pattern as afterCreate, so an update is held to the same time rule as a
    	// creation.
    	DvoException dvoExceptions = new DvoException(new MessageList());
    	
    	try {
    		validarHoraAgendamento(entity);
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
     * Validar o horario do agendamento que seja consistente 
     *
     */
    public void validarHoraAgendamento(final IEntity entity) throws DvoException, BusinessException {
        try {
           
            // The comparison runs only when both times are set; a slot with either time null
            // passes without error.
            if(!entity.getProperty(HorarioDisponivel.HORA_INICIAL).getValue().isValueNull() 
            && !entity.getProperty(HorarioDisponivel.HORA_FINAL).getValue().isValueNull()) {
                // Only a positive diffTime(start, end) result counts as valid, so equal start and
                // end times, which give zero, are rejected.
                if(CalendarUtils.diffTime(
                		entity.getProperty(HorarioDisponivel.HORA_INICIAL).getValue().getAsCalendar() 
                		,entity.getProperty(HorarioDisponivel.HORA_FINAL).getValue().getAsCalendar()) > 0) {
                	
                    log.debug("Hora inicial e final OK !");
                } else {
                    // The message key HORA_INICIAL_FINAL_INVALIDA is resolved against
                    // HorarioDisponivelDvo, with both times passed as string arguments for the
                    // message text.
                    throw new DvoException(MessageList.create(
                    		HorarioDisponivelDvo.class, 
                    		"HORA_INICIAL_FINAL_INVALIDA", 
                    		new Object[]{
                    				entity.getProperty(HorarioDisponivel.HORA_INICIAL).getValue().getAsString(),
                    				entity.getProperty(HorarioDisponivel.HORA_FINAL).getValue().getAsString()
                    		}));
                }
            }
        } catch(PropertyValueException e) {
            // Property access failures surface as BusinessException, not DvoException, so the
            // after hooks do not merge them into their collected list; they propagate directly.
            throw new BusinessException(e.getErrorList());
        } catch (EntityException e) {
            throw new BusinessException(e.getErrorList());
        } 
    }
}
