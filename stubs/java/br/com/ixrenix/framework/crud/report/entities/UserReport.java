// Stand-in for the framework's saved report model, written from this project's callers.
package br.com.ixrenix.framework.crud.report.entities;

import br.com.ixrenix.framework.security.entities.ApplicationEntity;
import br.com.ixrenix.framework.security.entities.ApplicationUser;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.Lob;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

/**
 * A report model a user saved for an application entity: its conditions, one a line, as
 * "propertyPath;operatorId;value". The report designer itself is not rebuilt.
 */
@Entity
@Table(name = "rep_user_report")
public class UserReport
{
    private long id = -1;
    private String name;
    private ApplicationEntity applicationEntity;
    private ApplicationUser applicationUser;
    private String condictions;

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
    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    @ManyToOne
    @JoinColumn(name = "applicationEntity")
    public ApplicationEntity getApplicationEntity()
    {
        return applicationEntity;
    }

    public void setApplicationEntity(ApplicationEntity applicationEntity)
    {
        this.applicationEntity = applicationEntity;
    }

    @ManyToOne
    @JoinColumn(name = "applicationUser")
    public ApplicationUser getApplicationUser()
    {
        return applicationUser;
    }

    public void setApplicationUser(ApplicationUser applicationUser)
    {
        this.applicationUser = applicationUser;
    }

    @Lob
    @Column
    public String getCondictions()
    {
        return condictions;
    }

    public void setCondictions(String condictions)
    {
        this.condictions = condictions;
    }

    @Override
    public String toString()
    {
        return String.valueOf(name);
    }
}
