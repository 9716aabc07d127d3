/*
 * Handles the submit of a ClienteForm: it adds the message "cliente.guardado", built from the name
 * and the formatted RUT, to the request, then forwards to "ok".
 */
package ejemplo;

import cl.pragma.util.formatters.RutFormatter;
import cl.pragma.web.utils.Mensajes;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionError;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * Recibe un ClienteForm ya validado y avisa con sus valores.
 */
public class ClienteAction extends Action {
	public ActionForward execute(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) {
		ClienteForm cliente = (ClienteForm) form;
		// getString and getRut are inherited from WebForm, not the String getters below;
		// RutFormatter casts the value from getRut to Rut to print it as 12.345.678-5.
		Mensajes.addMensaje(request, new ActionError("cliente.guardado", cliente.getString("nombre"),
				RutFormatter.get.Object2String(cliente.getRut("rut"))));
		return mapping.findForward("ok");
	}
}
