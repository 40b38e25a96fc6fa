// Stand-in for the DAO of ContratoCategoria, written from this project's callers.
package br.com.ixrenix.basic.entities;

import br.com.ixrenix.framework.crud.entity.dao.DaoBasic;

public class ContratoCategoriaDao extends DaoBasic
{
    @Override
    public Class getEntityClass()
    {
        return ContratoCategoria.class;
    }
}
