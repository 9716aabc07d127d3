package cl.pragma.web.utils;

import java.util.Vector;

/**
 * datos de configuracion de un campo del WebForm y sus restricciones
 */
class CampoWebForm {
	/*===========================================================================*/
	/*==================== Atributos                          ===================*/
	/**
	 * nombre del campo
	 */
	private String nombre;
	/**
	 * formato del campo
	 */
	private String formato;
	/**
	 * resouce para trabajar la internacionalizacion
	 */
	private String errorKey;
	/**
	 * resource para cuando el error es global
	 */
	private String errorKeyGlobal;
	/**
	 * restricciones del campo
	 */
	private Vector restricciones;
	
	/*===========================================================================*/
	/*==================== Metodos Set,Get                    ===================*/
	public String getErrorKey() {
		return errorKey;
	};

	public String getFormato() {
		return formato;
	};

	public String getNombre() {
		return nombre;
	};

	public Vector getRestricciones() {
		return restricciones;
	}
	public void setErrorKey(String valor) {
		errorKey = valor;
	};

	public void setFormato(String valor) {
		formato = valor;
	};

	public void setNombre(String valor) {
		nombre = valor;
	};

	public void setRestricciones(Vector restricciones) {
		this.restricciones = restricciones;
	}

	public void setErrorKeyGlobal(String errorKeyGlobal) {
		this.errorKeyGlobal = errorKeyGlobal;
	}
	
	public String getErrorKeyGlobal() {
		return errorKeyGlobal;
	}
	/*===========================================================================*/
	
	static class Restriccion {
		/*=======================================================================*/
		/*==================== Atributos                      ===================*/
		/**
		 * tipo de la restriccion
		 */
		private String tipo;
		/**
		 * valor para la restriccion
		 */
		private String valor;
		/**
		 * resouce para trabajar la internacionalizacion
		 */
		private String errorKey;
		/**
		 * resource para cuando el error es global
		 */
		private String errorKeyGlobal;
		
		/*=======================================================================*/
		/*==================== Metodos Set,Get                ===================*/
		public String getErrorKey() {
			return errorKey;
		};

		public String getTipo() {
			return tipo;
		};

		public String getValor() {
			return valor;
		};

		public void setErrorKey(String valor) {
			errorKey = valor;
		};

		public void setTipo(String valor) {
			tipo = valor;
		};

		public void setValor(String valor) {
			this.valor = valor;
		};

		public void setErrorKeyGlobal(String errorKeyGlobal) {
			this.errorKeyGlobal = errorKeyGlobal;
		}
		
		public String getErrorKeyGlobal() {
			return errorKeyGlobal;
		}
	}
}
