package cl.pragma.util.filtros;

/**
 * Un filtro con nombre y valor, que deja pasar o no cada elemento de una
 * lista.
 * 
 * @see FiltroUtil
 */
public abstract class Filtro {
	private Object valor;

	public abstract String getNombre();

	public Object getValor() {
		return valor;
	}

	public void setValor(Object valor) {
		this.valor = valor;
	}

	/**
	 * Retorna true si el elemento se queda en la lista.
	 */
	public abstract boolean acepta(Object elemento) throws Exception;
}
