/*
 * Renders an HTML select whose options come from a collection of beans and whose change handler
 * reloads a page with the chosen code as a column filter of a TablaWeb. doStartTag finds the table
 * and the collection, builds the whole element in one buffer, writes it to the response and skips
 * the tag body. printOption appends each option, escapes its text and marks as selected the option
 * whose code equals the table's current filter value. The tag attributes set through the setters
 * must be in place before doStartTag runs, and release clears them.
 */
package cl.pragma.web.taglibs.tablaweb;

import cl.pragma.util.filtros.Filtro;
import cl.pragma.web.utils.TablaWeb;

import java.util.Collection;
import java.util.Iterator;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

import org.apache.commons.beanutils.PropertyUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts.util.RequestUtils;
import org.apache.struts.util.ResponseUtils;

/**
 * Tag que genera un select con los valores de una coleccion, usado
 * para filtrar una TablaWeb por la opcion elegida.
 **/

public class FiltroSelectTag extends TagSupport {
private static Log log =
     LogFactory.getLog(FiltroSelectTag.class);
private String href;
private String name;
private String filtroPor;
private String scope;
private String collection;
private String codigo;
private String nombre;
private String styleClass;



public int doStartTag() throws JspException{
	// Property is null here, so the lookup returns the bean stored under name itself, searched in
	// the given scope.
	Object o = RequestUtils.lookup(pageContext,name,null,scope);
	if (o == null){
		throw new JspException("No se encontro TablaWeb en " +name);
	}
	if (!(o instanceof TablaWeb) ) {
		throw new JspException("Objeto en " + name + " debe ser TablaWeb no un " + o.getClass());
	}

	TablaWeb tabla = (TablaWeb)o;

	
	// Unlike the table lookup, no scope is given, so the collection is looked up by name alone.
	o = RequestUtils.lookup(pageContext, collection,null);
	if (o == null) {
		throw new JspException("No se encuentra Collection en "+ collection);
	}
	
	if (!(o instanceof Collection) ) {
		throw new JspException("Objeto en " + collection + " debe ser Collection no un " + o.getClass());
	}

	Collection listaCodigos = (Collection) o;
	// The filter may be null when the column has none, and printOption then selects no option.
	Filtro filtro = tabla.getFiltro(filtroPor);
	// The same name serves as the select's name and as the query parameter, so the page reading
	// the request sees the filter value under the table's filter prefix followed by filtroPor.
	String paramFiltro = tabla.getVariableParametro(TablaWeb.FILTRO_COLUMNA) + filtroPor;	
	StringBuffer sb = new StringBuffer("<select name=\"");
	sb.append(paramFiltro );
	sb.append("\"");
	sb.append(" onchange=\"");
	sb.append("location.href='");	
	sb.append(href);
	// href must be set. An href of "lista.do" gives "lista.do?" and "lista.do?x=1" gives
	// "lista.do?x=1&", before the parameter name and the selected value are added.
	sb.append((href.indexOf('?') < 0) ?"?": "&");
	sb.append(paramFiltro);
	sb.append("=' + this.value");
	sb.append("\"");
	if (styleClass != null) {
		sb.append(" class=\"");
		sb.append(styleClass);
		sb.append("\"");
	}
	
	sb.append(">");
	
	try {
		Iterator opciones = listaCodigos.iterator();
		while(opciones.hasNext()) {
		    Object obj = opciones.next();

			// Any failure reading codigo or nombre from a bean is caught below, logged and
			// rethrown as a JspException. A null value becomes an empty code or label.
			Object valCodigo=PropertyUtils.getProperty(obj, codigo);
			if (valCodigo == null) valCodigo = "";
			
			Object valNombre=PropertyUtils.getProperty(obj, nombre);
			if (valNombre == null) valNombre = "";			
			
			printOption(sb, valCodigo.toString(), valNombre.toString(), filtro);
		}
	} catch (Exception e) {
		log.error("FiltroSelectTag",e);
		throw new JspException(e);
	}
	sb.append("</select>");

	ResponseUtils.write(pageContext,sb.toString());
	return(SKIP_BODY);
	
	
}

/**
 * Code and label are escaped for HTML. The filter's value is compared with equals against the code
 * string, so an option is selected only when both are equal.
 */
private void printOption(StringBuffer sb, String codigo, String descrip, Filtro filtro) throws Exception {
	sb.append("<option value=\"");
	if (codigo !=null )  sb.append(ResponseUtils.filter(codigo));
	sb.append("\"");
	if (filtro != null && filtro.getValor() != null && filtro.getValor().equals(codigo)) sb.append(" selected");
	sb.append(">");
	if (descrip != null) sb.append(ResponseUtils.filter(descrip));
	sb.append("</option>");
}

/**
 * Every attribute is reset, so a reused tag instance keeps no value from an earlier use.
 */
public void release() {
	super.release();
	href = null;
	name = null;
	filtroPor = null;
	collection = null;
	codigo = null;
	nombre = null;
	styleClass = null;
	scope = null;
	
}


public java.lang.String getCodigo() {
	return codigo;
}

public java.lang.String getCollection() {
	return collection;
}

public java.lang.String getFiltroPor() {
	return filtroPor;
}

public java.lang.String getHref() {
	return href;
}

public java.lang.String getName() {
	return name;
}

public java.lang.String getNombre() {
	return nombre;
}

public java.lang.String getScope() {
	return scope;
}

public java.lang.String getStyleClass() {
	return styleClass;
}

public void setCodigo(java.lang.String newCodigo) {
	codigo = newCodigo;
}

public void setCollection(java.lang.String newCollection) {
	collection = newCollection;
}

public void setFiltroPor(java.lang.String newFiltroPor) {
	filtroPor = newFiltroPor;
}

public void setHref(java.lang.String newHref) {
	href = newHref;
}

public void setName(java.lang.String newName) {
	name = newName;
}

public void setNombre(java.lang.String newNombre) {
	nombre = newNombre;
}

public void setScope(java.lang.String newScope) {
	scope = newScope;
}

public void setStyleClass(java.lang.String newStyleClass) {
	styleClass = newStyleClass;
}
}
