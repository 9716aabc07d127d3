/*
 * Holds the five client fields as the text that was submitted, each with a plain getter and
 * setter; typed values are read through inherited WebForm methods such as getString and getRut, as
 * ClienteAction does.
 */
package ejemplo;

import cl.pragma.web.utils.WebForm;

/**
 * Form de un cliente, validado segun WEB-INF/webforms.xml.
 */
public class ClienteForm extends WebForm {
	/**
	 * Each field keeps the submitted text unchanged; nothing here parses or checks it.
	 */
	private String rut;
	private String nombre;
	private String nacimiento;
	private String saldo;
	private String email;

	public String getRut() {
		return rut;
	}

	public void setRut(String rut) {
		this.rut = rut;
	}

	public String getNombre() {
		return nombre;
	}

	public void setNombre(String nombre) {
		this.nombre = nombre;
	}

	public String getNacimiento() {
		return nacimiento;
	}

	public void setNacimiento(String nacimiento) {
		this.nacimiento = nacimiento;
	}

	public String getSaldo() {
		return saldo;
	}

	public void setSaldo(String saldo) {
		this.saldo = saldo;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}
}
