/*
 * Data access object that binds DaoBasic's generic persistence to CentroClinico.
 */
package br.com.ixrenix.clinico.entities;

import br.com.ixrenix.framework.crud.entity.dao.DaoBasic;

public class CentroClinicoDAOHbSp extends DaoBasic
{

	@Override
	public Class getEntityClass()
	{
		return CentroClinico.class;
	}
}
