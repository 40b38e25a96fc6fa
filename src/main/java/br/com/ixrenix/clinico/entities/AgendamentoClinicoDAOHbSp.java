/*
 * Binds the generic DaoBasic persistence operations to the AgendamentoClinico entity.
 */
package br.com.ixrenix.clinico.entities;

import br.com.ixrenix.framework.crud.entity.dao.DaoBasic;

public class AgendamentoClinicoDAOHbSp extends DaoBasic {

	@Override
	public Class getEntityClass() {
		return AgendamentoClinico.class;
	}

}
