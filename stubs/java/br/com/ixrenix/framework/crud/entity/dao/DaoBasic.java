// Stand-in for the framework's DaoBasic, written from this project's callers.
package br.com.ixrenix.framework.crud.entity.dao;

import java.util.List;

/**
 * Retrieve, list, save and delete for one entity class, in the Hibernate session of the running
 * call. The DAOs named in META-INF/services/br.com.ixrenix.framework.crud.entity.dao.DaoBasic are
 * the ones used, and their classes are the mapped ones.
 */
public abstract class DaoBasic
{
    public abstract Class getEntityClass();

    public Object retrieve(long id)
    {
        return Persistence.currentSession().get(getEntityClass(), id);
    }

    /** All entities, or those matching an HQL where over the alias "entity". */
    public List<?> list(String hqlWhere)
    {
        String hql = "select entity from " + getEntityClass().getSimpleName() + " entity";
        if (hqlWhere != null && !hqlWhere.trim().isEmpty())
            hql += " where " + hqlWhere;
        return Persistence.currentSession().createQuery(hql).list();
    }

    /** Inserts a new object or updates a stored one. */
    public void save(Object object)
    {
        Persistence.currentSession().saveOrUpdate(object);
    }

    public void delete(Object object)
    {
        Persistence.currentSession().delete(object);
    }
}
