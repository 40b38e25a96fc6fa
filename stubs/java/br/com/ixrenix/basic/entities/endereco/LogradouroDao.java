// Stand-in for the DAO of Logradouro, written from this project's callers.
package br.com.ixrenix.basic.entities.endereco;

import br.com.ixrenix.framework.crud.entity.dao.DaoBasic;

public class LogradouroDao extends DaoBasic
{
    @Override
    public Class getEntityClass()
    {
        return Logradouro.class;
    }
}
