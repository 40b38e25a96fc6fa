/*
 * Binds the generic DaoBasic persistence operations to ProcedimentoRealizado by returning that
 * class from getEntityClass, adding nothing else.
 */
package br.com.ixrenix.clinico.entities;

import br.com.ixrenix.framework.crud.entity.dao.DaoBasic;

/**
 * 
 * DaoBasicClass : ProcedimentoRealizadoDAOHbSp
 *
 */
public class ProcedimentoRealizadoDAOHbSp extends DaoBasic {
	/* (non-Javadoc)
	 * @see br.com.ixrenix.framework.crud.entity.dao.DaoBasic#getEntityClass()
	 */
	public Class getEntityClass() {
		return ProcedimentoRealizado.class;
	}
}
