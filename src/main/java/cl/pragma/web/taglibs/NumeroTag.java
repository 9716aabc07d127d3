/*
 * Number display tag: without formato it uses DoubleFormatter, otherwise a DecimalFormat built
 * from that pattern.
 */
package cl.pragma.web.taglibs;

import cl.pragma.util.formatters.DoubleFormatter;

import java.text.DecimalFormat;
import java.text.NumberFormat;

import javax.servlet.jsp.JspException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class NumeroTag extends BaseTag {
	private static Log log = LogFactory.getLog(NumeroTag.class);
	private String formato;

	public String getFormato() {
		return formato;
	}

	public void setFormato(String formato) {
		this.formato = formato;
	}

	protected String formatear(Object valor) throws JspException {
		if (formato == null) {
			return DoubleFormatter.get.Object2String(valor);
		}

		// Uses the default locale's number format, so separators follow the server locale. A
		// non-Number value makes format throw, and BaseTag then prints toString().
		DecimalFormat df = (DecimalFormat) NumberFormat.getInstance();
		df.applyPattern(formato);
		return df.format(valor);
	}

	public void release() {
		formato = null;
		super.release();
	}
}
