// Stand-in for the DAO of Endereco, written from this project's callers.
package br.com.ixrenix.basic.entities.endereco;

import br.com.ixrenix.framework.crud.entity.dao.DaoBasic;

public class EnderecoDao extends DaoBasic
{
    @Override
    public Class getEntityClass()
    {
        return Endereco.class;
    }
}
