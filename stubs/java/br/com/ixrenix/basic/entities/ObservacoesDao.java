// Stand-in for the DAO of Observacoes, written from this project's callers.
package br.com.ixrenix.basic.entities;

import br.com.ixrenix.framework.crud.entity.dao.DaoBasic;

public class ObservacoesDao extends DaoBasic
{
    @Override
    public Class getEntityClass()
    {
        return Observacoes.class;
    }
}
