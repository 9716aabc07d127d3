package cl.pragma.web.utils;

import cl.pragma.util.ComparatorProperty;
import cl.pragma.util.filtros.Filtro;
import cl.pragma.util.filtros.FiltroUtil;

import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * implementa una vista consultada por medio de un request para ser representada en el JSP.
 * Las caracteristicas de esta vista son:
 * <UL>
 * <LI>Orden por colummns
 * <LI>Paginas automaticas
 * <LI>Filtros
 * </UL>
 */
public class TablaWeb implements Collection {

	/**
	 * String que marca los parámetros para indicar la cantidad de líneas de la página
	 */
	public static final String LARGO_PAGINA = "_lpg";

	/**
	 * String que marca los parámetros para indicar el número de la página actual
	 */
	public static final String PAGINA_ACTUAL = "_pg";

	/**
	 * String que marca los parámetros para indicar la columna para ordenar
	 */
	public static final String ORDEN_COLUMNA = "_ord";

	/**
	 * String que marca los parámetros para indicar los filtros
	 */
	public static final String FILTRO_COLUMNA = "_flt_";

	/**
	 * objeto para imprimir logs
	 */
	private static Log log = LogFactory.getLog(TablaWeb.class);
	
	/**
	 * datos de la vista - los elementos de la vista
	 */
	private List datos;
	
	/**
	 * id para la contruccion del filtro
	 */
	private String id;
	
	/**
	 * El request HTTP
	 */
	private HttpServletRequest request;
	
	/**
	 * Cantidad de líneas por página
	 */
	private int largoPagina;
	
	/**
	 * Cantidad de páginas a mostrar
	 */
	private int totalPaginas;
	
	/**
	 * Número de página actual
	 */
	private int paginaActual;
	
	/**
	 * La columna que se ordena
	 */
	private ComparatorProperty orden;
	
	/**
	 * Los filtros disponibles en la vista HTML
	 */
	private Filtro[] filtros;

	/**
	 * El constructor de un TablaWeb es recomendado utilizando todas variables posibles para aprovechar TablaWeb
	 * Cada parámetro pregunta sobre 1 aspecto del vista:
	 * <UL>
	 * <LI>datos = vista - puede ser cualquier coleccion 
	 * <LI>idUnico = identificador único
	 * <LI>request = HttpServletRequest
	 * <LI>largoPaginaPorDefecto = cantidad de líneas a mostrar si el parámetro no lo define luego
	 * <LI>comparador = orden de la vista (si es null toma el default)
	 * <LI>filtros = filtros de la vista
	 * </UL>
	 * @param datos las datos para filtrar
	 * @param idUnico id para el filtro
	 * @param request El request con los parametros
	 * @param largoPaginaPorDefecto cantidad de líneas a mostrar si el parámetro no lo define luego
	 * @param comparador orden de la vista (si es null toma el default)
	 * @param filtros filtros de la vista
	 */
	public TablaWeb(Collection datos, 
			        String idUnico, 
			        HttpServletRequest request, 
			        int largoPaginaPorDefecto, 
			        ComparatorProperty comparador, 
			        Filtro[] filtros) {
		// Filtering, sorting and paging work on this copy, so the caller's collection is not
		// changed.
		this.datos = new Vector(datos);
		this.request = request;
		this.id = normalizarId(idUnico);
		
		this.filtros = filtros;
		this.orden = comparador;
		// The order is filter, then sort, then page. Paging must come last because it cuts datos
		// down to one page.
		calcularFiltro();
		calcularOrden();
		calcularPaginas(largoPaginaPorDefecto);
	}
	
	/**
	 * implementación de un constructor si omite el calculo del número página
	 * @param datos los datos para el filtro
	 * @param idUnico id para el filtro
	 * @param request el HttpServletRequest
	 */
	public TablaWeb(Collection datos, String idUnico, HttpServletRequest request) {
		// The page length defaults to the full size, so everything fits on one page unless a
		// length parameter says otherwise.
		this(datos, idUnico, request, datos.size(), null, null);
	}

