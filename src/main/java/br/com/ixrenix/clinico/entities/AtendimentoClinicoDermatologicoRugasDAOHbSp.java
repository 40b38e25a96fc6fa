/*
 * Data access object that ties the generic DaoBasic operations to
 * AtendimentoClinicoDermatologicoRugas through getEntityClass.
 */
package br.com.ixrenix.clinico.entities;

import br.com.ixrenix.framework.crud.entity.dao.DaoBasic;

public class AtendimentoClinicoDermatologicoRugasDAOHbSp extends DaoBasic
{

	@Override
	public Class getEntityClass()
	{
		return AtendimentoClinicoDermatologicoRugas.class;
	}
}
