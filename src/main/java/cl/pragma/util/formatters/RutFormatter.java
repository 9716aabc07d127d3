package cl.pragma.util.formatters;

import cl.pragma.util.Formatter;
import cl.pragma.util.Rut;

/**
 * RUT con puntos y guion: 12.345.678-5. Al leerlo, los puntos y el guion son
 * opcionales y el digito verificador debe corresponder al numero.
 */
public class RutFormatter extends Formatter {
	public static final RutFormatter get = new RutFormatter();

	private RutFormatter() {
	}

	public String Object2String(Object valor) {
		if (valor == null) {
			return null;
		}
		Rut rut = (Rut) valor;
		return new StringBuffer().append(LongFormatter.get.Object2String(new Integer(rut.getNumero())))
				.append("-").append(rut.getDv()).toString();
	}

	public Object String2Object(String texto) throws Exception {
		if (texto == null || texto.trim().length() == 0) {
			return null;
		}
		String s = texto.trim().toUpperCase().replaceAll("[.-]", "");
		if (s.length() < 2 || !s.substring(0, s.length() - 1).matches("[0-9]+")) {
			throw new Exception("No es un RUT: " + texto);
		}
		Rut rut = Rut.get(Integer.valueOf(s.substring(0, s.length() - 1)));
		if (rut.getDv() != s.charAt(s.length() - 1)) {
			throw new Exception("Digito verificador no corresponde: " + texto);
		}
		return rut;
	}
}
