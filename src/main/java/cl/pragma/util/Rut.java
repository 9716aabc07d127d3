package cl.pragma.util;

import java.io.Serializable;

/**
 * RUT chileno: el numero y su digito verificador (modulo 11, K para 10).
 */
public class Rut implements Serializable {
	private int numero;
	private char dv;

	private Rut(int numero, char dv) {
		this.numero = numero;
		this.dv = dv;
	}

	/**
	 * Retorna el Rut del numero, calculando su digito verificador.
	 */
	public static Rut get(Integer numero) {
		int suma = 0;
		int factor = 2;
		for (int n = numero.intValue(); n > 0; n = n / 10) {
			suma += (n % 10) * factor;
			factor = (factor == 7) ? 2 : factor + 1;
		}
		int resto = 11 - suma % 11;
		char dv = (resto == 11) ? '0' : (resto == 10) ? 'K' : (char) ('0' + resto);
		return new Rut(numero.intValue(), dv);
	}

	public int getNumero() {
		return numero;
	}

	public char getDv() {
		return dv;
	}
}
