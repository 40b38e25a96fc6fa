// Stand-in for the framework's ModelDocumentEntity, written from this project's callers.
package br.com.ixrenix.framework.crud.documents.entities;

import br.com.ixrenix.framework.security.entities.ApplicationEntity;
import java.util.ArrayList;
import java.util.List;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.JoinTable;
import javax.persistence.Lob;
import javax.persistence.ManyToMany;
import javax.persistence.Table;
import org.hibernate.annotations.LazyCollection;
import org.hibernate.annotations.LazyCollectionOption;

/** A document template (HTML source) for the entities it names. */
@Entity
@Table(name = "doc_model_document")
public class ModelDocumentEntity
{
    private long id = -1;
    private String name;
    private String source;
    private List<ApplicationEntity> applicationEntity = new ArrayList<ApplicationEntity>();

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

    @Lob
    @Column
    public String getSource()
    {
        return source;
    }

    public void setSource(String source)
    {
        this.source = source;
    }

    @ManyToMany
    @LazyCollection(LazyCollectionOption.FALSE)
    @JoinTable(name = "doc_model_document_entity", joinColumns = @JoinColumn(name = "modelDocument"), inverseJoinColumns = @JoinColumn(name = "applicationEntity"))
    public List<ApplicationEntity> getApplicationEntity()
    {
        return applicationEntity;
    }

    public void setApplicationEntity(List<ApplicationEntity> applicationEntity)
    {
        this.applicationEntity = applicationEntity;
    }

    @Override
    public String toString()
    {
        return String.valueOf(name);
    }
}
