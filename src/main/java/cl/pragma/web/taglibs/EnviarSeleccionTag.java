package cl.pragma.web.taglibs;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

import org.apache.struts.Globals;
import org.apache.struts.util.MessageResources;
import org.apache.struts.util.RequestUtils;
import org.apache.struts.util.ResponseUtils;

/**
 * Renderiza un boton o link que llama a la funcion javascript
 * JsPragmaWebEnviarSeleccion con el nombre, el mensaje de confirmacion y el
 * href indicados. La funcion javascript se escribe solo la primera vez en la
 * pagina.
 * 
 * @see SeleccionTag
 */
public class EnviarSeleccionTag extends TagSupport {
	/**
	 * Page-scope flag set by the first tag on a page, so the script text from the bundle is
	 * written once per page however many of these tags appear.
	 */
	private static final String ATT_JAVASCRIPT_ESCRITO = "pw_js_escrito";
	private static MessageResources messages = MessageResources
			.getMessageResources("cl.pragma.web.taglibs.LocalStrings");
	// Parametros
	private String nombre;
	private String type;
	private String href;
	private String value;
	private String keyConfirm;

	// Opcionales
	private String styleClass;

	public int doStartTag() throws JspException {
		// The confirmation text is looked up by keyConfirm in the default Struts bundle and
		// locale, and becomes the second argument of the javascript call.
		String confirm = RequestUtils.message(pageContext,
				Globals.MESSAGES_KEY,
				Globals.LOCALE_KEY, keyConfirm);

		StringBuffer sb = new StringBuffer();
		// Only "button" and "link" produce an element; any other type renders no element, though
		// the script may still be written.
		if ("button".equals(type)) {
			sb.append("<input type=\"button\" onclick=\"JsPragmaWebEnviarSeleccion('");
			sb.append(nombre);
			sb.append("','");
			sb.append(confirm);
			sb.append("','");
			sb.append(href);
			sb.append("')\"");
			sb.append(" value=\"");
			sb.append(value);
			sb.append("\"");
			if (styleClass != null) {
				sb.append(" class=\"");
				sb.append(styleClass);
				sb.append("\"");
			}
			sb.append(">");
		}

		if ("link".equals(type)) {
			sb.append("<a href=\"javascript:JsPragmaWebEnviarSeleccion('");
			sb.append(nombre);
			sb.append("','");
			sb.append(confirm);
			sb.append("','");
			sb.append(href);
			sb.append("')\"");
			if (styleClass != null) {
				sb.append(" class=\"");
				sb.append(styleClass);
				sb.append("\"");
			}
			sb.append(">");
			sb.append(value);
			sb.append("</a>");
		}

		// Escribe la funcion la primera vez
		if (pageContext.getAttribute(ATT_JAVASCRIPT_ESCRITO) == null) {
			// The flag is set before the script is appended so every later tag on the same page
			// skips it; the script always follows the element of the first tag.
			pageContext.setAttribute(ATT_JAVASCRIPT_ESCRITO, Boolean.TRUE);
			sb.append(messages.getMessage("enviarSeleccion.javascript"));
		}

		ResponseUtils.write(pageContext, sb.toString());

		return SKIP_BODY;
	}

	/**
	 * Clears every attribute so a pooled instance does not carry values into its next use.
	 */
	public void release() {
		type = null;
		nombre = null;
		href = null;
		value = null;
		styleClass = null;
		keyConfirm = null;
		super.release();
	}

	/**
	 * @return Returns the href.
	 */
	public String getHref() {
		return href;
	}

	/**
	 * @return Returns the nombre.
	 */
	public String getNombre() {
		return nombre;
	}

	/**
	 * @return Returns the styleClass.
	 */
	public String getStyleClass() {
		return styleClass;
	}

	/**
	 * @return Returns the type.
	 */
	public String getType() {
		return type;
	}

	/**
	 * @return Returns the value.
	 */
	public String getValue() {
		return value;
	}

	/**
	 * @param href
	 *            The href to set.
	 */
	public void setHref(String href) {
		this.href = href;
	}

	/**
	 * @param nombre
	 *            The nombre to set.
	 */
	public void setNombre(String nombre) {
		this.nombre = nombre;
	}

	/**
	 * @param styleClass
	 *            The styleClass to set.
	 */
	public void setStyleClass(String styleClass) {
		this.styleClass = styleClass;
	}

	/**
	 * @param type
	 *            The type to set.
	 */
	public void setType(String type) {
		this.type = type;
	}

	/**
	 * @param value
	 *            The value to set.
	 */
	public void setValue(String value) {
		this.value = value;
	}

	/**
	 * @return Returns the keyConfirm.
	 */
	public String getKeyConfirm() {
		return keyConfirm;
	}

	/**
	 * @param keyConfirm
	 *            The keyConfirm to set.
	 */
	public void setKeyConfirm(String keyConfirm) {
		this.keyConfirm = keyConfirm;
	}
}
