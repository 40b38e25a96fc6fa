// Stand-in for the DAO of Fisica, written from this project's callers.
package br.com.ixrenix.basic.entities.pessoa;

import br.com.ixrenix.framework.crud.entity.dao.DaoBasic;

public class FisicaDao extends DaoBasic
{
    @Override
    public Class getEntityClass()
    {
        return Fisica.class;
    }
}
