// Stand-in for the DAO of Lancamento, written from this project's callers.
package br.com.ixrenix.financeiro.gerenciador.entities;

import br.com.ixrenix.framework.crud.entity.dao.DaoBasic;

public class LancamentoDao extends DaoBasic
{
    @Override
    public Class getEntityClass()
    {
        return Lancamento.class;
    }
}
