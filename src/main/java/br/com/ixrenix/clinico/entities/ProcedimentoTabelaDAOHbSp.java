/*
 * A data-access object for ProcedimentoTabela. All operations come from DaoBasic; this class only
 * supplies the entity class.
 */
package br.com.ixrenix.clinico.entities;

import br.com.ixrenix.framework.crud.entity.dao.DaoBasic;

public class ProcedimentoTabelaDAOHbSp extends DaoBasic {

	public Class getEntityClass() {
		return ProcedimentoTabela.class;
	}

}
