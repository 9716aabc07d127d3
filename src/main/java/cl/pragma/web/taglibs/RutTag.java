/*
 * RUT display tag. Rut values go straight to RutFormatter, and an Integer without a check digit is
 * wrapped with Rut.get first. Anything else goes through LongFormatter followed by "-" and the
 * digit read from propertyDv.
 */
package cl.pragma.web.taglibs;

import cl.pragma.util.Rut;
import cl.pragma.util.formatters.LongFormatter;
import cl.pragma.util.formatters.RutFormatter;

import org.apache.struts.util.RequestUtils;

public class RutTag extends BaseTag {
	private String propertyDv;

	protected String formatear(Object valor) throws Exception {
		if (valor instanceof Rut) {
			return RutFormatter.get.Object2String(valor);
		}

		String dv = formatearDv();

		if (valor instanceof Integer && (dv == null || "".equals(dv))) {
			return RutFormatter.get.Object2String(Rut.get((Integer) valor));
		}

		return new StringBuffer().append(LongFormatter.get.Object2String(valor)).append(dv).toString();
	}

	/**
	 * Reads propertyDv from the same bean and scope as the main value. A missing attribute, an
	 * empty value or any lookup failure yields "", so no dash is appended.
	 */
	protected String formatearDv() {
		if (propertyDv == null) {
			return "";
		}

		try {
			Object value = RequestUtils.lookup(pageContext, name, propertyDv,
					scope);

			if (value == null || "".equals(value)) {
				return "";
			}

			return new StringBuffer().append(
					"-").append(value).toString();
		}
		catch (Exception e) {
			return "";
		}
	}

	public String getPropertyDv() {
		return propertyDv;
	}

	public void setPropertyDv(String propertyDv) {
		this.propertyDv = propertyDv;
	}

	public void release() {
		propertyDv = null;
		super.release();
	}

}
