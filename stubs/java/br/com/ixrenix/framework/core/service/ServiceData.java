// Stand-in for the framework's ServiceData, written from this project's callers.
package br.com.ixrenix.framework.core.service;

import br.com.ixrenix.framework.core.exception.MessageList;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One call of a service by name: its arguments, its outputs and its messages. A call with a parent
 * runs inside the parent's session and transaction.
 */
public class ServiceData
{
    private final String serviceName;
    private final ServiceData parent;
    private final ArgumentList argumentList = new ArgumentList();
    private final OutputList outputData = new OutputList();
    private final MessageList messageList = new MessageList();

    public ServiceData(String serviceName, ServiceData parent)
    {
        this.serviceName = serviceName;
        this.parent = parent;
    }

    public String getServiceName()
    {
        return serviceName;
    }

    public ServiceData getParent()
    {
        return parent;
    }

    public ArgumentList getArgumentList()
    {
        return argumentList;
    }

    public OutputList getOutputData()
    {
        return outputData;
    }

    /** The output a service stored under a key. */
    public Object getOutputData(String key)
    {
        return outputData.getByKey(key);
    }

    public Object getFirstOutput()
    {
        return outputData.isEmpty() ? null : outputData.get(0);
    }

    public MessageList getMessageList()
    {
        return messageList;
    }

    public static class ArgumentList
    {
        private final Map<String, Object> properties = new HashMap<String, Object>();

        public void setProperty(String name, Object value)
        {
            properties.put(name, value);
        }

        public Object getProperty(String name)
        {
            return properties.get(name);
        }

        public boolean containsProperty(String name)
        {
            return properties.containsKey(name);
        }
    }

    /** The outputs in the order added, some of them also under a key. */
    public static class OutputList extends ArrayList<Object>
    {
        private final Map<String, Object> keyed = new HashMap<String, Object>();

        public void add(String key, Object value)
        {
            keyed.put(key, value);
            add(value);
        }

        public Object getByKey(String key)
        {
            return keyed.get(key);
        }
    }
}
