package cl.pragma.util.formatters;

/**
 * Fecha con el mes en palabras: 14 de diciembre de 2026.
 */
public class FechaTextFormatter extends FechaFormatter {
	public static final FechaTextFormatter get = new FechaTextFormatter();

	private FechaTextFormatter() {
		super("d 'de' MMMM 'de' yyyy");
	}
}
