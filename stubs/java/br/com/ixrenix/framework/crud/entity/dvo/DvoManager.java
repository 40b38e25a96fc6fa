// Stand-in for the framework's Dvo registry, written from this project's callers.
package br.com.ixrenix.framework.crud.entity.dvo;

import br.com.ixrenix.framework.crud.entity.EntityManager;
import java.util.HashMap;
import java.util.Map;
import br.com.ixrenix.framework.core.util.Registry;

/** Finds the registered Dvo of an entity class (or of its nearest superclass that has one). */
public class DvoManager
{
    private final EntityManager entityManager;
    private final Map<Class<?>, DvoBasic> dvos = new HashMap<Class<?>, DvoBasic>();

    public DvoManager(EntityManager entityManager)
    {
        this.entityManager = entityManager;
        for (DvoBasic dvo : Registry.instances(DvoBasic.class))
        {
            dvo.setDvoManager(this);
            dvos.put(dvo.getEntityType(), dvo);
        }
    }

    public EntityManager getEntityManager()
    {
        return entityManager;
    }

    public DvoBasic getDvo(Class<?> type)
    {
        for (Class<?> c = type; c != null; c = c.getSuperclass())
            if (dvos.containsKey(c))
                return dvos.get(c);
        return null;
    }
}
