/*
 * Collects Struts error messages on the request. Each added ActionError goes into the ActionErrors
 * stored under Globals.ERROR_KEY, which is created on first use and stored back, so repeated calls
 * within one request accumulate messages.
 */
package cl.pragma.web.utils;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.Globals;
import org.apache.struts.action.ActionError;
import org.apache.struts.action.ActionErrors;

public class Mensajes {
	/**
	 * retorna un Action error con el codigo del mensaje
	 * 
	 * @param codigoMensaje
	 * @return
	 */
	private static ActionError creaActionError(String codigoMensaje) {
		return new ActionError(codigoMensaje);
	}

	public static void addMensaje(HttpServletRequest request, String property, ActionError mensaje) {
		ActionErrors errors = (ActionErrors) request
				.getAttribute(Globals.ERROR_KEY);
		// The first message of a request starts an empty collection, and storing it back below
		// makes it visible to later calls.
		if (errors == null) {
			errors = new ActionErrors();
		}
	
		errors.add(property, mensaje);
		request.setAttribute(Globals.ERROR_KEY, errors);
	}

	public static void addMensaje(HttpServletRequest request, ActionError mensajeGlobal) {
		addMensaje(request, ActionErrors.GLOBAL_ERROR, mensajeGlobal);
	}

}