	//remplaza en el nombre espacios blancos por '_'
	private String normalizarId(String id) {
		// Parameter names are id plus suffix, so a null id fails here. Each table needs its own id
		// to keep its session values apart.
		return id.replace(' ', '_');
	}

	/**
	 * calcula el filtro de un vista
	 */
	private void calcularFiltro() {
		if (filtros == null) {
			return;
		}
		//preparar String para saber cual es el nombre de la variable
		String prefijoParam = getVariableParametro(FILTRO_COLUMNA);
		for (int i = 0; i < filtros.length; i++) {
			//obtener el nombre, saber si existe en los parametros
			String nombre = filtros[i].getNombre();
			// An empty value clears the filter. An absent parameter keeps the value the filter
			// already has.
			String valor = getParametro(prefijoParam+nombre);
			if (valor != null) {
				if (valor.length() == 0) {
					filtros[i].setValor(null);
				} else {
					filtros[i].setValor(valor);
				}
			}
			if (filtros[i].getValor() == null) {
				// Filters without a value become null entries in the caller's array, and getFiltro
				// skips them.
				filtros[i] = null;
			}
		}

		try {
			// Any exception while filtering is logged, and the table goes on with whatever datos
			// holds at that point.
			StringBuffer s = new StringBuffer("Aplico "+id+" filtro: ");
			//agregar cada filtro al mensaje
			for (int i = 0; i < filtros.length; i++) {
				s.append(filtros[i]).append(" ");
			}
			log.debug(s);
			int pre = datos.size();
			FiltroUtil.filtrar(datos, filtros);
			log.debug("filtrados de "+pre+" a "+datos.size());
		} catch (Exception e) {
			log.error("TablaWeb", e);
		}
	}

	/**
	 * calcula el orden de la vista
	 */
	private void calcularOrden() {
		if (orden == null) {
			orden = new ComparatorProperty();
		}
		//preguntar si el parametro existe
		String property = getParametro(getVariableParametro(ORDEN_COLUMNA));
		// The column comes from the request or, failing that, the session, so the sort order
		// persists between requests.
		if (property != null) {
			orden.setProperty(property);
		}
		//si el orden de la collecion no es null
		if (orden.getProperty() != null) {
			log.debug("Ordeno "+id+" por "+orden.getProperty());
			Collections.sort(datos, orden);
		}
	}

	/**
	 * calcula el número de páginas a mostrar
	 * @param largoDefecto cantidad de líneas a mostrar si el parámetro no lo define luego
	 */
	private void calcularPaginas(int largoDefecto) {
		//valores iniciales
		largoPagina = 0;
		totalPaginas = 0;
		paginaActual = 0;
		
		//obtener contidad de elementos
		int totalElementos = datos.size();
		int offset = 0;

		//consultar la cantidad de lineas por página
		String largoPagS = getParametro(getVariableParametro(LARGO_PAGINA));
		
		//calcular cantidad de lineas por página (cantidad de elementos por página)
		if ( largoPagS != null ) {
			// Non-numeric or below-1 values fall back to largoDefecto. With a default of 0 and any
			// rows, the page count divides by zero.
			largoPagina = parseEntero(largoPagS, largoDefecto);
			if (largoPagina < 1) {
				largoPagina = largoDefecto;
			}
		} else {
			largoPagina = largoDefecto;
		}
		
		//calcular la cantidad de páginas
		totalPaginas = totalElementos==0? 0 : (totalElementos-1)/largoPagina + 1;
		//obtener el número de la página actual
		String pagS = getParametro(getVariableParametro(PAGINA_ACTUAL));

		// With no page in the request or session, the first page is shown.
		if (pagS == null) {
			//página inicial
			offset = 0;
			paginaActual = 1;			
		} else {
			//calcular el número de página - acotado entre 1 y maximo de páginas
			paginaActual = parseEntero(pagS, 1);
			// The page is clamped to 1..totalPaginas. With no rows, totalPaginas is 0 and the page
			// becomes 1.
			paginaActual = Math.max(Math.min(paginaActual, totalPaginas),1);
			// For 25 rows with page length 10: 3 pages, page 3 gives offset 20, and the sublist is
			// 20..25 (5 rows).
			offset = (paginaActual-1)*largoPagina;
			//calcular el offset de la página
			offset = Math.max(Math.min(offset,totalElementos-1),0);
		}
		
		//función Math: retorna el mayor entre 0 y offset
		int subListInicio = Math.max(0, offset);
		//función Math: retorna el menor número entre largoPagina+offset y totalElementos
		int subListFin = Math.min(offset+largoPagina, totalElementos);
		//ver si el los elementos (inicio y fin) son distintos a la totalidad de elementos
		if (subListInicio != 0 || subListFin != totalElementos) {
			// subList is a view of the copy. From here on, the Collection methods act on the
			// current page only.
			datos = datos.subList(subListInicio, subListFin);
		}
	}

