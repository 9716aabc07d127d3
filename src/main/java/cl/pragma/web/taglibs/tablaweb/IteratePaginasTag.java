package cl.pragma.web.taglibs.tablaweb;

import cl.pragma.web.utils.TablaWeb;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.BodyTagSupport;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts.util.RequestUtils;
import org.apache.struts.util.ResponseUtils;

/**
 * Itera sobre las paginas de una TablaWeb, usado para desplegar el link de paginación.
 * Deja 3 atributos en el pageContext: 
 * String con el tipo (p2_IteratePaginas): Inicio, Anterior, Numero, Actual, Siguiente, Fin o SinDatos
 * Integer con el numero de pagina (p3_TABLA)
 * TablaWeb bean (TablaIterator_TABLA)
 */
public class IteratePaginasTag extends BodyTagSupport {


	/**
	 * Atributo para setear el tipo de pagina: Inicio, Anterior, Numero, Actual, Siguiente, Fin, SinDatos
	 */
	static final String TIPO_ATTRIBUTE = "p2_IteratePaginas";	
						
	/**
	 * Atributo para setear objecto que contiene el numero de pagina
	 */			
	static final String NUM_ATTRIBUTE = "p3_TABLA";

	/**
	 * Atributo para guardar la tabla en el pageContext
	 */
	static final String TABLA_ATTRIBUTE = "TablaIterator_TABLA";

	/**
	 * Máximo número de páginas por defecto.
	 */		
	public static final String MAX_PAGINAS_POR_DEFECTO = "20"; 

		
	
	/**
	 * Log.
	 */
    private static Log log =LogFactory.getLog(IteratePaginasTag.class);
	/**
	 * Bean name.
	 */
	private String name = null;


	/**
	 * Property name.
	 */
	private String property = null;


	/**
	 * Scope for property lookup.
	 */
	private String scope = null;


	/**
	 * El máximo número de página que serán desplegadas.
	 */
	private String maxPaginas = null;


	/**
	 * Procesa comienzo de iteración.
	 *
	 * @exception JspException si ocurre un error
	 */
	public int doStartTag() throws JspException {

		// Acquire the collection we are going to iterate over
		Object o = RequestUtils.lookup(pageContext, name, property, scope);
		if (o == null)
			throw new JspException("No se encontro TablaWeb en " + name
				                + (property == null ? "" : "/" + property));
		if (!(o instanceof TablaWeb)) {
			throw new JspException("Objeto en "+ name 
				        + (property == null ? "" : "/" + property)
						+ " debe ser TablaWeb no un " + o.getClass());
		}

		TablaWeb tabla = (TablaWeb)o;

		// Keeps the table in the page context so doAfterBody and the nested PaginaLinkTag can read
		// it on every pass.
		pageContext.setAttribute(TABLA_ATTRIBUTE,tabla);	


        // An empty table yields a single SinDatos pass with page number 0.
        if (tabla.isEmpty()) {
				pageContext.setAttribute(NUM_ATTRIBUTE,new Integer(0));
				pageContext.setAttribute(TIPO_ATTRIBUTE,"SinDatos");			
		        return (EVAL_BODY_TAG);        	
        } else if (tabla.getTotalPaginas() == 1){
           	// A single page renders nothing: the body is skipped entirely.
           	return (SKIP_BODY);
        }
        
		
		// From page 2 onward the sequence starts with Inicio. On page 1 it starts directly with
		// page 1 shown as Actual.
		if (tabla.getPaginaActual() > 1) {
				pageContext.setAttribute(NUM_ATTRIBUTE,new Integer(1));	
				pageContext.setAttribute(TIPO_ATTRIBUTE,"Inicio");									
		        return (EVAL_BODY_TAG);					
		} 

				pageContext.setAttribute(NUM_ATTRIBUTE,new Integer(1));	
				pageContext.setAttribute(TIPO_ATTRIBUTE,tabla.getPaginaActual() == 1 ? "Actual" : "Numero");
				
		        return (EVAL_BODY_TAG);				
		
		
  }

