/*
 * Checks that ConfiguracionPragmaWeb.init loads every comma-separated file named by the config
 * init parameter into DatosWeb, and that init fails when that parameter is absent.
 */
package cl.pragma.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import cl.pragma.web.utils.DatosWeb;
import cl.pragma.web.utils.WebForm;
import cl.pragma.web.utils.WebFormTest;

import javax.servlet.ServletException;

import org.junit.Test;
import org.springframework.mock.web.MockServletConfig;

public class ConfiguracionPragmaWebTest {
	public static class FormA extends WebForm {
	}

	public static class FormB extends WebForm {
	}

	@Test
	public void cargaCadaArchivoDelParametroConfig() throws Exception {
		// sin ConfiguracionPragmaWeb se lee webforms.xml del classpath
		assertEquals(11, DatosWeb.getDatos().getCampos(WebFormTest.FormPrueba.class).size());

		MockServletConfig config = new MockServletConfig();
		// The two classpath files are separated by a comma, and the assertions below expect each
		// file to give its form class exactly one field.
		config.addInitParameter("config", "/config-a.xml,/config-b.xml");
		new ConfiguracionPragmaWeb().init(config);
		assertEquals(1, DatosWeb.getDatos().getCampos(FormA.class).size());
		assertEquals(1, DatosWeb.getDatos().getCampos(FormB.class).size());
	}

	/**
	 * When the config init parameter is absent, init is expected to throw ServletException.
	 */
	@Test(expected = ServletException.class)
	public void sinParametroConfigFalla() throws Exception {
		new ConfiguracionPragmaWeb().init(new MockServletConfig());
	}
}
