/*
 * Binds the generic DaoBasic persistence operations to ContratoClinicoAtendente by returning that
 * class from getEntityClass, adding nothing else.
 */
package br.com.ixrenix.clinico.entities;

import br.com.ixrenix.framework.crud.entity.dao.DaoBasic;

/**
 * 
 * DaoBasicClass : ContratoClinicoAtendenteDAOHbSp 
 *
 */
public class ContratoClinicoAtendenteDAOHbSp extends DaoBasic {
    /* (non-Javadoc)
     * @see br.com.ixrenix.framework.crud.entity.dao.DaoBasic#getEntityClass()
     */
    
	@Override
    public Class getEntityClass() {
        return ContratoClinicoAtendente.class;
    }
}
