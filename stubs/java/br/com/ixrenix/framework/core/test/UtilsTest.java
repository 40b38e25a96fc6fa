// Stand-in for the framework's UtilsTest, written from this project's callers.
package br.com.ixrenix.framework.core.test;

import br.com.ixrenix.framework.core.exception.BusinessMessage;
import br.com.ixrenix.framework.core.exception.MessageList;
import br.com.ixrenix.framework.crud.entity.IEntity;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;

/** Prints messages and entities on the console. */
public class UtilsTest
{
    public static void showMessageList(MessageList messageList)
    {
        for (BusinessMessage message : messageList)
            System.out.println("Mensagem: " + message.getMessage());
    }

    public static void showEntityProperties(IEntity entity) throws Exception
    {
        System.out.println("Entidade " + entity.getInfo().getType().getSimpleName() + " [" + entity.getId() + "]");
        for (PropertyDescriptor descriptor : Introspector.getBeanInfo(entity.getInfo().getType()).getPropertyDescriptors())
            if (descriptor.getReadMethod() != null && !descriptor.getName().equals("class"))
                System.out.println("  " + descriptor.getName() + " = " + descriptor.getReadMethod().invoke(entity.getObject()));
    }
}
