/*
 * Checks the checkbox and submit tags used for list selection, and that every tag declared in the
 * packaged TLD names a class with a setter for each declared attribute.
 */
package cl.pragma.web.taglibs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import cl.pragma.util.Dom;
import cl.pragma.web.PaginaDePrueba;
import cl.pragma.web.utils.Option;

import java.util.Iterator;

import org.apache.commons.beanutils.PropertyUtils;
import org.junit.Test;
import org.w3c.dom.Element;

public class SeleccionTagsTest {
	private PaginaDePrueba pagina = new PaginaDePrueba();

	/**
	 * Each call puts a new Option row with the given code and renders a new SeleccionTag on the
	 * same shared page, so the numbering is expected to carry over between calls.
	 */
	private String seleccion(String nombre, String codigo) throws Exception {
		pagina.pageContext.setAttribute("fila", new Option(codigo, null));
		SeleccionTag tag = new SeleccionTag();
		tag.setName("fila");
		tag.setProperty("codigo");
		tag.setNombre(nombre);
		return pagina.escribir(tag);
	}

	@Test
	public void seleccionNumeraLasFilasDeCadaNombre() throws Exception {
		// Indexes count separately for each name: sel_0 and sel_1, then otra_0 starts again from
		// zero.
		assertEquals("<input type=\"checkbox\" name=\"sel_0\" id=\"sel_0\" value=\"3\">", seleccion("sel", "3"));
		assertEquals("<input type=\"checkbox\" name=\"sel_1\" id=\"sel_1\" value=\"7\">", seleccion("sel", "7"));
		assertEquals("<input type=\"checkbox\" name=\"otra_0\" id=\"otra_0\" value=\"9\">", seleccion("otra", "9"));
		// Quotes, ampersand and angle brackets in the code are escaped inside the value attribute.
		assertEquals("<input type=\"checkbox\" name=\"otra_1\" id=\"otra_1\" value=\"&quot;A&quot; &amp; &lt;B&gt;\">",
				seleccion("otra", "\"A\" & <B>"));
	}

	private String enviar(String type) throws Exception {
		EnviarSeleccionTag tag = new EnviarSeleccionTag();
		tag.setNombre("sel");
		tag.setType(type);
		tag.setHref("/borrar.do");
		tag.setValue("Borrar");
		// keyConfirm is a bundle key, and the expected Seguro? text comes from MensajesTest.
		tag.setKeyConfirm("confirmar");
		return pagina.escribir(tag);
	}

	@Test
	public void enviarSeleccionEscribeLaFuncionSoloLaPrimeraVez() throws Exception {
		// On the first render on the page, the button is followed by a script that defines the
		// JavaScript function it calls.
		String boton = enviar("button");
		assertTrue(boton, boton.startsWith("<input type=\"button\" onclick=\"JsPragmaWebEnviarSeleccion("
				+ "'sel','Seguro?','/borrar.do')\" value=\"Borrar\"><script type=\"text/javascript\">\n"));
		assertTrue(boton, boton.indexOf("var JsPragmaWebEnviarSeleccion = (nombre, confirmacion, href) =>") > 0);
		assertTrue(boton, boton.endsWith("</script>"));
		// On the second render on the same page, the link calls the function and no script is
		// written again.
		assertEquals("<a href=\"javascript:JsPragmaWebEnviarSeleccion('sel','Seguro?','/borrar.do')\">Borrar</a>",
				enviar("link"));
	}

	@Test
	public void elTldDeclaraTagsYAtributosQueExisten() throws Exception {
		// Parses the TLD from the classpath and instantiates each tag-class by reflection, which
		// needs a public no-argument constructor.
		Element taglib = Dom.parse(getClass().getResourceAsStream("/META-INF/pragma-web.tld"));
		int tags = 0;
		for (Iterator it = Dom.getHijos(taglib, "tag").iterator(); it.hasNext(); tags++) {
			Element tag = (Element) it.next();
			String clase = texto(tag, "tag-class");
			Object instancia = Class.forName(clase).newInstance();
			for (Iterator at = Dom.getHijos(tag, "attribute").iterator(); at.hasNext();) {
				String atributo = texto((Element) at.next(), "name");
				assertTrue(clase + "." + atributo, PropertyUtils.isWriteable(instancia, atributo));
			}
		}
		// The TLD is expected to declare exactly 16 tags.
		assertEquals(16, tags);
	}

	/**
	 * Returns the text of the first child with that tag name; the iterator throws
	 * NoSuchElementException if there is none.
	 */
	private String texto(Element padre, String hijo) {
		return ((Element) Dom.getHijos(padre, hijo).iterator().next()).getTextContent();
	}
}
