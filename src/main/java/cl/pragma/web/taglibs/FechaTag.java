/*
 * Date display tag. The formato attribute picks one of six formatter singletons by name and
 * defaults to NUMERO; an unknown name raises a JspException, which BaseTag turns into the value's
 * plain toString().
 */
package cl.pragma.web.taglibs;

import cl.pragma.util.formatters.FechaDiaSemanaFormatter;
import cl.pragma.util.formatters.FechaHoraFormatter;
import cl.pragma.util.formatters.FechaHoraSinSegFormatter;
import cl.pragma.util.formatters.FechaNumFormatter;
import cl.pragma.util.formatters.FechaTextFormatter;
import cl.pragma.util.formatters.HHMMFormatter;

import javax.servlet.jsp.JspException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class FechaTag extends BaseTag {
	private static Log log = LogFactory.getLog(FechaTag.class);
	private String formato = null;

	public String getFormato() {
		return formato;
	}

	public void setFormato(String formato) {
		this.formato = formato;
	}

	protected String formatear(Object valor) throws JspException {
		if (formato == null) {
			// The default is stored in the field, so it persists for later uses of this tag
			// instance until release clears it.
			formato = "NUMERO";
		}

		if ("NUMERO".equals(formato)) {
			return FechaNumFormatter.get.Object2String(valor);
		}

		if ("DIA_SEMANA".equals(formato)) {
			return FechaDiaSemanaFormatter.get.Object2String(valor);
		}

		if ("SEGUNDO".equals(formato)) {
			return FechaHoraFormatter.get.Object2String(valor);
		}

		if ("MINUTO".equals(formato)) {
			return FechaHoraSinSegFormatter.get.Object2String(valor);
		}

		if ("TEXTO_MES".equals(formato)) {
			return FechaTextFormatter.get.Object2String(valor);
		}

		if ("HHMM".equals(formato)) {
			return HHMMFormatter.get.Object2String(valor);
		}

		// Reached only when formato matches none of the six names; matching is case-sensitive, so
		// "numero" also ends here.
		throw new JspException(new StringBuffer().append(
				"No se reconoce el formato de fecha: ").append(formato).append(
				". Formatos validos: " + "NUMERO, "
						+ "DIA_SEMANA, "
						+ "SEGUNDO, "
						+ "MINUTO, "
						+ "TEXTO_MES, "
						+ "HHMM").toString());
	}

	public void release() {
		formato = null;
		super.release();
	}
}
