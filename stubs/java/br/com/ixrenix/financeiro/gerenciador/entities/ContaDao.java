// Stand-in for the DAO of Conta, written from this project's callers.
package br.com.ixrenix.financeiro.gerenciador.entities;

import br.com.ixrenix.framework.crud.entity.dao.DaoBasic;

public class ContaDao extends DaoBasic
{
    @Override
    public Class getEntityClass()
    {
        return Conta.class;
    }
}