   /**
	 * Procesa el cuerpo de la iteración.
	 */
	public int doAfterBody() throws JspException {

        TablaWeb tabla = (TablaWeb) pageContext.getAttribute(TABLA_ATTRIBUTE);

        // Hacer cualquier procesamiento de la iteración
		if (bodyContent != null) {
			// Each pass's body is written to the enclosing writer and then cleared, so the next
			// pass starts with an empty buffer.
			ResponseUtils.writePrevious(pageContext, bodyContent.getString());
			bodyContent.clearBody();
		}

		int num = ((Integer)pageContext.getAttribute(NUM_ATTRIBUTE)).intValue();

        // This sets the window of numbered pages around the current one. With the default 20,
        // rangoAdelante = (21/2)-1 = 9 and rangoAtras = 20-9-1 = 10, so pages current-10 to
        // current+9 are listed. maxPaginas must parse as an integer, or parseInt throws
        // NumberFormatException.
        int rangoAdelante = ((Integer.parseInt(maxPaginas == null ? MAX_PAGINAS_POR_DEFECTO :  maxPaginas) + 1) / 2) - 1;
        int rangoAtras =  Integer.parseInt(maxPaginas == null ? MAX_PAGINAS_POR_DEFECTO : maxPaginas)  - rangoAdelante - 1;

		// Iteration stops after SinDatos, after Fin, or once the last page has been shown as the
		// current one. In that last case no Siguiente or Fin follows.
		if (	!("SinDatos".equals(pageContext.getAttribute(TIPO_ATTRIBUTE)) )
				&&  !("Fin".equals(pageContext.getAttribute(TIPO_ATTRIBUTE)) )
				&&  (!((tabla.getTotalPaginas() == tabla.getPaginaActual()) 
				      && (num == tabla.getTotalPaginas()) )) )
			{


				// Fin, pointing to the last page, always comes right after Siguiente.
				if ( "Siguiente".equals(pageContext.getAttribute(TIPO_ATTRIBUTE)) ) {
					pageContext.setAttribute(NUM_ATTRIBUTE,new Integer(tabla.getTotalPaginas()));	
					pageContext.setAttribute(TIPO_ATTRIBUTE,"Fin");
			        return (EVAL_BODY_TAG);
				}

				// Once the window ends or the last page is reached, a Siguiente link to the page
				// after the current one follows.
				if ((num == tabla.getTotalPaginas()) 
					|| (num == (tabla.getPaginaActual()+rangoAdelante)) ) {					
					pageContext.setAttribute(NUM_ATTRIBUTE,new Integer(tabla.getPaginaActual()+1));	
					pageContext.setAttribute(TIPO_ATTRIBUTE,"Siguiente");
					return (EVAL_BODY_TAG);	
				} 
  
				if ("Inicio".equals(pageContext.getAttribute(TIPO_ATTRIBUTE)) )  {
					pageContext.setAttribute(NUM_ATTRIBUTE,new Integer(tabla.getPaginaActual()-1));	
					pageContext.setAttribute(TIPO_ATTRIBUTE,"Anterior");					
		            return (EVAL_BODY_TAG);					
				}

				if ("Anterior".equals(pageContext.getAttribute(TIPO_ATTRIBUTE)) )  {
				   // The numbered window starts rangoAtras pages before the current one, but never
				   // below page 1.
				   int prox =  Math.max(1,tabla.getPaginaActual()-rangoAtras);
					pageContext.setAttribute(NUM_ATTRIBUTE,new Integer(prox));	
					pageContext.setAttribute(TIPO_ATTRIBUTE, tabla.getPaginaActual() == prox ? "Actual" : "Numero");					
		            return (EVAL_BODY_TAG);					
				} 									

                // Example with 30 pages, current 15 and the default size: Inicio 1, Anterior 14,
                // pages 5 to 14, Actual 15, pages 16 to 24, Siguiente 16, Fin 30.
                int prox = num+1;
				pageContext.setAttribute(NUM_ATTRIBUTE,new Integer(prox));	
				pageContext.setAttribute(TIPO_ATTRIBUTE, tabla.getPaginaActual() == prox ? "Actual" : "Numero");
				

				return (EVAL_BODY_TAG);


				
			} 
	

     // todos hechos.		
	 return (SKIP_BODY);
	}


	/**
	 * Libera todos los recursos.
	 * 
	 * @exception JspException si ocurre un error
	 */
	public int doEndTag() throws JspException {
		// Attributes are cleared at the end of each use. The three page-context attributes are
		// left in place.
		name = null;
		property = null;
		scope = null;
		maxPaginas = null;


		return (EVAL_PAGE);
	}


	public java.lang.String getMaxPaginas() {
		return maxPaginas;
	}

	/**
	 * Get the name of the bean that holds the TablaWeb.
	 */
	public String getName() {
		return (this.name);
	}

	/**
	 * Get the property to be used to retrieve the TablaWeb.
	 */
	public String getProperty() {
		return (this.property);
	}

	/**
	 * Get the scope to be used to retrieve the TablaWeb.
	 */
	public String getScope() {
		return (this.scope);
	}

	public void setMaxPaginas(java.lang.String newMaxPaginas) {
		maxPaginas = newMaxPaginas;
	}
	
	

	/**
	 * Set the name of the bean that holds the TablaWeb.
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * Set the property to be used to retrieve the TablaWeb.
	 */
	public void setProperty(String property) {
		this.property = property;
	}



	/**
	 * Set the scope to be used to retrieve the TablaWeb.
	 */
	public void setScope(String scope) {
		this.scope = scope;
	}	
}
