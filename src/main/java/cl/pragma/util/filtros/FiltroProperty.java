package cl.pragma.util.filtros;

import org.apache.commons.beanutils.PropertyUtils;

/**
 * Deja los elementos cuya propiedad es igual al valor del filtro, comparados
 * como texto. El nombre del filtro es el de la propiedad.
 */
public class FiltroProperty extends Filtro {
	private String property;

	public FiltroProperty(String property) {
		this.property = property;
	}

	public String getNombre() {
		return property;
	}

	public boolean acepta(Object elemento) throws Exception {
		Object valor = PropertyUtils.getProperty(elemento, property);
		return String.valueOf(valor).equals(String.valueOf(getValor()));
	}
}
