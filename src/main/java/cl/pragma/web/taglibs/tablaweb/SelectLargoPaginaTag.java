package cl.pragma.web.taglibs.tablaweb;

import cl.pragma.web.utils.TablaWeb;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.BodyTagSupport;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts.util.RequestUtils;
import org.apache.struts.util.ResponseUtils;

/**
 * Se encarga de dibujar un combo con la cantidad de líneas de una página
 */
public class SelectLargoPaginaTag extends BodyTagSupport {
	/*===========================================================================*/
	/*==================== Atributos de la Clase              ===================*/
	/**
	 * Objeto para imprimir logs
	 */
	private static Log log = LogFactory.getLog(SelectLargoPaginaTag.class);
	/**
	 * Nombre de beans
	 */
	private String name;
	/**
	 * Nombre del atributo
	 */
	private String property;
	/**
	 * Alcance del objeto
	 */
	private String scope;
	/**
	 * Evento onChange
	 */
	private String onchange;
	/**
	 * Evento onClick
	 */
	private String onclick;
	/**
	 * class para el tag
	 */
	private String styleClass;
	/*===========================================================================*/
	/*==================== Metodos Set,Get                    ==================*/
	public String getName() {
		return name;
	};

	public String getOnchange() {
		return onchange;
	};

	public String getOnclick() {
		return onclick;
	};

	public String getStyleClass() {
		return styleClass;
	};

	public void setName(String valor) {
		name = valor;
	};

	public void setOnchange(String valor) {
		onchange = valor;
	};

	public void setOnclick(String valor) {
		onclick = valor;
	};
	/**
	 * Getter for property property
	 * 
	 * @return Value of property property.
	 */
	public String getProperty() {
		return property;
	}

	/**
	 * Setter for property property
	 * 
	 * @param valor
	 *            New value of property property.
	 */
	public void setProperty(String valor) {
		property = valor;
	}

	/**
	 * Setter for property styleClass
	 * 
	 * @param valor
	 *            New value of property styleClass.
	 */
	public void setStyleClass(String valor) {
		styleClass = valor;
	};

	/**
	 * Getter for property scope
	 * 
	 * @return Value of property scope.
	 */
	public String getScope() {
		return scope;
	}

	/**
	 * Setter for property scope
	 * 
	 * @param valor
	 *            New value of property scope.
	 */
	public void setScope(String valor) {
		scope = valor;
	};
	/*===========================================================================*/

	public SelectLargoPaginaTag() {
	};

	public void release() {
		name = null;
		property = null;
		onchange = null;
		onclick = null;
		styleClass = null;
		scope = null;
		super.release();
	};

	public int doStartTag() throws JspException {
		// Revisar que exista un TablaWeb
		Object objeto = RequestUtils.lookup(pageContext, name, property, scope);
		if (objeto == null) {
			throw new JspException("No se encontro TablaWeb en " + name
					+ (property == null ? "" : "/" + property));
		}
		if (!(objeto instanceof TablaWeb)) {
			throw new JspException("Objeto en " + name
					+ (property == null ? "" : "/" + property)
					+ " debe ser TablaWeb no un " + objeto.getClass());
		}
		TablaWeb tabla = (TablaWeb)objeto;

		// preparar el codigo html (name, eventos, class)
		StringBuffer sb = new StringBuffer();
		sb.append("<select name=\"").append(
				tabla.getVariableParametro(TablaWeb.LARGO_PAGINA)).append("\"");
		if (onclick != null) {
			sb.append(" onClick=\"").append(onclick).append("\"");
		}
		if (onchange != null) {
			sb.append(" onChange=\"").append(onchange).append("\"");
		}
		if (styleClass != null) {
			sb.append(" class=\"").append(styleClass).append("\"");
		}
		sb.append(">");

		final int[] largos = { 5, 10, 15, 20, 30, 40, 50 };
		final int largo = tabla.getLargoPagina();
		
		//insertar el primer valor
		if (largo < largos[0]){
			printOption(sb, largo, largo);
		}

		for (int i = 0; i < largos.length ; i++) {
			if (i != 0 && largos[i-1] < largo && largo < largos[i] ) {
				printOption(sb, largo, largo);
			}
			printOption(sb, largos[i], largo);
		}
		
		// insertar el ultimo valor
		if ( largo > largos[largos.length-1]) {
			printOption(sb, largo, largo);
		}
		sb.append("</select>");
		//imprimir el codigo html
		ResponseUtils.write(pageContext, sb.toString());
		return SKIP_BODY;
	};
	
	private void printOption(StringBuffer sb, int i, int actual) {
		sb.append("<option value=\"").append(i);
		if (i == actual) {
			sb.append("\" selected>");
		} else {
			sb.append("\">");
		}
		sb.append(i).append("</option>");
	}
}
