// Stand-in for the DAO of ItemCusto, written from this project's callers.
package br.com.ixrenix.financeiro.gerenciador.entities;

import br.com.ixrenix.framework.crud.entity.dao.DaoBasic;

public class ItemCustoDao extends DaoBasic
{
    @Override
    public Class getEntityClass()
    {
        return ItemCusto.class;
    }
}
