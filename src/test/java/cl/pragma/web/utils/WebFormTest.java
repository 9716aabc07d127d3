/*
 * Tests WebForm through FormPrueba, whose fields and rules come from webforms.xml. It covers typed
 * getters after validation, one format error per field plus a single global error, and one rule
 * error per field. It also covers setObject formatting, selected ids from pwIdsSel, the message
 * tags, and ListaCeroUno with the test bundle.
 */
package cl.pragma.web.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import cl.pragma.web.PaginaDePrueba;
import cl.pragma.web.taglibs.HayMensajesTag;
import cl.pragma.web.taglibs.MensajesTag;

import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Iterator;

import javax.servlet.jsp.tagext.Tag;

import org.apache.struts.Globals;
import org.apache.struts.action.ActionError;
import org.apache.struts.action.ActionErrors;
import org.junit.Test;

public class WebFormTest {
	/** El form de la aplicacion, configurado en webforms.xml. */
	public static class FormPrueba extends WebForm {
		/**
		 * Every field holds the submitted text, and typed values are read through the WebForm
		 * getters by field name.
		 */
		private String texto, numero, entero, monto, rut, fecha, hora, activo, correo, sitio, clave, clave2;
		public String getTexto() { return texto; } public void setTexto(String v) { texto = v; }
		public String getNumero() { return numero; } public void setNumero(String v) { numero = v; }
		public String getEntero() { return entero; } public void setEntero(String v) { entero = v; }
		public String getMonto() { return monto; } public void setMonto(String v) { monto = v; }
		public String getRut() { return rut; } public void setRut(String v) { rut = v; }
		public String getFecha() { return fecha; } public void setFecha(String v) { fecha = v; }
		public String getHora() { return hora; } public void setHora(String v) { hora = v; }
		public String getActivo() { return activo; } public void setActivo(String v) { activo = v; }
		public String getCorreo() { return correo; } public void setCorreo(String v) { correo = v; }
		public String getSitio() { return sitio; } public void setSitio(String v) { sitio = v; }
		public String getClave() { return clave; } public void setClave(String v) { clave = v; }
		public String getClave2() { return clave2; } public void setClave2(String v) { clave2 = v; }
	}

	private PaginaDePrueba pagina = new PaginaDePrueba();
	private FormPrueba form = new FormPrueba();

	/**
	 * Fills every field with text that passes all its rules; other tests change one or two fields
	 * from this starting point.
	 */
	private FormPrueba formValido() {
		form.setTexto("hola");
		form.setNumero("1.234.567");
		form.setEntero("42");
		form.setMonto("1.234,5");
		form.setRut("10000004-0");
		form.setFecha("14/12/2026");
		form.setHora("09:05");
		form.setActivo("true");
		form.setCorreo("ana@pragma.cl");
		form.setSitio("http://www.pragma.cl");
		form.setClave("x");
		form.setClave2("x");
		return form;
	}

	/** Los errores como "propiedad=clave", las propiedades en el orden en que se agregaron. */
	private String errores(ActionErrors errors) {
		StringBuffer sb = new StringBuffer();
		for (Iterator props = errors.properties(); props.hasNext();) {
			String prop = (String) props.next();
			for (Iterator it = errors.get(prop); it.hasNext();) {
				sb.append(sb.length() > 0 ? " " : "").append(prop).append("=").append(((ActionError) it.next()).getKey());
			}
		}
		return sb.toString();
	}

	@Test
	public void formValidoDaLosValoresConSuTipo() {
		// A valid form yields no errors, and the mapping argument is passed as null.
		assertEquals("", errores(formValido().validate(null, pagina.request)));
		assertEquals("hola", form.getString("texto"));
		assertEquals(new Long(1234567), form.getLong("numero"));
		assertEquals(new Integer(42), form.getInteger("entero"));
		// Dots group thousands and a comma marks decimals, so 1.234,5 reads as 1234.5.
		assertEquals(new Double(1234.5), form.getDouble("monto"));
		assertEquals(10000004, form.getRut("rut").getNumero());
		assertEquals(new GregorianCalendar(2026, 11, 14).getTime(), form.getDate("fecha"));
		// A time-only field reads as that time on 1 January 1970 in the default time zone.
		assertEquals(new GregorianCalendar(1970, 0, 1, 9, 5).getTime(), form.getTimestamp("hora"));
		assertEquals(Boolean.TRUE, form.getBoolean("activo"));
	}

