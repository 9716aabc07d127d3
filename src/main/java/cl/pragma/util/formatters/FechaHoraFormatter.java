/*
 * Shared instance get for date and time to the second, with hours from 00 to 23.
 */
package cl.pragma.util.formatters;

/**
 * Fecha y hora al segundo: 14/12/2026 09:05:30.
 */
public class FechaHoraFormatter extends FechaFormatter {
	public static final FechaHoraFormatter get = new FechaHoraFormatter();

	private FechaHoraFormatter() {
		super("dd/MM/yyyy HH:mm:ss");
	}
}
