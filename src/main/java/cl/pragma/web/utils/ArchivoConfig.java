/*
 * Reads an XML configuration from a URL and turns each "web-form" element into two consecutive
 * entries of one flat Vector: the loaded Class, then a Vector of CampoWebForm objects built from
 * its "campo" children. Each field also gets its "restriccion" children through loadRestricciones.
 * Elements whose class cannot be loaded or is not a WebForm are logged and skipped.
 */
package cl.pragma.web.utils;

import cl.pragma.util.Dom;

import java.net.URL;
import java.util.Iterator;
import java.util.Vector;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.w3c.dom.Element;

/**
 * Encargado de cargar datos de un achivo de configuracion
 */
class ArchivoConfig {
	/*===========================================================================*/
	/*==================== Atributos de la Clase              ===================*/
	/**
	 * Objeto para imprimir logs
	 */
	private static Log log = LogFactory.getLog(ArchivoConfig.class);
	
	/*===========================================================================*/
	/**
	 * Retornar un vector con clases (WebForms) y sus campos
	 * @param archivoXml archivo de configuracion
	 * @return datos
	 */
	static Vector cargar(URL archivoXml) throws Exception {
		// Errors from opening or parsing the stream are not caught and reach the caller.
		Element raiz = Dom.parse(archivoXml.openStream());
		
		
		Iterator it = Dom.getHijos(raiz, "web-form").iterator();
		
		Vector datos = new Vector();
		while (it.hasNext()) {
			// The variable raiz is reused for the current element because the root is not needed
			// after this point.
			raiz = (Element) it.next();
			String tipoS = Dom.getTextoAtributo(raiz, "tipo");
			Class tipo;
			Vector lista;
			try {
				tipo = Class.forName(tipoS);
				// Fields are parsed before the WebForm check, so for a rejected class they are
				// built and then discarded.
				lista = loadCampos(raiz);
				// The check accepts WebForm itself as well as its subclasses, and both entries are
				// added together so the pairs stay aligned.
				if (WebForm.class.isAssignableFrom(tipo)) {
					datos.add(tipo);
					datos.add(lista);
				} else {
					log.error("La clase " + tipoS + " no extiende de WebForm");
				}
			} catch (Exception e) {
				// Any exception here drops only this element, and the loop goes on with the next
				// one.
				log.error("No se puede cargar clase " + tipoS, e);
			}
		}
		
		// The result is empty when there are no valid web-form elements.
		return datos;
	}

	private static Vector loadCampos(Element raiz) {
		Vector v = new Vector();
		Iterator it = Dom.getHijos(raiz, "campo").iterator();
		while (it.hasNext()) {
			raiz = (Element) it.next();
			CampoWebForm campo = new CampoWebForm();
			campo.setNombre(Dom.getTextoAtributo(raiz, "nombre"));
			campo.setFormato(Dom.getTextoAtributo(raiz, "formato"));
			campo.setErrorKey(Dom.getTextoAtributo(raiz, "errorKey"));
			campo.setErrorKeyGlobal(Dom.getTextoAtributo(raiz, "errorKeyGlobal"));
			campo.setRestricciones (loadRestricciones(raiz));
			v.add(campo);
		}
		return v;
	}
	
	private static Vector loadRestricciones(Element raiz) {
		Vector v = new Vector();
		Iterator it = Dom.getHijos(raiz, "restriccion").iterator();
		while (it.hasNext()) {
			raiz = (Element) it.next();
			CampoWebForm.Restriccion r = new CampoWebForm.Restriccion();
			r.setTipo(Dom.getTextoAtributo(raiz, "tipo"));
			r.setValor(Dom.getTextoAtributo(raiz, "valor"));
			r.setErrorKey(Dom.getTextoAtributo(raiz, "errorKey"));
			r.setErrorKeyGlobal(Dom.getTextoAtributo(raiz, "errorKeyGlobal"));
			v.add(r);
		}
		return v;
	}
}
