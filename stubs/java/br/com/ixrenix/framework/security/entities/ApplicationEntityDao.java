// Stand-in for the DAO of ApplicationEntity, written from this project's callers.
package br.com.ixrenix.framework.security.entities;

import br.com.ixrenix.framework.crud.entity.dao.DaoBasic;

public class ApplicationEntityDao extends DaoBasic
{
    @Override
    public Class getEntityClass()
    {
        return ApplicationEntity.class;
    }
}
