/*
 * Shared instance get for a date alone; a parsed value falls at 00:00 in the default time zone.
 */
package cl.pragma.util.formatters;

/**
 * Fecha en numeros: 14/12/2026.
 */
public class FechaNumFormatter extends FechaFormatter {
	public static final FechaNumFormatter get = new FechaNumFormatter();

	private FechaNumFormatter() {
		super("dd/MM/yyyy");
	}
}
