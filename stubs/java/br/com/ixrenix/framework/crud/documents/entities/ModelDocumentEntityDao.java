// Stand-in for the DAO of ModelDocumentEntity, written from this project's callers.
package br.com.ixrenix.framework.crud.documents.entities;

import br.com.ixrenix.framework.crud.entity.dao.DaoBasic;

public class ModelDocumentEntityDao extends DaoBasic
{
    @Override
    public Class getEntityClass()
    {
        return ModelDocumentEntity.class;
    }
}
