/*
 * Code-to-name display tag. It finds the collection bean named by collection, filters a copy by
 * the codigo property against the displayed value, and prints the nombre property of the first
 * match. When no name is found it logs and prints the code itself. Lookup or type problems raise a
 * JspException, which BaseTag answers by printing the raw value.
 */
package cl.pragma.web.taglibs;

import cl.pragma.util.filtros.FiltroProperty;
import cl.pragma.util.filtros.FiltroUtil;

import java.util.Collection;
import java.util.Vector;

import javax.servlet.jsp.JspException;

import org.apache.commons.beanutils.PropertyUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts.util.RequestUtils;

public class NombreCodigoTag extends BaseTag {
	private static Log log = LogFactory.getLog(NombreCodigoTag.class);
	private String collection;
	private String codigo;
	private String nombre;

	protected String formatear(Object valor) throws JspException {
		Object o = RequestUtils.lookup(pageContext, collection, null);
		if (o == null) {
			throw new JspException(new StringBuffer().append(
					"No se encuentra Collection en ").append(collection).toString());
		}

		if (!(o instanceof Collection)) {

			throw new JspException(new StringBuffer().append("Objeto en ").append(
					collection).append(" debe ser Collection no un ").append(
					o.getClass()).toString());
		}

		Object nom;
		try {
			// Copied into a new Vector so that filtrar, whose effect is read back from datos'
			// size, narrows the copy rather than the stored collection.
			Vector datos = new Vector((Collection) o);
			FiltroProperty f = new FiltroProperty(codigo);
			f.setValor(valor);
			FiltroUtil.filtrar(datos, f);
			if (datos.size() == 0) {
				nom = null;
			}
			else {
				// Duplicate codes are only logged; the first remaining element still supplies the
				// name.
				if (datos.size() > 1) {
					log.error(new StringBuffer().append("la lista ").append(collection).append(
							" tiene mas de un codigo").toString());
				}
				nom = PropertyUtils.getProperty(datos.firstElement(), nombre);
			}
		}
		catch (Exception e) {
			throw new JspException("NombreCodigo", e);
		}
		if (nom == null) {
			log.error(new StringBuffer().append("Collection ").append(collection).append(
					" no contiene la descripcion para el codigo ").append(
					valor).toString());
			// Falls back to the code itself, e.g. code 7 missing from the list prints "7".
			nom = valor;
		}

		return nom.toString();
	}

	public String getCodigo() {
		return codigo;
	}

	public String getCollection() {
		return collection;
	}

	public String getNombre() {
		return nombre;
	}

	public void setCodigo(String codigo) {
		this.codigo = codigo;
	}

	public void setCollection(String collection) {
		this.collection = collection;
	}

	public void setNombre(String nombre) {
		this.nombre = nombre;
	}

	public void release() {
		super.release();
		collection = null;
		codigo = null;
		nombre = null;
	}
}
