package cl.pragma.web.taglibs;

import java.math.BigDecimal;

import javax.servlet.jsp.JspException;

import org.apache.struts.util.RequestUtils;

public class SinoTag extends BaseTag {

	protected String formatear(Object valor) throws JspException {
		String si = RequestUtils.message(pageContext, null, null, "pragma.web.mensaje.si");
		String no = RequestUtils.message(pageContext, null, null, "pragma.web.mensaje.no");
		
		if (valor instanceof Boolean) {
			return ((Boolean) valor).booleanValue() ? si : no;
		}
		if (valor instanceof Integer) {
			return ((Integer) valor).intValue() != 0 ? si : no;
		}
		if (valor instanceof Double) {
			// Truncated to int first, so 0.5 counts as zero and prints no.
			return ((Double) valor).intValue() != 0 ? si : no;
		}
		if (valor instanceof BigDecimal) {
			return ((BigDecimal) valor).intValue() != 0 ? si : no;
		}

		// Other types use the first letter of toString(): "si" or "yes" print si, and an empty
		// string prints no.
		String s = valor.toString().toUpperCase();
		if (s.length() > 0 && (s.charAt(0) == 'S' || s.charAt(0) == 'Y')) {
			return si;
		}

		return no;
	}
}
