package cl.pragma.web;

import javax.servlet.jsp.tagext.Tag;

import org.apache.struts.Globals;
import org.apache.struts.util.MessageResources;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockPageContext;
import org.springframework.mock.web.MockServletContext;

/**
 * Una pagina JSP de prueba, con el bundle de la aplicacion
 * (MensajesTest.properties) en el request, donde Struts lo deja.
 */
public class PaginaDePrueba {
	public final MockServletContext contexto = new MockServletContext();
	public final MockHttpServletRequest request = new MockHttpServletRequest(contexto);
	public final MockHttpServletResponse response = new MockHttpServletResponse();
	public final MockPageContext pageContext = new MockPageContext(contexto, request, response);

	public PaginaDePrueba() {
		// The tags read the application bundle from this request attribute, where Struts stores
		// it.
		request.setAttribute(Globals.MESSAGES_KEY, MessageResources.getMessageResources("MensajesTest"));
	}

	/** Ejecuta el tag sin cuerpo y retorna lo que escribio. */
	public String escribir(Tag tag) throws Exception {
		// The response accumulates across calls, so only the text written after this offset
		// belongs to this tag.
		int antes = response.getContentAsString().length();
		tag.setPageContext(pageContext);
		tag.doStartTag();
		tag.doEndTag();
		return response.getContentAsString().substring(antes);
	}
}
