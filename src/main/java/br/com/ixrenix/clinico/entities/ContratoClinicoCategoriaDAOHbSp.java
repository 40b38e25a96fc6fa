/*
 * Binds the generic DaoBasic persistence operations to ContratoClinicoCategoria by returning that
 * class from getEntityClass, adding nothing else.
 */
package br.com.ixrenix.clinico.entities;

import br.com.ixrenix.framework.crud.entity.dao.DaoBasic;

/**
 * 
 * DaoBasicClass : ContratoClinicoCategoriaDAOHbSp
 *
 */
public class ContratoClinicoCategoriaDAOHbSp extends DaoBasic {
    /* (non-Javadoc)
     * @see br.com.ixrenix.framework.crud.entity.dao.DaoBasic#getEntityClass()
     */
    @Override
    public Class getEntityClass() {
        return ContratoClinicoCategoria.class;
    }
}
