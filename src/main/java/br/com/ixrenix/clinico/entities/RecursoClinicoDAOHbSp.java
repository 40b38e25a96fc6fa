/*
 * A data-access object for RecursoClinico. It inherits its operations from DaoBasic and only names
 * the entity class.
 */
package br.com.ixrenix.clinico.entities;

import br.com.ixrenix.framework.crud.entity.dao.DaoBasic;

public class RecursoClinicoDAOHbSp extends DaoBasic {

	public Class getEntityClass() {
		return RecursoClinico.class;
	}

}
