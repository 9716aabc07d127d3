/*
 * Parses and prints whole numbers grouped with dots; a parsed value is accepted only when it is an
 * integral Long that fits in an int.
 */
package cl.pragma.util.formatters;

/**
 * Numero entero que cabe en un Integer: 12.345.
 */
public class IntegerFormatter extends NumeroFormatter {
	public static final IntegerFormatter get = new IntegerFormatter();

	private IntegerFormatter() {
		super("#,##0");
	}

	protected Object convertir(Number numero) {
		if (!(numero instanceof Long) || numero.longValue() != numero.intValue()) {
			return null;
		}
		return new Integer(numero.intValue());
	}
}
