// Stand-in for the DAO of Representante, written from this project's callers.
package br.com.ixrenix.basic.entities;

import br.com.ixrenix.framework.crud.entity.dao.DaoBasic;

public class RepresentanteDao extends DaoBasic
{
    @Override
    public Class getEntityClass()
    {
        return Representante.class;
    }
}
