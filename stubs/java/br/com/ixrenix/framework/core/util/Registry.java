// Stand-in for the framework's registration of modules' classes, written from this project's callers.
package br.com.ixrenix.framework.core.util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

/**
 * The classes registered for a type: one class name a line in META-INF/services/TYPE (the clinic
 * module's files) and META-INF/stubs/TYPE (the stand-ins' files). Nothing is found by scanning.
 */
public class Registry
{
    @SuppressWarnings("unchecked")
    public static <T> List<Class<? extends T>> classes(Class<T> type)
    {
        List<Class<? extends T>> result = new ArrayList<Class<? extends T>>();
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        if (loader == null)
            loader = Registry.class.getClassLoader();
        try
        {
            for (String folder : new String[] { "META-INF/services/", "META-INF/stubs/" })
            {
                Enumeration<URL> files = loader.getResources(folder + type.getName());
                while (files.hasMoreElements())
                {
                    try (BufferedReader reader = new BufferedReader(new InputStreamReader(files.nextElement().openStream(), StandardCharsets.UTF_8)))
                    {
                        for (String line; (line = reader.readLine()) != null;)
                        {
                            line = line.replaceAll("#.*", "").trim();
                            if (!line.isEmpty())
                                result.add((Class<? extends T>) Class.forName(line, true, loader).asSubclass(type));
                        }
                    }
                }
            }
        }
        catch (IOException | ClassNotFoundException e)
        {
            throw new IllegalStateException("Registro inválido de " + type.getName(), e);
        }
        return result;
    }

    /** A new instance of each registered class. */
    public static <T> List<T> instances(Class<T> type)
    {
        List<T> result = new ArrayList<T>();
        try
        {
            for (Class<? extends T> c : classes(type))
                result.add(c.getDeclaredConstructor().newInstance());
        }
        catch (ReflectiveOperationException e)
        {
            throw new IllegalStateException(e);
        }
        return result;
    }
}
