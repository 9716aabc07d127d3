/*
 * Like FechaHoraFormatter without seconds; when reading, text that includes seconds is rejected as
 * trailing characters.
 */
package cl.pragma.util.formatters;

/**
 * Fecha y hora al minuto: 14/12/2026 09:05.
 */
public class FechaHoraSinSegFormatter extends FechaFormatter {
	public static final FechaHoraSinSegFormatter get = new FechaHoraSinSegFormatter();

	private FechaHoraSinSegFormatter() {
		super("dd/MM/yyyy HH:mm");
	}
}
