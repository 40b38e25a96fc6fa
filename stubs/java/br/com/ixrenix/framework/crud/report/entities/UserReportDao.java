// Stand-in for the DAO of UserReport, written from this project's callers.
package br.com.ixrenix.framework.crud.report.entities;

import br.com.ixrenix.framework.crud.entity.dao.DaoBasic;

public class UserReportDao extends DaoBasic
{
    @Override
    public Class getEntityClass()
    {
        return UserReport.class;
    }
}
