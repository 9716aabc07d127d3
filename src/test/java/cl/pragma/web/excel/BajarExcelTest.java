/*
 * Builds an ArchivoExcel on a mock request and checks that both BajarExcelServlet and
 * BajarExcelAction send it as a tab-separated attachment with the expected name and rows.
 */
package cl.pragma.web.excel;

import static org.junit.Assert.assertEquals;

import cl.pragma.util.formatters.FechaNumFormatter;

import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;

public class BajarExcelTest {
	private MockHttpServletRequest request = new MockHttpServletRequest();
	private MockHttpServletResponse response = new MockHttpServletResponse();

	/**
	 * Builds two rows, ids 1 and 2, dated 14 and 15 December 2026; month 11 is December because
	 * Calendar months start at 0.
	 */
	private void archivo() {
		List filas = new ArrayList();
		for (int i = 1; i <= 2; i++) {
			Map fila = new HashMap();
			fila.put("id", new Integer(i));
			fila.put("fecha", new GregorianCalendar(2026, 11, 13 + i).getTime());
			filas.add(fila);
		}
		ArchivoExcel archivo = new ArchivoExcel(request, filas, "lista de precios");
		archivo.columna("Id").property("id");
		archivo.columna("Fecha").property("fecha", FechaNumFormatter.get);
		// The Codigo cell joins the constant prefix to the computed value, so row 1 gives CL- plus
		// 1*10, which is CL-10.
		archivo.columna("Codigo").constante("CL-").dinamico(new CalculoCampoExcel() {
			public Object calcular(Object elemento) {
				return new Integer(((Integer) ((Map) elemento).get("id")).intValue() * 10);
			}
		});
	}

	private void assertArchivoEnviado() throws Exception {
		assertEquals("text/plain", response.getContentType());
		// Spaces in the file name are expected as underscores in the attachment name, and the
		// content type is text/plain even though the name ends in .xls.
		assertEquals("attachment; filename=\"lista_de_precios.xls\"", response.getHeader("Content-Disposition"));
		assertEquals("Id\tFecha\tCodigo\n1\t14/12/2026\tCL-10\n2\t15/12/2026\tCL-20\n", response.getContentAsString());
	}

	@Test
	public void servletEnviaElArchivoDelRequest() throws Exception {
		archivo();
		new BajarExcelServlet().doGet(request, response);
		assertArchivoEnviado();
	}

	@Test
	public void actionEnviaElArchivoDelRequest() throws Exception {
		archivo();
		// Mapping and form are passed as null, and the action is expected to write the response
		// itself and return a null forward.
		assertEquals(null, new BajarExcelAction().execute(null, null, request, response));
		assertArchivoEnviado();
	}
}
