package cl.pragma.web.taglibs.tablaweb;

import cl.pragma.web.utils.TablaWeb;

import java.net.MalformedURLException;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.jsp.JspException;

import org.apache.struts.taglib.html.LinkTag;
import org.apache.struts.taglib.logic.IterateTag;
import org.apache.struts.util.RequestUtils;
import org.apache.struts.util.ResponseUtils;

/**
 * Link de paginación usado dentro de IteratePaginasTag. Según el tipo de
 * página actual despliega el link de inicio, anterior, número, siguiente o
 * fin, el número de la página actual, o el mensaje cuando no hay datos.
 */

public class PaginaLinkTag extends LinkTag
     {
     /**
	 * El estilo usado para desplegar la pagina actual.
	 */	
	private String styleClassActual = null;

	/**
	 * El mensaje llave usado cuando no hay datos.
	 */
	private String keySinDatos = null;

		/**
	 * El mensaje llave usado para la etiqueta de pagina anterior.
	 */
	private String keyAnterior = null;

	/**
	 * El mensaje llave usado para la  etiqueta de pagina siguiente.
	 */
	private String keySiguiente = null;


	/**
	 * El mensaje llave usado para la  etiqueta de primera pagina
	 */
	private String keyInicio = null;


	/**
	 * El mensaje llave usado para la etiqueta era la última página.
	 */
	private String keyFin = null;


	/**
	 * Clave de message por defecto para inicio de página.
	 */
	public static final String KEY_INICIO_POR_DEFECTO = "pagina.inicio"; 

	/**
	 * Clave de message por defecto para página anterior.
	 */
	public static final String KEY_ANTERIOR_POR_DEFECTO = "pagina.anterior"; 

	/**
	 * Key de mensaje por defecto para página siguiente.
	 */
	public static final String KEY_SIGUIENTE_POR_DEFECTO = "pagina.siguiente"; 

	/**
	 * Key de mensaje por defecto para página fin.
	 */
	public static final String KEY_FIN_POR_DEFECTO = "pagina.fin"; 

	/**
	 * Key de mensaje por defecto cuando no hay datos.
	 */
	public static final String KEY_SIN_DATOS_POR_DEFECTO = "pagina.sinDatos"; 

	
 
	/**
	 * Returns the style class for the current page.
	 */
	public java.lang.String getStyleClassActual() {
		return styleClassActual;
	}

	
	/**
	 * Sets the style class for the current page.
	 */

	public void setStyleClassActual(java.lang.String newStyleClassActual) {
		styleClassActual = newStyleClassActual;
	}

	

	public java.lang.String getKeySinDatos() {
		return keySinDatos;
	}

	public void setKeySinDatos(java.lang.String newKeySinDatos) {
		keySinDatos = newKeySinDatos;
	}

	public void setKeyInicio(java.lang.String newKeyInicio) {
		keyInicio = newKeyInicio;
	}

	public void setKeyAnterior(java.lang.String newKeyAnterior) {
		keyAnterior = newKeyAnterior;
	}

	public void setKeySiguiente(java.lang.String newKeySiguiente) {
		keySiguiente = newKeySiguiente;
	}

	public void setKeyFin(java.lang.String newKeyFin) {
		keyFin = newKeyFin;
	}

	/**
	 * SinDatos and Actual render no anchor: the inherited start, which opens the link, is skipped
	 * and the body is only buffered.
	 */
	public int doStartTag() throws JspException {
		String tipo = (String) pageContext.getAttribute(IteratePaginasTag.TIPO_ATTRIBUTE);
		if ("SinDatos".equals(tipo) || "Actual".equals(tipo) ) {
		    return(EVAL_BODY_BUFFERED);					
		} 
			
		return super.doStartTag();
	}
	  
	/**
	 * Return the hyperlink with its associated text.
	 *
	 * @exception JspException if a JSP exception has occurred
	 */
	public int doEndTag() throws JspException {
  
         // Must be nested in IteratePaginasTag, which sets the type and page number read here. In
         // every branch the body text is replaced or ignored.
         String tipo = (String) pageContext.getAttribute(IteratePaginasTag.TIPO_ATTRIBUTE);

		// Link types take their label from the message resources, using the default key when none
		// was set, and let LinkTag write the anchor with that text.
		if ("Inicio".equals(tipo) )  {
			 text = org.apache.struts.util.RequestUtils.message(pageContext,org.apache.struts.Globals.MESSAGES_KEY,org.apache.struts.Globals.LOCALE_KEY,keyInicio == null ? KEY_INICIO_POR_DEFECTO : keyInicio); 
			 return super.doEndTag();
		}

	   if ("Anterior".equals(tipo) )  {
		    text = org.apache.struts.util.RequestUtils.message(pageContext,org.apache.struts.Globals.MESSAGES_KEY,org.apache.struts.Globals.LOCALE_KEY, keyAnterior == null ? KEY_ANTERIOR_POR_DEFECTO : keyAnterior); 
		    return super.doEndTag();					
		} 


	   if ("Siguiente".equals(tipo)) {
	        text =  org.apache.struts.util.RequestUtils.message(pageContext,org.apache.struts.Globals.MESSAGES_KEY,org.apache.struts.Globals.LOCALE_KEY,keySiguiente == null ? KEY_SIGUIENTE_POR_DEFECTO : keySiguiente);
	        return super.doEndTag();					
	    } 


	   if ("Fin".equals(tipo)) {
	        text =  org.apache.struts.util.RequestUtils.message(pageContext,org.apache.struts.Globals.MESSAGES_KEY,org.apache.struts.Globals.LOCALE_KEY,keyFin == null ? KEY_FIN_POR_DEFECTO : keyFin);
	        return super.doEndTag();
	        				
	    } 

	    // With no data the message is written as plain text, with no link.
	    if ("SinDatos".equals(tipo)) {
	        String s =  org.apache.struts.util.RequestUtils.message(pageContext,org.apache.struts.Globals.MESSAGES_KEY,org.apache.struts.Globals.LOCALE_KEY,keySinDatos == null ? KEY_SIN_DATOS_POR_DEFECTO : keySinDatos);
	        ResponseUtils.write(pageContext, s);
	        
           return(EVAL_PAGE);
	    }

        if ("Numero".equals(tipo) ) {
		   // Numero links show the page number itself as the label.
		   text = pageContext.getAttribute(IteratePaginasTag.NUM_ATTRIBUTE).toString();		
		   return super.doEndTag();
		} 
		
		// caso Actual
        StringBuffer sb = new StringBuffer();
        
       // Actual: the current page number is written without a link, wrapped in a span only when
       // styleClassActual is set.
       if (this.getStyleClassActual() != null) {
        		sb.append("<span class=\"");
   			sb.append(styleClassActual);
   			sb.append("\">");
   		}
        
        sb.append(pageContext.getAttribute(IteratePaginasTag.NUM_ATTRIBUTE).toString()); 
        if (this.getStyleClassActual() != null) {
        		sb.append("</span>");
        }
        
 	   
        ResponseUtils.write(pageContext,sb.toString());


		return (EVAL_PAGE);
	  }

	/**
	 * Construye el URL a ser usado por el link usando los parametros de
	 * configuración.
	 *
	 * @exception JspException si ocurre una excepción.
	 */
	protected String calculateURL() throws JspException {

		// Compute the parameters for this hyperlink as needed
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

	
		// The page number comes from IteratePaginasTag: 1 for Inicio, current-1 for Anterior,
		// current+1 for Siguiente and the total for Fin.
		int i  =  ((Integer) pageContext.getAttribute(IteratePaginasTag.NUM_ATTRIBUTE)).intValue();
		TablaWeb tabla = (TablaWeb) pageContext.getAttribute(IteratePaginasTag.TABLA_ATTRIBUTE);
		// Example: with page number 3 the pair is the table's current-page parameter name followed
		// by "=3".
		String parametro = tabla.getVariableParametro(TablaWeb.PAGINA_ACTUAL) + "=" + i;

		// Use our inherited functionality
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
			// Joined with "?" when the computed URL has no query yet, otherwise "&". The anchor
			// goes last.
			url += (url.indexOf("?") < 0 ? "?" : "&") + parametro + (anchor == null ? "" : "#" + anchor);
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
	 * Libera los reursos.
	 * 
	 */
	public void release() {
		// Only this tag's message keys and style class are cleared here; the inherited attributes
		// are reset by LinkTag.release.
		styleClassActual  = null;
		keySinDatos = null;
		keyAnterior = null;
		keySiguiente = null;
		keyInicio = null;
		keyFin = null;
		super.release();
	}
}
