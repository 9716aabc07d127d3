package cl.pragma.util.formatters;

/**
 * Fecha con el dia de la semana: lunes 14/12/2026.
 */
public class FechaDiaSemanaFormatter extends FechaFormatter {
	public static final FechaDiaSemanaFormatter get = new FechaDiaSemanaFormatter();

	private FechaDiaSemanaFormatter() {
		super("EEEE dd/MM/yyyy");
	}
}
