/*
 * Renders the messages stored in request scope under the tag's name as HTML. doStartTag turns the
 * stored key, key array or ActionErrors into one ActionErrors, filters it by property, resolves
 * each key through the bundle and locale, and writes the joined text, optionally inside a span.
 */
package cl.pragma.web.taglibs;

import java.util.Iterator;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.PageContext;

import org.apache.struts.action.ActionError;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.taglib.html.ErrorsTag;
import org.apache.struts.util.RequestUtils;
import org.apache.struts.util.ResponseUtils;

public class MensajesTag extends ErrorsTag {
	private String todos;
	private String styleClass;

	public String getStyleClass() {
		return styleClass;
	}

	public void setStyleClass(String styleClass) {
		this.styleClass = styleClass;
	}

	public String getTodos() {
		return todos;
	}

	public void setTodos(String todos) {
		this.todos = todos;
	}

	public int doStartTag() throws JspException {
		if (property == null && !"true".equals(todos)) {
			setProperty(ActionErrors.GLOBAL_ERROR);
		}

		ActionErrors errors = new ActionErrors();

		// Preprocesar los mensajes guardados en el request
		try {
			Object valor = pageContext.getAttribute(name,
					PageContext.REQUEST_SCOPE);
			// Plain keys are filed under the global property, so a non-global property filters
			// them out.
			if (valor != null) {
				if (valor instanceof String) {
					errors.add(ActionErrors.GLOBAL_ERROR, new ActionError(
							(String) valor));
				}
				else {
					if (valor instanceof String[]) {
						String[] mensajes = (String[]) valor;
						for (int i = 0; i < mensajes.length; i++) {
							errors.add(ActionErrors.GLOBAL_ERROR,
									new ActionError(mensajes[i]));
						}
					}
					else {
						if (valor instanceof ActionErrors) {
							errors = (ActionErrors) valor;
						}
						else {
							// Añadir mensaje al error predeterminado original
							// para q lo
							// puedan capturar.
							JspException e = new JspException(messages
									.getMessage("errorsTag.errors", valor
											.getClass().getName()));
							// Saved in the request before being thrown so error handling can find
							// it.
							RequestUtils.saveException(pageContext, e);
							throw e;
						}
					}
				}
			}
		}
		catch (RuntimeException e) {

		}

		// With no messages nothing is written, but the body still runs.
		if (errors.isEmpty()) {
			return EVAL_BODY_INCLUDE;
		}

		StringBuffer results = new StringBuffer();

		Iterator reports = null;

		if (property == null) {
			reports = errors.get();
		}
		else {
			reports = errors.get(property);
		}

		// Keys without a message are skipped; the rest are joined by "<br>", each ending in CRLF,
		// e.g. "A\r\n<br>B\r\n".
		boolean primero = true;
		while (reports.hasNext()) {
			ActionError report = (ActionError) reports.next();
			String message = RequestUtils.message(pageContext, bundle, locale,
					report.getKey(), report.getValues());

			if (message != null) {
				if (primero) {
					primero = false;
				}
				else {
					results.append("<br>");
				}
				results.append(message);
				results.append("\r\n");
			}
		}

		// A null or empty styleClass leaves the text unwrapped.
		if (styleClass == null || "".equals(styleClass)) {
			// OK;
		}
		else {
			results.insert(0, new StringBuffer().append("<span class=\"")
					.append(styleClass)
					.append("\">")
					.toString());
			results.append("</span>");
		}

		ResponseUtils.write(pageContext, results.toString());
		return EVAL_BODY_INCLUDE;
	}

	public void release() {
		super.release();
		todos = null;
		styleClass = null;
	}
}
