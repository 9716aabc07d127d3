/*
 * Base for the date formatters: each subclass fixes a SimpleDateFormat pattern, and both
 * directions use the es-CL locale, so month and day names are in Spanish; null values and blank
 * text map to null.
 */
package cl.pragma.util.formatters;

import cl.pragma.util.Formatter;

import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Base de los formatters de fechas: un patron de SimpleDateFormat, con los
 * nombres de meses y dias en castellano.
 */
abstract class FechaFormatter extends Formatter {
	private static final Locale CHILE = new Locale("es", "CL");
	private String patron;

	FechaFormatter(String patron) {
		this.patron = patron;
	}

	public String Object2String(Object valor) {
		if (valor == null) {
			return null;
		}
		// A new SimpleDateFormat on each call, so calls on the shared get instances never share
		// one formatter object.
		return new SimpleDateFormat(patron, CHILE).format(valor);
	}

	public Object String2Object(String texto) throws Exception {
		if (texto == null || texto.trim().length() == 0) {
			return null;
		}
		texto = texto.trim();
		SimpleDateFormat sdf = new SimpleDateFormat(patron, CHILE);
		// Strict parsing rejects out-of-range fields, such as day 31 in February, instead of
		// rolling them over into the next month.
		sdf.setLenient(false);
		ParsePosition pos = new ParsePosition(0);
		Date fecha = sdf.parse(texto, pos);
		// parse stops at the first character it cannot use, so checking the index rejects text
		// with trailing characters after a valid date.
		if (fecha == null || pos.getIndex() < texto.length()) {
			throw new ParseException("No es una fecha " + patron + ": " + texto, pos.getIndex());
		}
		return fecha;
	}
}