	/**
	 * 
	 * @param valor texto a convertir
	 * @param defecto valor a usar si el texto no es un número
	 * @return el número del texto o el valor por defecto
	 */
	private int parseEntero(String valor, int defecto) {
		try {
			return Integer.parseInt(valor);
		} catch (NumberFormatException e) {
			return defecto;
		}
	}

	/**
	 * 
	 * @param parametro nombre del parametro a consultar
	 * @return el valor de un parametro del request (almacenado en la sesion)
	 */
	private String getParametro(String parametro) {
		//preguntar si el parametro existe
		String valor = request.getParameter(parametro);
		//si el valor es null
		if (valor == null) {
			//obtener el parametro de la sesion
			return (String)request.getSession().getAttribute(parametro);
		}
		// Values from the request are saved in the session under the same name. Later requests
		// without the parameter reuse them.
		request.getSession().setAttribute(parametro, valor);
		return valor;
	}
	
	/**
	 * 
	 * @param parametro el parametro 
	 * @return la variable de sbre el parametro
	 */
	public String getVariableParametro(String parametro) {
		// For example, id "mi tabla" with PAGINA_ACTUAL gives "mi_tabla_pg".
		return id+parametro;
	}
	
	/**
	 * 
	 * @return cantidad de elementos por pagina
	 */
	public int getLargoPagina() {
		return largoPagina;
	}

	/**
	 * 
	 * @return el número de la página a mostrar
	 */
	public int getPaginaActual() {
		return paginaActual;
	}
	
	/**
	 * 
	 * @return rertorna el total de paginas a mostrar
	 */
	public int getTotalPaginas() {
		return totalPaginas;
	}
	
	/**
	 * 
	 * @param nombre del filtro
	 * @return el filtro de la vista
	 */
	public Filtro getFiltro(String nombre) {
		if (filtros != null) {
			for (int i = 0; i < filtros.length; i++) {
				if (filtros[i] != null && filtros[i].getNombre().equals(nombre)) {
					return filtros[i];
				} 
			}
			return null;
		} 
		return null;
	}
	
	/**
	 * 
	 * @return el orden de la vista
	 */
	public ComparatorProperty getOrden() {
		return orden;
	}


	
	/*
	 * método retornado para implementar una Collection en el TablaWeb
	 */
	
	public Iterator iterator() {
		// Size and iteration cover the current page, not every filtered row.
		return datos.iterator();
	}
	public int size() {
		return datos.size();
	}
	public void clear() {
		datos.clear();
	}
	public boolean isEmpty() {
		return datos.isEmpty();
	}
	public Object[] toArray() {
		return datos.toArray();
	}
	public boolean add(Object elemento) {
		return datos.add(elemento);
	}
	public boolean contains(Object elemento) {
		return datos.contains(elemento);
	}
	public boolean remove(Object elemento) {
		return datos.remove(elemento);
	}
	public boolean addAll(Collection coleccion) {
		return datos.addAll(coleccion);
	}
	
	public boolean containsAll(Collection coleccion) {
		return datos.containsAll(coleccion);
	}
	public boolean removeAll(Collection coleccion) {
		return datos.removeAll(coleccion);
	}
	public boolean retainAll(Collection coleccion) {
		return datos.retainAll(coleccion);
	}
	public Object[] toArray(Object[] arreglo) {
		return datos.toArray(arreglo);
	}

}
