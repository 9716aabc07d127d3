/*
 * Logs the user in by storing the request parameter usuario in the session, then always forwards
 * to "lista".
 */
package ejemplo;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * El login del ejemplo: deja el usuario en la sesion, que FiltroSession exige.
 */
public class EntrarAction extends Action {
	public ActionForward execute(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) {
		String usuario = request.getParameter("usuario");
		// A missing or blank name leaves the session untouched, but the forward still happens, so
		// an earlier login stays in place.
		if (usuario != null && usuario.trim().length() > 0) {
			request.getSession().setAttribute("usuario", usuario);
		}
		return mapping.findForward("lista");
	}
}
