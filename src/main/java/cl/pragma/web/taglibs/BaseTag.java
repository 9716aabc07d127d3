/*
 * Display tag base that looks up a bean property like Struts' write tag and passes any non-null
 * value to the subclass's formatear. The result is optionally HTML-filtered, wrapped in a span
 * carrying styleClass, and written to the page.
 */
package cl.pragma.web.taglibs;

import javax.servlet.jsp.JspException;

import org.apache.struts.taglib.bean.WriteTag;
import org.apache.struts.util.RequestUtils;
import org.apache.struts.util.ResponseUtils;

abstract class BaseTag extends WriteTag {
	private String styleClass;

	public String getStyleClass() {
		return styleClass;
	}

	public void setStyleClass(String styleClass) {
		this.styleClass = styleClass;
	}

	public int doStartTag() throws JspException {
		if (ignore && RequestUtils.lookup(pageContext, name, scope) == null) {
			return SKIP_BODY;
		}

		Object value = RequestUtils.lookup(pageContext, name, property, scope);
		if (value == null) {
			return SKIP_BODY;
		}

		String output;
		try {
			// Any exception from formatear is swallowed here, including a JspException a subclass
			// throws for bad configuration, and the raw toString() is printed instead.
			output = formatear(value);
		}
		catch (Exception e) {
			output = value.toString();
		}

		// Filtering runs before the span is added, so only the value is escaped and the wrapper
		// markup is not.
		if (filter) {
			output = ResponseUtils.filter(output);
		}

		if (styleClass != null) {
			output = new StringBuffer().append("<span class=\"").append(styleClass).append("\">")
					.append(output)
					.append("</span>")
					.toString();
		}

		ResponseUtils.write(pageContext, output);

		return SKIP_BODY;
	}

	/**
	 * Retorna lo que se debe mostrar en la pagina.
	 * 
	 * @throws JspException
	 */
	protected abstract String formatear(Object valor)
			throws JspException, Exception;

	public void release() {
		super.release();
		styleClass = null;
	}

}
