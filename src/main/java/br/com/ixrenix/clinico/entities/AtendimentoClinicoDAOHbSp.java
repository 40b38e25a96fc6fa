/*
 * Data access object that points DaoBasic's generic operations at AtendimentoClinico.
 */
package br.com.ixrenix.clinico.entities;

import br.com.ixrenix.framework.crud.entity.dao.DaoBasic;

public class AtendimentoClinicoDAOHbSp extends DaoBasic {
	@Override
	public Class getEntityClass() {
		return AtendimentoClinico.class;
	}
}
