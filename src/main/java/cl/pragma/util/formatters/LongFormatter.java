/*
 * Whole numbers with dot grouping; reading accepts only values that DecimalFormat returns as Long,
 * so "1,5" is rejected.
 */
package cl.pragma.util.formatters;

/**
 * Numero entero: 12.345.678.
 */
public class LongFormatter extends NumeroFormatter {
	public static final LongFormatter get = new LongFormatter();

	private LongFormatter() {
		super("#,##0");
	}

	protected Object convertir(Number numero) {
		return (numero instanceof Long) ? numero : null;
	}
}
