package cl.pragma.web.utils;

import cl.pragma.util.BuscarEnClasspath;

import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Se encarga de retornar los datos de un WebForm
 */
public class DatosWeb {
	/*===========================================================================*/
	/*==================== Atributos de la Clase              ===================*/
	/**
	 * objeto de la clase que encapsula el patron singleton para trabajar los datos
	 */
	private static DatosWeb datos = null;
	/**
	 * Objeto para imprimir logs
	 */
	private static Log log = LogFactory.getLog(DatosWeb.class);

	/*===========================================================================*/
	/*==================== Atributos                          ===================*/
	/**
	 * contiene datos de los campos de los webform
	 */
	private HashMap campos = new HashMap();

	/*===========================================================================*/
	/**
	 * Retornar los datos del objeto encargado de los campos de los webForms
	 * @return datos
	 * @throws Exception
	 */
	public synchronized static DatosWeb getDatos() throws Exception {
		// Only the first call loads webforms.xml. If addArchivo ran earlier, that instance is
		// returned and webforms.xml is never loaded.
		if (datos == null) {
			addArchivo(BuscarEnClasspath.buscar("webforms.xml"));
		}
		return datos;
	}
	
	/**
	 * Carga un archivo de configuracion y agrega sus datos
	 * @param archivoXml
	 * @throws Exception
	 */
	public synchronized static void addArchivo(URL archivoXml) throws Exception {
		// The file is parsed before the instance is created, so a failed load leaves datos
		// unchanged and the next getDatos tries again.
		Vector datosArchivo = ArchivoConfig.cargar(archivoXml);
		if (datos == null) {
			datos = new DatosWeb();
		}
		datos.addDatos(datosArchivo);
	}
	
	DatosWeb() {
	};

	/**
	 * Agrega los tipos de WebForm y sus campos
	 * @param datos
	 */
	void addDatos(Vector datos) {
		// The vector must alternate Class, then Vector. An odd length fails on the second next(),
		// and a different order fails on the casts.
		Iterator it = datos.iterator();
		while (it.hasNext()) {
			Class tipo = (Class) it.next();
			Vector lista = (Vector) it.next();
			// agregar datos al hashMap
			if (campos.put(tipo, lista) != null) {
				// The later list has already replaced the earlier one. Duplicates are only logged.
				log.error("El tipo "+tipo.getName()+" tiene una definicion duplicada");
			}
		}
	}

	/**
	 * Retornar los datos de los campos de un campo (WebForm)
	 * @param clase campo a  retornar sus datos
	 * @return datos
	 */
	public Vector getCampos(Class clase) {
		Vector datos = (Vector) campos.get(clase);
		// Unknown types throw instead of returning null.
		if (datos == null) {
			throw new RuntimeException("Datos del WebForm " + clase.getName()
					+ " no han sido cargados");
		}
		return datos;
	}
}
