// Stand-in for the DAO of Contrato, written from this project's callers.
package br.com.ixrenix.basic.entities;

import br.com.ixrenix.framework.crud.entity.dao.DaoBasic;

public class ContratoDao extends DaoBasic
{
    @Override
    public Class getEntityClass()
    {
        return Contrato.class;
    }
}
