/*
 * Prints the looked-up value's toString() through BaseTag's shared output path.
 */
package cl.pragma.web.taglibs;

import javax.servlet.jsp.JspException;

public class StringTag extends BaseTag {

	protected String formatear(Object valor) throws JspException {
		if (valor == null) {
			return null;
		}
		return valor.toString();
	}
}