	@Test
	public void textoQueNoEsDelFormatoDaElErrorDelCampoYElGlobalUnaVez() {
		// Each value breaks its format: letters, a value beyond int range, two decimal commas, a
		// wrong check digit, an impossible date, and hour 25.
		formValido().setNumero("12a");
		form.setEntero("3000000000");
		form.setMonto("1,2,3");
		form.setRut("12.345.678-4");
		form.setFecha("31/02/2026");
		form.setHora("25:00");
		// Only one global error is expected, placed after the first field error, even though six
		// fields fail.
		assertEquals("numero=formato org.apache.struts.action.GLOBAL_ERROR=global entero=formato monto=formato "
				+ "rut=formato fecha=formato hora=formato", errores(form.validate(null, pagina.request)));
		// A field that failed its format reads back as null rather than throwing.
		assertNull(form.getLong("numero"));
		assertNull(form.getRut("rut"));
	}

	@Test
	public void soloSeInformaLaPrimeraRestriccionQueFalla() {
		formValido().setTexto(" ");
		form.setEntero("0");
		form.setCorreo("a@b");
		form.setSitio("www.pragma.cl");
		form.setClave2("y");
		// A blank text counts as missing, and a@b is reported as too short with no email error;
		// each field gets one error only.
		assertEquals("texto=obligatorio entero=valor-minimo correo=largo-min sitio=url clave2=campos-iguales",
				errores(form.validate(null, pagina.request)));

		form = formValido();
		form.setTexto("palabra");
		form.setEntero("100");
		form.setCorreo("ana@pragma");
		assertEquals("texto=largo-max entero=valor-maximo correo=email", errores(form.validate(null, pagina.request)));
	}

	/**
	 * A form with no entry in the configuration is expected to throw a RuntimeException from
	 * validate.
	 */
	@Test(expected = RuntimeException.class)
	public void unFormSinConfiguracionNoPasaLaValidacion() {
		new WebForm() {
		}.validate(null, pagina.request);
	}

	@Test
	public void setObjectEscribeElCampoFormateado() throws Exception {
		Date fecha = new GregorianCalendar(2026, 11, 14).getTime();
		// setObject formats the Date with the formatter of the field and stores the text, which
		// reads back as the same Date.
		form.setObject("fecha", fecha);
		assertEquals("14/12/2026", form.getFecha());
		assertEquals(fecha, form.getDate("fecha"));
	}

	@Test
	public void losIdsSeleccionadosVienenDePwIdsSel() {
		// The parameter holds the selection name and the ids separated by |, and validate is
		// expected to read it from the request.
		pagina.request.setParameter(WebForm.PARAMETRO_SELECCION, "sel|3|7");
		formValido().validate(null, pagina.request);
		assertArrayEquals(new Long[] { new Long(3), new Long(7) }, form.getIdsSeleccionadosLong("sel"));
		assertArrayEquals(new Integer[] { new Integer(3), new Integer(7) }, form.getIdsSeleccionadosInteger("sel"));
	}

	private String mensajes(String property, String todos) throws Exception {
		MensajesTag tag = new MensajesTag();
		tag.setProperty(property);
		tag.setTodos(todos);
		tag.setStyleClass("error");
		return pagina.escribir(tag);
	}

	private boolean hayMensajes(String property, String todos) throws Exception {
		HayMensajesTag tag = new HayMensajesTag();
		tag.setPageContext(pagina.pageContext);
		tag.setProperty(property);
		tag.setTodos(todos);
		// Returns true when the tag would evaluate its body.
		return tag.doStartTag() != Tag.SKIP_BODY;
	}

	@Test
	public void formateaCamposDejaLosMensajesParaLosTags() throws Exception {
		assertEquals(false, hayMensajes(null, "true"));
		assertEquals("", mensajes(null, "true"));

		formValido().setNumero("x");
		form.setTexto("");
		form.formateaCampos(pagina.request);
		Mensajes.addMensaje(pagina.request, new ActionError("uno"));

		assertEquals("<span class=\"error\">Mensaje uno\r\n</span>", mensajes(null, null));
		assertEquals(true, hayMensajes(null, null));
		assertEquals(true, hayMensajes("texto", null));
		assertEquals(false, hayMensajes("rut", null));
		assertEquals(true, hayMensajes(null, "true"));
	}

	@Test
	public void mensajesDadosComoTexto() throws Exception {
		// Plain strings under the Struts error key are read as bundle keys, and their messages are
		// joined with <br>.
		pagina.request.setAttribute(Globals.ERROR_KEY, new String[] { "uno", "dos" });
		assertEquals(true, hayMensajes(null, null));
		assertEquals("<span class=\"error\">Mensaje uno\r\n<br>Mensaje dos\r\n</span>", mensajes(null, null));
	}

	@Test
	public void listaCeroUnoConElBundleDelRequest() {
		// With null as the second argument, the request bundle labels the options 1 Si, then 0 No.
		Option[] opciones = (Option[]) ListaCeroUno.getListaCeroUno(pagina.request, null).toArray(new Option[0]);
		assertEquals("1 Si", opciones[0].getCodigo() + " " + opciones[0].getNombre());
		assertEquals("0 No", opciones[1].getCodigo() + " " + opciones[1].getNombre());
	}
}
