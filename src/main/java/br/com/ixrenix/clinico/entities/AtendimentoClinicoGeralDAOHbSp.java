/*
 * Data access object binding DaoBasic's generic persistence operations to the
 * AtendimentoClinicoGeral entity.
 */
package br.com.ixrenix.clinico.entities;

import br.com.ixrenix.framework.crud.entity.dao.DaoBasic;

public class AtendimentoClinicoGeralDAOHbSp extends DaoBasic
{

	@Override
	public Class getEntityClass()
	{
		return AtendimentoClinicoGeral.class;
	}
}
