/*
 * Renders each formatting tag on a PaginaDePrueba page and compares the written text for dates in
 * each named format, numbers, RUTs, yes/no values, escaped strings and code-to-name lookups.
 */
package cl.pragma.web.taglibs;

import static org.junit.Assert.assertEquals;

import cl.pragma.util.Rut;
import cl.pragma.web.PaginaDePrueba;
import cl.pragma.web.utils.Option;

import java.util.Arrays;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

public class FormatoTagsTest {
	private PaginaDePrueba pagina = new PaginaDePrueba();
	/**
	 * The date is Monday 14 December 2026 at 09:05:30; month 11 is December because Calendar
	 * months start at 0.
	 */
	private Date fecha = new GregorianCalendar(2026, 11, 14, 9, 5, 30).getTime();

	/**
	 * Stores the value as page attribute valor and points the tag at it through name.
	 */
	private String escribir(BaseTag tag, Object valor) throws Exception {
		pagina.pageContext.setAttribute("valor", valor);
		tag.setName("valor");
		return pagina.escribir(tag);
	}

	private String fecha(String formato) throws Exception {
		FechaTag tag = new FechaTag();
		tag.setFormato(formato);
		return escribir(tag, fecha);
	}

	@Test
	public void fechaEnCadaFormato() throws Exception {
		assertEquals("14/12/2026", fecha("NUMERO"));
		assertEquals("lunes 14/12/2026", fecha("DIA_SEMANA"));
		assertEquals("14/12/2026 09:05:30", fecha("SEGUNDO"));
		assertEquals("14/12/2026 09:05", fecha("MINUTO"));
		assertEquals("14 de diciembre de 2026", fecha("TEXTO_MES"));
		assertEquals("09:05", fecha("HHMM"));
		// SIGLO is expected to write the same text as Date.toString().
		assertEquals(fecha.toString(), fecha("SIGLO"));
	}

	@Test
	public void numeroPorDefectoYConPatron() throws Exception {
		// With no pattern, the number gets dot grouping and two decimals after a comma, so
		// 1234567.891 becomes 1.234.567,89.
		assertEquals("1.234.567,89", escribir(new NumeroTag(), new Double(1234567.891)));
		NumeroTag tag = new NumeroTag();
		tag.setFormato("0000");
		assertEquals("0042", escribir(tag, new Integer(42)));
	}

	@Test
	public void rutDeUnRutDeUnEnteroYConPropertyDv() throws Exception {
		assertEquals("12.345.678-5", escribir(new RutTag(), Rut.get(new Integer(12345678))));
		// A plain Integer gets its check digit computed, and the expected K is the case where the
		// modulo 11 result is 10.
		assertEquals("10.000.013-K", escribir(new RutTag(), new Integer(10000013)));
		Map persona = new HashMap();
		persona.put("rut", new Long(11111111));
		persona.put("dv", "1");
		pagina.pageContext.setAttribute("persona", persona);
		RutTag tag = new RutTag();
		tag.setName("persona");
		tag.setProperty("rut");
		// The number is read from the rut property of the bean and the digit from its dv property.
		tag.setPropertyDv("dv");
		assertEquals("11.111.111-1", pagina.escribir(tag));
	}

	@Test
	public void sinoConElBundleDeLaAplicacion() throws Exception {
		// Each pair is rendered with the application bundle: true, 1, Si and yes are expected as
		// Si, and false, 0, No and empty text as No.
		Object[] si = { Boolean.TRUE, new Integer(1), "Si", "yes" };
		Object[] no = { Boolean.FALSE, new Double(0), "No", "" };
		for (int i = 0; i < si.length; i++) {
			assertEquals("Si", escribir(new SinoTag(), si[i]));
			assertEquals("No", escribir(new SinoTag(), no[i]));
		}
	}

	@Test
	public void stringConStyleClassFiltraSoloElValor() throws Exception {
		StringTag tag = new StringTag();
		tag.setStyleClass("dato");
		// Only the value is HTML-escaped, not the span markup written around it.
		assertEquals("<span class=\"dato\">a &amp; b</span>", escribir(tag, "a & b"));
	}

	@Test
	public void nombreCodigoEncontradoYNo() throws Exception {
		pagina.pageContext.setAttribute("tipos", Arrays.asList(new Object[] {
				new Option("1", "Uno"), new Option("2", "Dos") }));
		NombreCodigoTag tag = new NombreCodigoTag();
		tag.setCollection("tipos");
		tag.setCodigo("codigo");
		tag.setNombre("nombre");
		// A code found in the list prints its name; 3 has no option, so its own text is printed.
		assertEquals("Dos", escribir(tag, new Integer(2)));
		assertEquals("3", escribir(tag, new Integer(3)));
	}
}
