package cl.pragma.util;

import java.net.URL;

/**
 * Busca recursos en el classpath de la aplicacion.
 */
public class BuscarEnClasspath {

	/**
	 * Retorna el URL del recurso.
	 * 
	 * @throws Exception si el recurso no esta en el classpath
	 */
	public static URL buscar(String nombre) throws Exception {
		URL url = Thread.currentThread().getContextClassLoader().getResource(nombre);
		if (url == null) {
			throw new Exception("No se encuentra " + nombre + " en el classpath");
		}
		return url;
	}
}
