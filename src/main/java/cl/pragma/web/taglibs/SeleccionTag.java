package cl.pragma.web.taglibs;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

import org.apache.struts.util.RequestUtils;
import org.apache.struts.util.ResponseUtils;

/**
 * Renderiza un checkbox con nombre e id nombre_n, donde n es un secuencial
 * por pagina para cada nombre, y como valor la propiedad indicada del bean.
 * 
 * @see EnviarSeleccionTag
 */
public class SeleccionTag extends TagSupport {
	private String name;
	private String property;
	private String nombre;
	private String scope;
	private String onclick;
	private String styleClass;

	public int doStartTag() throws JspException {
		Object o = RequestUtils.lookup(pageContext, name, property, scope);
		// A null bean property renders as an empty value, not "null".
		String value = (o == null) ? "" : o.toString();

		// Per-page counter kept under "NUM_" plus nombre, shared by every tag with the same nombre
		// on the page; it restarts on each page.
		String attr = new StringBuffer().append("NUM_").append(nombre).toString();
		Integer i = (Integer) pageContext.getAttribute(attr);
		// Numbering starts at 0: three tags with nombre "item" render item_0, item_1 and item_2,
		// used as both name and id.
		i = (i == null) ? new Integer(0) : new Integer(i.intValue() + 1);
		pageContext.setAttribute(attr, i);

		StringBuffer sb = new StringBuffer();
		sb.append("<input type=\"checkbox\"");
		sb.append(" name=\"").append(nombre).append("_").append(i).append("\"");
		sb.append(" id=\"").append(nombre).append("_").append(i).append("\"");
		// The bean value passes through ResponseUtils.filter so characters such as quotes and <
		// are escaped inside the attribute.
		sb.append(" value=\"").append(ResponseUtils.filter(value)).append("\"");
		if (styleClass != null) {
			sb.append(" class=\"");
			sb.append(styleClass);
			sb.append("\"");
		}

		if (onclick != null) {
			sb.append(" onclick=\"");
			sb.append(onclick);
			sb.append("\"");
		}
		sb.append(">");

		ResponseUtils.write(pageContext, sb.toString());
		return SKIP_BODY;
	}

	/**
	 * Clears every attribute so a pooled instance does not carry values into its next use.
	 */
	public void release() {
		name = null;
		property = null;
		nombre = null;
		scope = null;
		onclick = null;
		styleClass = null;
		super.release();
	}

	/**
	 * @return Returns the name.
	 */
	public String getName() {
		return name;
	}

	/**
	 * @return Returns the onclick.
	 */
	public String getOnclick() {
		return onclick;
	}

	/**
	 * @return Returns the property.
	 */
	public String getProperty() {
		return property;
	}

	/**
	 * @return Returns the scope.
	 */
	public String getScope() {
		return scope;
	}

	/**
	 * @return Returns the styleClass.
	 */
	public String getStyleClass() {
		return styleClass;
	}

	/**
	 * @param name
	 *            The name to set.
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * @param onclick
	 *            The onclick to set.
	 */
	public void setOnclick(String onclick) {
		this.onclick = onclick;
	}

	/**
	 * @param property
	 *            The property to set.
	 */
	public void setProperty(String property) {
		this.property = property;
	}

	/**
	 * @param scope
	 *            The scope to set.
	 */
	public void setScope(String scope) {
		this.scope = scope;
	}

	/**
	 * @param styleClass
	 *            The styleClass to set.
	 */
	public void setStyleClass(String styleClass) {
		this.styleClass = styleClass;
	}

	/**
	 * @return Returns the nombre.
	 */
	public String getNombre() {
		return nombre;
	}

	/**
	 * @param nombre The nombre to set.
	 */
	public void setNombre(String nombre) {
		this.nombre = nombre;
	}
}
