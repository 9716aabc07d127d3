package cl.pragma.util;

import java.io.InputStream;
import java.util.Collection;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Attr;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Lectura de archivos XML de configuracion.
 */
public class Dom {

	/**
	 * Retorna el elemento raiz del documento XML.
	 */
	public static Element parse(InputStream entrada) throws Exception {
		return DocumentBuilderFactory.newInstance().newDocumentBuilder()
				.parse(entrada).getDocumentElement();
	}

	/**
	 * Retorna los hijos directos del elemento con ese nombre de tag, en el
	 * orden del documento.
	 */
	public static Collection getHijos(Element padre, String nombre) {
		Vector hijos = new Vector();
		NodeList nodos = padre.getChildNodes();
		for (int i = 0; i < nodos.getLength(); i++) {
			Node nodo = nodos.item(i);
			if (nodo instanceof Element && nombre.equals(((Element) nodo).getTagName())) {
				hijos.add(nodo);
			}
		}
		return hijos;
	}

	/**
	 * Retorna el texto del atributo, o null si el elemento no lo tiene.
	 */
	public static String getTextoAtributo(Element elemento, String nombre) {
		Attr atributo = elemento.getAttributeNode(nombre);
		return (atributo == null) ? null : atributo.getValue();
	}
}
