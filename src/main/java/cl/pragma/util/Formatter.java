package cl.pragma.util;

/**
 * Convierte un valor en el texto que se muestra al usuario, y ese texto de
 * vuelta en el valor. Cada formatter tiene su instancia en el campo "get".
 */
public abstract class Formatter {

	/**
	 * Retorna el texto del valor, o null si el valor es null.
	 */
	public abstract String Object2String(Object valor);

	/**
	 * Retorna el valor del texto, o null si el texto es null o vacio.
	 * 
	 * @throws Exception si el texto no es completamente un valor de este tipo
	 */
	public abstract Object String2Object(String texto) throws Exception;
}
