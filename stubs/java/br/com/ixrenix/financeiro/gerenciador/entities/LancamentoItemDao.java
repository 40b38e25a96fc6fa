// Stand-in for the DAO of LancamentoItem, written from this project's callers.
package br.com.ixrenix.financeiro.gerenciador.entities;

import br.com.ixrenix.framework.crud.entity.dao.DaoBasic;

public class LancamentoItemDao extends DaoBasic
{
    @Override
    public Class getEntityClass()
    {
        return LancamentoItem.class;
    }
}
