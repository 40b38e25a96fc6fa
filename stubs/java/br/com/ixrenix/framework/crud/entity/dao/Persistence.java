// Stand-in for the framework's Hibernate session handling, written from this project's callers.
package br.com.ixrenix.framework.crud.entity.dao;

import br.com.ixrenix.framework.core.exception.BusinessException;
import br.com.ixrenix.framework.core.exception.MessageList;
import br.com.ixrenix.framework.crud.entity.EntityWrapper;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import br.com.ixrenix.framework.core.util.Registry;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;
import javax.persistence.Entity;
import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.Transaction;
import org.hibernate.cfg.Configuration;

/**
 * The Hibernate 5 session factory on H2 and the session of the call running on this thread.
 * Settings come from hibernate.cfg.xml; the mapped classes are those of the registered DAOs. The
 * system property clinico.db=mem picks an in-memory database (tests); otherwise the file database
 * ./data/clinico is used, shared by the web app and the populate mains (AUTO_SERVER).
 */
public final class Persistence
{
    public interface Work<T>
    {
        T run() throws BusinessException;
    }

    private static final class Context
    {
        final Session session;
        final List<EntityWrapper> inserted = new ArrayList<EntityWrapper>();

        Context(Session session)
        {
            this.session = session;
        }
    }

    private static final ThreadLocal<Context> CURRENT = new ThreadLocal<Context>();
    private static final Map<Class<?>, DaoBasic> DAOS = new HashMap<Class<?>, DaoBasic>();
    private static final Set<Class<?>> ENTITY_CLASSES = new LinkedHashSet<Class<?>>();
    private static SessionFactory sessionFactory;
    // Kept referenced so that their levels hold: only Hibernate's warnings are shown, and the
    // schema tool's complaints about the mappings' repeated foreign-key names are not.
    private static final Logger HIBERNATE_LOG = Logger.getLogger("org.hibernate");
    private static final Logger SCHEMA_LOG = Logger.getLogger("org.hibernate.tool.schema");

    static
    {
        HIBERNATE_LOG.setLevel(Level.WARNING);
        SCHEMA_LOG.setLevel(Level.SEVERE);
        for (DaoBasic dao : Registry.instances(DaoBasic.class))
        {
            DAOS.put(dao.getEntityClass(), dao);
            for (Class<?> c = dao.getEntityClass(); c != null && c.isAnnotationPresent(Entity.class); c = c.getSuperclass())
                ENTITY_CLASSES.add(c);
        }
    }

    private Persistence()
    {
    }

    public static Set<Class<?>> getEntityClasses()
    {
        return ENTITY_CLASSES;
    }

    /** The registered DAO of a class, or of its nearest mapped superclass. */
    public static DaoBasic getDao(final Class<?> type)
    {
        for (Class<?> c = type; c != null; c = c.getSuperclass())
            if (DAOS.containsKey(c))
                return DAOS.get(c);
        return new DaoBasic()
        {
            public Class getEntityClass()
            {
                return type;
            }
        };
    }

    public static synchronized SessionFactory getSessionFactory()
    {
        if (sessionFactory == null)
        {
            Configuration configuration = new Configuration().configure();
            configuration.setProperty("hibernate.connection.url", "mem".equals(System.getProperty("clinico.db"))
                ? "jdbc:h2:mem:clinico;DB_CLOSE_DELAY=-1"
                : "jdbc:h2:./data/clinico;AUTO_SERVER=TRUE");
            configuration.registerTypeOverride(new TimeOfDayCalendarType());
            for (Class<?> c : ENTITY_CLASSES)
                configuration.addAnnotatedClass(c);
            sessionFactory = configuration.buildSessionFactory();
        }
        return sessionFactory;
    }

    /** Drops every table; the next call builds the schema again (tests start from an empty database). */
    public static synchronized void dropDatabase()
    {
        if (sessionFactory == null)
            getSessionFactory();
        Session session = sessionFactory.openSession();
        session.doWork(connection -> connection.createStatement().execute("DROP ALL OBJECTS"));
        session.close();
        sessionFactory.close();
        sessionFactory = null;
    }

    /** The session of the call running on this thread. */
    public static Session currentSession()
    {
        Context context = CURRENT.get();
        if (context == null)
            throw new IllegalStateException("No call is running on this thread");
        return context.session;
    }

    /** Remembers an inserted entity, whose id goes back to -1 if the transaction rolls back. */
    public static void registerInserted(EntityWrapper entity)
    {
        CURRENT.get().inserted.add(entity);
    }

    /**
     * Runs the work in the session of the call running on this thread, or else in a new session
     * and transaction: committed when it ends, rolled back when it throws.
     */
    public static <T> T inTransaction(Work<T> work) throws BusinessException
    {
        if (CURRENT.get() != null)
            return work.run();
        Context context = new Context(getSessionFactory().openSession());
        CURRENT.set(context);
        Transaction transaction = context.session.beginTransaction();
        try
        {
            T result = work.run();
            transaction.commit();
            return result;
        }
        catch (BusinessException e)
        {
            rollback(context, transaction);
            throw e;
        }
        catch (RuntimeException e)
        {
            rollback(context, transaction);
            throw new BusinessException(MessageList.createSingleInternalError(e));
        }
        finally
        {
            CURRENT.remove();
            context.session.close();
        }
    }

    private static void rollback(Context context, Transaction transaction)
    {
        if (transaction.isActive())
            transaction.rollback();
        for (EntityWrapper entity : context.inserted)
            entity.resetId();
    }
}
