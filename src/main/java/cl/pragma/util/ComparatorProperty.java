package cl.pragma.util;

import java.util.Comparator;

import org.apache.commons.beanutils.PropertyUtils;

/**
 * Compara dos beans por el valor de una propiedad. Si la propiedad empieza
 * con "-" el orden es descendente. Los valores null quedan primero en el
 * orden ascendente.
 */
public class ComparatorProperty implements Comparator {
	private String property;

	public ComparatorProperty() {
	}

	public String getProperty() {
		return property;
	}

	public void setProperty(String property) {
		this.property = property;
	}

	public int compare(Object o1, Object o2) {
		boolean descendente = property.startsWith("-");
		String nombre = descendente ? property.substring(1) : property;
		Comparable v1;
		Comparable v2;
		try {
			v1 = (Comparable) PropertyUtils.getProperty(o1, nombre);
			v2 = (Comparable) PropertyUtils.getProperty(o2, nombre);
		}
		catch (Exception e) {
			throw new IllegalArgumentException("No se puede ordenar por " + nombre + ": " + e);
		}

		int resultado;
		if (v1 == null || v2 == null) {
			resultado = (v1 == null ? 0 : 1) - (v2 == null ? 0 : 1);
		}
		else {
			resultado = v1.compareTo(v2);
		}
		return descendente ? -resultado : resultado;
	}
}
