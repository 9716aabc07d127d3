package cl.pragma.web.utils;

import java.io.Serializable;

/**
 * Modelo para un valor, codigo si o no en un combo
 */
public class Option implements Serializable {
	private String codigo;
	private String nombre;
	
	public Option() {
		
	}
	public Option(String  codigo, String nombre) {
		this.codigo = codigo;
		this.nombre = nombre;
	}

	//set de bean
	public void setCodigo(String valor) {
		codigo = valor;
	}

	public void setNombre(String valor) {
		nombre = valor;
	}

	//get del bean
	public String getCodigo() {
		return codigo;
	};

	public String getNombre() {
		return nombre;
	};
}
