package cl.pragma.util.filtros;

import java.util.Iterator;
import java.util.List;

/**
 * Aplica filtros a una lista.
 */
public class FiltroUtil {

	/**
	 * Saca de la lista los elementos que el filtro no acepta.
	 */
	public static void filtrar(List datos, Filtro filtro) throws Exception {
		filtrar(datos, new Filtro[] { filtro });
	}

	/**
	 * Saca de la lista los elementos que alguno de los filtros no acepta. Los
	 * filtros null se omiten.
	 */
	public static void filtrar(List datos, Filtro[] filtros) throws Exception {
		Iterator it = datos.iterator();
		while (it.hasNext()) {
			Object elemento = it.next();
			for (int i = 0; i < filtros.length; i++) {
				if (filtros[i] != null && !filtros[i].acepta(elemento)) {
					it.remove();
					break;
				}
			}
		}
	}
}
