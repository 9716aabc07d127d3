/*
 * Extends the Struts link tag to render a column header that sorts a TablaWeb by ordenPor.
 * doStartTag finds the table and stores it in the page context, where calculateURL, through
 * parametroLink, and doEndTag, through textoDespuesDelLink, read it back, so it must run before
 * those. The link always returns to page 1 and flips the sort direction when the column is already
 * the sort key, with a leading "-" marking descending order. After the closing anchor a localized
 * message shows the column's current direction.
 */
package cl.pragma.web.taglibs.tablaweb;

import cl.pragma.web.utils.TablaWeb;

import java.net.MalformedURLException;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.jsp.JspException;

import org.apache.struts.Globals;
import org.apache.struts.taglib.html.LinkTag;
import org.apache.struts.taglib.logic.IterateTag;
import org.apache.struts.util.RequestUtils;
import org.apache.struts.util.ResponseUtils;

public class OrdenLinkTag extends LinkTag {

	/**
	 * Claves de mensaje por defecto para el orden ascendente y descendente.
	 */
		
	public static final String KEY_ASC_POR_DEFECTO = "orden.asc"; 
	
	public static final String KEY_DES_POR_DEFECTO = "orden.des"; 

	/**
	 * Atributo para guardar la tabla en el pageContext
	 */
	static final String TABLA_ATT = "ORDENLINKTAG_TABLA";
	
	/**
	 * Propiedad que se desea ordenar 
	 */
	protected String ordenPor;
	
	protected String keyAsc;

	protected String keyDes;

	/**
	 * Constructor
	 */
	public OrdenLinkTag() {
		super();
	}
	public String getOrdenPor() {
		return this.ordenPor;
	}
	public void setOrdenPor(String ordenPor) {
		this.ordenPor = ordenPor;
	}
	
	public java.lang.String getKeyAsc() {
		return keyAsc;
	}
	
	public java.lang.String getKeyDes() {
		return keyDes;
	}
	
	public void setKeyAsc(java.lang.String newKeyAsc) {
		keyAsc = newKeyAsc;
	}
	
	public void setKeyDes(java.lang.String newKeyDes) {
		keyDes = newKeyDes;
	}
	
	
	/**
	 * Example: when the current order is "nombre" and ordenPor is "nombre", the result ends in
	 * "=-nombre"; for "-nombre" or any other column it ends in "=nombre". tabla.getOrden() must
	 * not return null.
	 */
	private String parametroLink()  throws JspException{
		
		TablaWeb tabla = (TablaWeb) pageContext.getAttribute(TABLA_ATT);
		
		String ordenVar = tabla.getVariableParametro(TablaWeb.ORDEN_COLUMNA);
		String paginaVar = tabla.getVariableParametro(TablaWeb.PAGINA_ACTUAL);
		String ordenActual = tabla.getOrden().getProperty();
		
		StringBuffer stb =  new StringBuffer(paginaVar).append("=1&").append(ordenVar).append("=");
		if (ordenActual != null && ordenActual.startsWith("-")
				&& ordenPor.equals(ordenActual.substring(1))) {
			stb.append(ordenPor);
		}else if (ordenActual != null && ordenPor.equals(ordenActual)) {
			stb.append("-").append(ordenPor);
		}else {
			stb.append(ordenPor);
		}
		
		
		return stb.toString();		
	}
	
	/**
	 * Uses the same three cases as parametroLink. A descending column gets the keyDes message, an
	 * ascending one the keyAsc message, and an unsorted column gets nothing. Each message falls
	 * back to its default key when no key is set.
	 */
	private String textoDespuesDelLink() throws JspException {
		TablaWeb tabla = (TablaWeb) pageContext.getAttribute(TABLA_ATT);
		String ordenActual = tabla.getOrden().getProperty();
		
		if (ordenActual != null && ordenActual.startsWith("-")
				&& ordenPor.equals(ordenActual.substring(1))) {
			return RequestUtils.message(pageContext, Globals.MESSAGES_KEY, Globals.LOCALE_KEY,keyDes == null ? KEY_DES_POR_DEFECTO : keyDes);
		}else if (ordenActual != null && ordenPor.equals(ordenActual)) {
			return RequestUtils.message(pageContext, Globals.MESSAGES_KEY, Globals.LOCALE_KEY, keyAsc == null ? KEY_ASC_POR_DEFECTO : keyAsc);
		}
		
		return "";
		
	}


	public int doStartTag() throws JspException {
		Object o = RequestUtils.lookup(pageContext,name,property,scope);
		if (o == null)
			throw new JspException("No se encontro TablaWeb en " + name
				                + (property == null ? "" : "/" + property));
		if (!(o instanceof TablaWeb)) {
			throw new JspException("Objeto en "+ name 
				        + (property == null ? "" : "/" + property)
						+ " debe ser TablaWeb no un " + o.getClass());
		}

		TablaWeb tabla = (TablaWeb)o;
        
        pageContext.setAttribute(TABLA_ATT,tabla);
        // name is cleared so that calculateURL, which passes name to computeParameters, does not
        // treat the table bean as a map of link parameters.
        name = null;
		return super.doStartTag();

	}

	public void release() {
		ordenPor = null;
		super.release();
	}
		
	/**
	 * Builds the link the same way as the inherited one, but appends the page and sort parameters
	 * from parametroLink before the anchor.
	 */
	protected String calculateURL() throws JspException {
		Map params =
			RequestUtils.computeParameters(
				pageContext,
				paramId,
				paramName,
				paramProperty,
				paramScope,
				name,
				property,
				scope,
				transaction);

		// An indexed link must sit inside an iterate tag and adds the loop index under indexId, or
		// "index" when none is given.
		if (indexed) {
			IterateTag iterateTag =
				(IterateTag) findAncestorWithClass(this, IterateTag.class);
			if (iterateTag == null) {
				JspException e =
					new JspException(
						messages.getMessage("indexed.noEnclosingIterate"));
				RequestUtils.saveException(pageContext, e);
				throw e;
			}
			if (params == null)
				params = new HashMap();
			if (indexId != null)
				params.put(indexId, Integer.toString(iterateTag.getIndex()));
			else
				params.put("index", Integer.toString(iterateTag.getIndex()));
		}

	

		String url = null;
		try {
			url =
				RequestUtils.computeURL(
					pageContext,
					forward,
					href,
					page,
					action,
					params,
					null,
					false);
			// "?" starts the query when the URL has none, "&" is used otherwise. The anchor goes
			// last so the fragment stays at the end of the URL.
			url += (url.indexOf("?") < 0 ? "?" : "&") + this.parametroLink() + (anchor == null ? "" : "#" + anchor);
		} catch (MalformedURLException e) {
			RequestUtils.saveException(pageContext, e);
			// The JSP 1.2 spec doesn't say what exception we should throw,
			// but clearly we can't let it continue with a "null" return,
			// so do the same as StrutsURLTag.
			throw new JspException(
				messages.getMessage("rewrite.url", e.toString()));
		}

		return url;
	}


	/**
	 * The inherited end handling is replaced, not called, so the direction message is written
	 * right after the closing anchor.
	 */
	public int doEndTag() throws JspException {
			
		StringBuffer results = new StringBuffer();

		if (text != null) {
			results.append(text);
		}
		results.append("</a>");
		results.append(this.textoDespuesDelLink());
		ResponseUtils.write(pageContext, results.toString());
		return EVAL_PAGE;
	}		
}
