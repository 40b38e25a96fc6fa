/*
 * Runs the "ListarAtendenteService" for clinical centre 1 through the service manager and prints
 * every returned AtendenteBean. It then builds a SelectItem list from the same beans. Errors print
 * their messages and then fail the test, and no assertion checks the result.
 */
package br.com.ixrenix.clinico.services;

import br.com.ixrenix.clinico.entities.CentroClinico;
import br.com.ixrenix.framework.core.exception.BusinessException;
import br.com.ixrenix.framework.core.service.ServiceData;
import br.com.ixrenix.framework.core.service.ServiceException;
import br.com.ixrenix.framework.core.test.ServiceBasicTest;
import br.com.ixrenix.framework.core.test.UtilsTest;
import br.com.ixrenix.framework.crud.entity.IEntity;
import br.com.ixrenix.framework.crud.services.UtilsCrud;

import java.util.ArrayList;
import java.util.List;

import javax.faces.model.SelectItem;

import junit.framework.Assert;

import org.junit.Test;

public class ListarAtendentesServiceTestCase extends ServiceBasicTest {

	@Test
	public void testExecute() throws BusinessException {

		try {

			IEntity centroClinico = UtilsCrud.retrieve(this.serviceManager, CentroClinico.class, 1L, null);

			ServiceData sdListarAtendentes = new ServiceData("ListarAtendenteService", null);
			// The service gets the centre's id under "centroClinico", not the entity itself.
			sdListarAtendentes.getArgumentList().setProperty("centroClinico", centroClinico.getId());

			System.out.println("::Iniciando ListarAtendentesServiceTestCase");
			this.serviceManager.execute(sdListarAtendentes);

			// The first output is cast without a check, so a different output type only fails
			// inside the loop below.
			List<AtendenteBean> atendentes = (List<AtendenteBean>) sdListarAtendentes.getFirstOutput();

			System.out.println("::Mostrando o resultado da lista com " + atendentes.size() + " elementos.");
			for (AtendenteBean bean : atendentes) {
				System.out.println("==> " + bean.getAtendenteId() + " / " + bean.getAtendenteNome() + " / " + bean.getAtendenteCategoriaNome() + " / " + bean.getCentroClinicoNome());
			}

			// The list is sized for the names alone and grows when the ids are appended.
			List<SelectItem> result = new ArrayList(atendentes.size());
			for (AtendenteBean atend : atendentes) {
				result.add(new SelectItem(atend.getAtendenteNome()));
			}
			System.out.println("result: " + result.size());

			for (AtendenteBean atend : atendentes) {
				result.add(new SelectItem(atend.getAtendenteId()));
			}
			// With 3 attendants the list ends with 7 items: the blank -1 entry at index 0, then 3
			// names, then 3 ids.
			result.add(0, new SelectItem(-1L, ""));

		} catch (ServiceException se) {

			UtilsTest.showMessageList(se.getErrorList());
			// Forces a failure once the service's error messages have been printed.
			Assert.assertTrue(false);

		} catch (Exception e) {

			e.printStackTrace();
			Assert.assertTrue(false);

		}
	}
}
