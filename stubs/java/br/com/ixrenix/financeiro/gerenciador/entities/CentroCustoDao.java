// Stand-in for the DAO of CentroCusto, written from this project's callers.
package br.com.ixrenix.financeiro.gerenciador.entities;

import br.com.ixrenix.framework.crud.entity.dao.DaoBasic;

public class CentroCustoDao extends DaoBasic
{
    @Override
    public Class getEntityClass()
    {
        return CentroCusto.class;
    }
}
