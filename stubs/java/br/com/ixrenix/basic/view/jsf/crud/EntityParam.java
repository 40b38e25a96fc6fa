// Stand-in for the basic module's entity parameter, written from this project's callers.
package br.com.ixrenix.basic.view.jsf.crud;

import java.io.Serializable;

/** The entity a CRUD screen works on, read from the request (typeName and id). */
public class EntityParam implements Serializable
{
    private String typeName;
    private long id = -1;

    public String getTypeName()
    {
        return typeName;
    }

    public void setTypeName(String typeName)
    {
        this.typeName = typeName;
    }

    public long getId()
    {
        return id;
    }

    public void setId(long id)
    {
        this.id = id;
    }
}
