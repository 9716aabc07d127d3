/*
 * Time of day only; a parsed value is a Date on the epoch day.
 */
package cl.pragma.util.formatters;

/**
 * Horas y minutos: 09:05.
 */
public class HHMMFormatter extends FechaFormatter {
	public static final HHMMFormatter get = new HHMMFormatter();

	private HHMMFormatter() {
		super("HH:mm");
	}
}
