/*
 * Prepares the client list page: it puts a TablaWeb over a new copy of the clients, the region
 * options, and, when a selection was sent, the selected ids as text in the request, then forwards
 * to "lista".
 */
package ejemplo;

import cl.pragma.util.filtros.Filtro;
import cl.pragma.util.filtros.FiltroProperty;
import cl.pragma.web.utils.TablaWeb;
import cl.pragma.web.utils.WebForm;

import java.util.Arrays;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * La lista de clientes en una TablaWeb de 5 filas por pagina, filtrable por
 * region; muestra ademas los ids que envio EnviarSeleccionTag.
 */
public class ListaAction extends Action {
	public ActionForward execute(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) {
		// The single FiltroProperty on region keeps the rows whose region, compared as text,
		// equals the filter's value; 5 and the name "clientes" go to TablaWeb with the data.
		request.setAttribute("tabla", new TablaWeb(Datos.clientes(), "clientes", request, 5, null,
				new Filtro[] { new FiltroProperty("region") }));
		request.setAttribute("regiones", Datos.regiones());
		// The form is read only when the selection parameter is present; it is cast to WebForm, so
		// this mapping must supply one.
		if (request.getParameter(WebForm.PARAMETRO_SELECCION) != null) {
			Long[] ids = ((WebForm) form).getIdsSeleccionadosLong("sel");
			// Arrays.asList(...).toString() gives text such as [2, 5].
			request.setAttribute("seleccionados", Arrays.asList(ids).toString());
		}
		return mapping.findForward("lista");
	}
}
