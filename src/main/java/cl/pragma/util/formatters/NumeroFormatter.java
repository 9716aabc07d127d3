package cl.pragma.util.formatters;

import cl.pragma.util.Formatter;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.text.ParsePosition;

/**
 * Base de los formatters de numeros: un patron de DecimalFormat con "." entre
 * los miles y "," antes de los decimales.
 */
abstract class NumeroFormatter extends Formatter {
	private String patron;

	NumeroFormatter(String patron) {
		this.patron = patron;
	}

	private DecimalFormat formato() {
		DecimalFormatSymbols simbolos = new DecimalFormatSymbols();
		simbolos.setGroupingSeparator('.');
		simbolos.setDecimalSeparator(',');
		simbolos.setMinusSign('-');
		return new DecimalFormat(patron, simbolos);
	}

	public String Object2String(Object valor) {
		if (valor == null) {
			return null;
		}
		return formato().format(valor);
	}

	public Object String2Object(String texto) throws Exception {
		if (texto == null || texto.trim().length() == 0) {
			return null;
		}
		texto = texto.trim();
		ParsePosition pos = new ParsePosition(0);
		Number numero = formato().parse(texto, pos);
		Object valor = (numero == null) ? null : convertir(numero);
		if (valor == null || pos.getIndex() < texto.length()) {
			throw new ParseException("No es un numero " + patron + ": " + texto, pos.getIndex());
		}
		return valor;
	}

	/**
	 * Retorna el numero leido en el tipo de este formatter, o null si no cabe
	 * en el.
	 */
	protected abstract Object convertir(Number numero);
}
