/*
 * Shared instance get prints at most two decimals, for example 1234.5 as 1.234,5, and reads text
 * back as a Double.
 */
package cl.pragma.util.formatters;

/**
 * Numero con decimales: 1.234,56.
 */
public class DoubleFormatter extends NumeroFormatter {
	public static final DoubleFormatter get = new DoubleFormatter();

	private DoubleFormatter() {
		super("#,##0.##");
	}

	protected Object convertir(Number numero) {
		return new Double(numero.doubleValue());
	}
}
