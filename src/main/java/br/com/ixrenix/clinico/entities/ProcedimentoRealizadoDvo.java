/*
 * After a ProcedimentoRealizado is created or updated, this recomputes its valorTotal as
 * valorUnitario times quantidade. The before-hooks and afterDelete do nothing. The two after-hooks
 * call setarValorTotal, copy the errors of any DvoException it throws into a fresh list, and throw
 * that list only when it holds something. Properties are reached by name through the generic
 * IEntity interface, not through typed getters.
 */
package br.com.ixrenix.clinico.entities;

import br.com.ixrenix.framework.core.exception.BusinessException;
import br.com.ixrenix.framework.core.exception.MessageList;
import br.com.ixrenix.framework.core.service.ServiceData;
import br.com.ixrenix.framework.crud.entity.EntityException;
import br.com.ixrenix.framework.crud.entity.IEntity;
import br.com.ixrenix.framework.crud.entity.PropertyValueException;
import br.com.ixrenix.framework.crud.entity.dvo.DvoBasic;
import br.com.ixrenix.framework.crud.entity.dvo.DvoException;
import br.com.ixrenix.framework.security.entities.UserSession;

import java.math.BigDecimal;

public class ProcedimentoRealizadoDvo extends DvoBasic {

	/**
	 * Ties these hooks to ProcedimentoRealizado entities.
	 */
	public Class getEntityType() {
		return ProcedimentoRealizado.class;
	}

	public void afterCreate(IEntity entity, ServiceData serviceDataOwner) throws DvoException, BusinessException {
		DvoException dvoErrors = new DvoException(new MessageList());
		
		try {
			// A DvoException raised here has its errors copied into dvoErrors, so the method
			// throws below only when at least one error was collected.
			setarValorTotal(entity);
		} catch (DvoException e) {
			dvoErrors.getErrorList().addAll(e.getErrorList());
		}

		if (!dvoErrors.getErrorList().isEmpty()) {
			throw  dvoErrors;
		}

		
	}

	public void afterUpdate(IEntity entity, ServiceData serviceDataOwner) throws DvoException, BusinessException {
		DvoException dvoErrors = new DvoException(new MessageList());
		
		try {
			// Same as afterCreate: the total is recomputed on every update, so a changed price or
			// quantity is reflected in valorTotal.
			setarValorTotal(entity);
		} catch (DvoException e) {
			dvoErrors.getErrorList().addAll(e.getErrorList());
		}

		if (!dvoErrors.getErrorList().isEmpty()) {
			throw  dvoErrors;
		}

	}


	public void afterDelete(IEntity entity, ServiceData serviceDataOwner) throws DvoException, BusinessException {
		
	}


	public void beforeCreate(IEntity entity, UserSession userSession, ServiceData serviceDataOwner) throws DvoException, BusinessException {
		
	}


	public void beforeDelete(IEntity entity, UserSession userSession, ServiceData serviceDataOwner) throws DvoException, BusinessException {
		
	}


	public void beforeUpdate(IEntity entity, UserSession userSession, ServiceData serviceDataOwner) throws DvoException, BusinessException {
		
	}
	
	/**
	 * valorTotal is set only when both valorUnitario and quantidade are non-null; otherwise it
	 * keeps its old value. The quantity is read as an integer and wrapped in a BigDecimal, so
	 * 12.50 times 3 gives 37.50. Property and entity lookup errors are rethrown as a
	 * BusinessException carrying the same error list.
	 */
	public void setarValorTotal(IEntity entity) throws BusinessException{
		try{
			if ((!entity.getProperty("valorUnitario").getValue().isValueNull()) &&
					(!entity.getProperty("quantidade").getValue().isValueNull())){
				entity.getProperty("valorTotal").getValue().setAsBigDecimal(
						entity.getProperty("valorUnitario").getValue().getAsBigDecimal().multiply(
							new BigDecimal(entity.getProperty("quantidade").getValue().getAsInteger())));
			}
		}catch(PropertyValueException e){
			throw new BusinessException(e.getErrorList());
		} catch (EntityException e) {
			throw new BusinessException(e.getErrorList());
		}
	}

}
