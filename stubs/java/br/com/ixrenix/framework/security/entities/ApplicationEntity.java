// Stand-in for the framework module's ApplicationEntity, written from this project's callers.
package br.com.ixrenix.framework.security.entities;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

/** An entity class known to the application, by its class name. */
@Entity
@Table(name = "sec_application_entity")
public class ApplicationEntity
{
    private long id = -1;
    private String className;
    private String label;

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    public long getId()
    {
        return id;
    }

    public void setId(long id)
    {
        this.id = id;
    }

    @Column
    public String getClassName()
    {
        return className;
    }

    public void setClassName(String className)
    {
        this.className = className;
    }

    @Column
    public String getLabel()
    {
        return label;
    }

    public void setLabel(String label)
    {
        this.label = label;
    }

    @Override
    public String toString()
    {
        return String.valueOf(className);
    }
}
