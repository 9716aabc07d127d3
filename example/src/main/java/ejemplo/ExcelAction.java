/*
 * Describes the client list as an ArchivoExcel with five columns, each read from a map key,
 * computed, or fixed, and then forwards to "bajar"; no file is written here.
 */
package ejemplo;

import cl.pragma.util.Rut;
import cl.pragma.util.formatters.DoubleFormatter;
import cl.pragma.util.formatters.FechaNumFormatter;
import cl.pragma.util.formatters.RutFormatter;
import cl.pragma.web.excel.ArchivoExcel;
import cl.pragma.web.excel.CalculoCampoExcel;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * Deja la lista de clientes como ArchivoExcel en el request y sigue al
 * forward "bajar": BajarExcelAction o BajarExcelServlet.
 */
public class ExcelAction extends Action {
	public ActionForward execute(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) {
		ArchivoExcel archivo = new ArchivoExcel(request, Datos.clientes(), "clientes pragma");
		archivo.columna("Nombre").property("nombre");
		// The maps hold the RUT only as an Integer, so this column builds a Rut for each row,
		// computing its check digit, and prints it with RutFormatter.
		archivo.columna("RUT").dinamico(new CalculoCampoExcel() {
			public Object calcular(Object cliente) {
				return Rut.get((Integer) ((Map) cliente).get("rut"));
			}
		}, RutFormatter.get);
		// Dates and balances keep their types in the maps and are given to FechaNumFormatter and
		// DoubleFormatter; a balance of 10501.0 prints as 10.501.
		archivo.columna("Nacimiento").property("nacimiento", FechaNumFormatter.get);
		archivo.columna("Saldo").property("saldo", DoubleFormatter.get);
		archivo.columna("Pais").constante("Chile");
		return mapping.findForward("bajar");
	}
}
