// Stand-in for the DAO of ApplicationUser, written from this project's callers.
package br.com.ixrenix.framework.security.entities;

import br.com.ixrenix.framework.crud.entity.dao.DaoBasic;

public class ApplicationUserDao extends DaoBasic
{
    @Override
    public Class getEntityClass()
    {
        return ApplicationUser.class;
    }
}
