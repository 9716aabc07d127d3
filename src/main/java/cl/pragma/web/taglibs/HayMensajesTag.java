/*
 * Conditional body tag that shows its content only when messages exist in the request attribute
 * named by name, which defaults to Struts' error key. doStartTag normalises a String, a String[]
 * or an ActionErrors into one ActionErrors, counts the selected messages and stores the outcome in
 * vaElBody. doEndTag then writes the trimmed buffered body only when that flag is set.
 */
package cl.pragma.web.taglibs;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.BodyTag;
import javax.servlet.jsp.tagext.BodyTagSupport;

import org.apache.struts.Globals;
import org.apache.struts.action.ActionError;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.util.ResponseUtils;

/**
 * Body visible si existen los mensajes
 */
public class HayMensajesTag extends BodyTagSupport {

	private String todos;
	private String property;
	private String name = Globals.ERROR_KEY;
	private boolean vaElBody = false;

	public int doStartTag() throws JspException {
		// Reset on every use, because a reused tag instance would otherwise keep the flag from its
		// previous invocation.
		vaElBody = false;
		ActionErrors errors = new ActionErrors();

		// Preprocesar los mensajes guardados en el request
		try {
			Object valor = pageContext.getAttribute(name,
					PageContext.REQUEST_SCOPE);
			if (valor != null) {
				if (valor instanceof String) {
					errors.add(ActionErrors.GLOBAL_ERROR, new ActionError((String) valor));
				}
				else {
					if (valor instanceof String[]) {
						String[] mensajes = (String[]) valor;
						for (int i = 0; i < mensajes.length; i++) {
							errors.add(ActionErrors.GLOBAL_ERROR, new ActionError(mensajes[i]));
						}
					}
					else {
						if (valor instanceof ActionErrors) {
							errors = (ActionErrors) valor;
						}
						else {
							// Any other attribute type is rejected; this exception is caught just
							// below and rewrapped with the same message.
							throw new JspException("error");
						}
					}
				}
			}
		}
		catch (Exception e) {
			e.printStackTrace();
			throw new JspException("error", e);
		}

		if (property == null && !"true".equals(todos)) {
			vaElBody = errors.size(ActionErrors.GLOBAL_ERROR) > 0;
		}
		else if (property == null && "true".equals(todos)) {
			vaElBody = errors.size() > 0;
		}
		else {
			vaElBody = errors.size(property) > 0;
		}

		return (vaElBody ? BodyTag.EVAL_BODY_BUFFERED : BodyTag.SKIP_BODY);
	}

	public int doEndTag() throws JspException {
		if (bodyContent != null && vaElBody) {
			ResponseUtils.write(pageContext, bodyContent.getString().trim());
		}
		return EVAL_PAGE;
	}

	/**
	 * @return Returns the name.
	 */
	public String getName() {
		return name;
	}

	/**
	 * @return Returns the property.
	 */
	public String getProperty() {
		return property;
	}

	/**
	 * @return Returns the todos.
	 */
	public String getTodos() {
		return todos;
	}

	/**
	 * @param name
	 *            The name to set.
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * @param property
	 *            The property to set.
	 */
	public void setProperty(String property) {
		this.property = property;
	}

	/**
	 * @param todos
	 *            The todos to set.
	 */
	public void setTodos(String todos) {
		this.todos = todos;
	}

	public void release() {
		todos = null;
		property = null;
		name = Globals.ERROR_KEY;
		vaElBody = false;
	}

}
