/*
 * A Struts form base that keeps request input as String bean properties and builds typed copies of
 * them in a per-field map. validate() gets the field list for the concrete class from DatosWeb,
 * reads each raw String through its getter by reflection, converts it with the named formatter
 * into mapValores, then checks the field's restrictions. The typed getters read that map, so
 * Struts' validate(mapping, request) or formateaCampos must run first. Ids posted under
 * PARAMETRO_SELECCION are split into the same map, and setObject writes both the bean property and
 * the map entry.
 */
package cl.pragma.web.utils;

import cl.pragma.util.Rut;
import cl.pragma.util.formatters.DoubleFormatter;
import cl.pragma.util.formatters.FechaNumFormatter;
import cl.pragma.util.formatters.HHMMFormatter;
import cl.pragma.util.formatters.IntegerFormatter;
import cl.pragma.util.formatters.LongFormatter;
import cl.pragma.util.formatters.RutFormatter;

import java.lang.reflect.Method;
import java.net.URL;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.StringTokenizer;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts.action.ActionError;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionMapping;

public abstract class WebForm extends ActionForm {

	private static Log log = LogFactory.getLog(WebForm.class);
	/**
	 * Empty signature and arguments for looking up and invoking the no-argument getters.
	 */
	private static final Class[] emptyClasses= new Class[0];
	private static final Object[] emptyObjects = new Object[0];

	/**
	 * Expected value is a field name followed by ids, separated by '|', e.g. "items|4|9".
	 */
	public static final String PARAMETRO_SELECCION = "pwIdsSel";
	/**
	 * Field name to converted value, or a String[] of selected ids; a field whose conversion
	 * failed is mapped to null, which is different from being absent.
	 */
	protected HashMap mapValores = new HashMap();
    /**
     * Global error keys already reported in the current validate pass, so each global message is
     * added once; validate clears it first.
     */
    protected ArrayList mensajesGlobalesAgregados = new ArrayList();
    
    
    /**
     * An absent key falls back to the raw String getter, so a typed getter on an unprocessed field
     * usually logs a type mismatch and returns null.
     */
    public Object getObject(String campo){
        if (!mapValores.containsKey(campo)){
            log.error("El campo "+campo+" no ha sido procesado por el WebForm");
            log.error("Probablemente falte agregar un validate=\"true\" al struts-config.xml o invocar al inicio del action al metodo formateaCampos()");
            return invocarGetter(campo);
        }
        return mapValores.get(campo);
    }

	/**
	 * As in the other typed getters, a stored object of another class is logged and read as null
	 * instead of throwing.
	 */
	public Long getLong(String campo){
		
		Object o = getObject(campo);
		
		if (o == null) return null;
		if (o instanceof Long) return (Long)o;
		log.error("El campo "+campo+" es de tipo "+o.getClass().getName());
		return null;
	}

	public Integer getInteger(String campo){
		
		Object o = getObject(campo);
		
		if (o == null) return null;
		if (o instanceof Integer) return (Integer)o;
		log.error("El campo "+campo+" es de tipo "+o.getClass().getName());
		return null;
	}

    public Rut getRut(String campo){
		
		Object o = getObject(campo);
		
		if (o == null) return null;
		if (o instanceof Rut) return (Rut)o;
		log.error("El campo "+campo+" es de tipo "+o.getClass().getName());
		return null;
	}

    public Boolean getBoolean(String campo){
		
		Object o = getObject(campo);
		
		if (o == null) return null;
		if (o instanceof Boolean) return (Boolean)o;
		log.error("El campo "+campo+" es de tipo "+o.getClass().getName());
		return null;
	}

	public String getString(String campo){
		
		Object o = getObject(campo);
		
		if (o == null) return null;
		if (o instanceof String) return (String)o;
		log.error("El campo "+campo+" es de tipo "+o.getClass().getName());
		return null;
	}
	
	public Date getDate(String campo) {
		Object o = getObject(campo);
		
		if (o == null) return null;
		if (o instanceof Date) return (Date)o;
		log.error("El campo "+campo+" es de tipo "+o.getClass().getName());
		return null;
	}

	public Timestamp getTimestamp(String campo) {
		Object o = getObject(campo);
		
		if (o == null) return null;
		if (o instanceof Timestamp) return (Timestamp)o;
		// A plain Date is turned into a Timestamp with the same millisecond value.
		if (o instanceof Date)return new Timestamp(((Date)o).getTime());
		log.error("El campo "+campo+" es de tipo "+o.getClass().getName());
		return null;
	}

	public Double getDouble(String campo) {
		Object o = getObject(campo);
		
		if (o == null) return null;
		if (o instanceof Double) return (Double)o;
		log.error("El campo "+campo+" es de tipo "+o.getClass().getName());
		return null;
	}

	public String[] getIdsSeleccionadosString(String campo){
		
		Object o = getObject(campo);
		
		if (o == null) return null;
		if (o instanceof String[]) return (String[])o;
		log.error("El campo "+campo+" es de tipo "+o.getClass().getName());
		return null;
	}

	/**
	 * Empty entries stay null: ["3","","7"] gives [3, null, 7]; a non-numeric entry throws
	 * NumberFormatException.
	 */
	public Long[] getIdsSeleccionadosLong(String campo) {
		String[] t = getIdsSeleccionadosString(campo);
		if (t==null) return null;
		Long[] r = new Long[t.length];
		for (int i=0; i<t.length; i++)
			if (t[i].length()>0) r[i] = new Long(t[i]);
		return r;
	}

	public Integer[] getIdsSeleccionadosInteger(String campo) {
		String[] t = getIdsSeleccionadosString(campo);
		if (t==null) return null;
		Integer[] r = new Integer[t.length];
		// Every entry is parsed here, so an empty one throws NumberFormatException.
		for (int i=0; i<t.length; i++) r[i] = new Integer(t[i]);
		return r;
	}

    /**
     * A Date is written to the bean in FechaNumFormatter's text form and the object itself goes to
     * the map. If the String setter is missing, the exception is thrown before the map is updated.
     */
    public void setObject(String campo, Object valor) throws Exception {
        String valorString = valor==null ? null : valor.toString();
        if (valor instanceof java.util.Date)
            valorString = FechaNumFormatter.get.Object2String(valor);
        invocarSetter(campo, valorString);
        mapValores.put(campo, valor);
    }

    public void setString(String campo, String valor) throws Exception {
		setObject(campo, valor);
	}

	//Aplica el formato a todos los campos
	//Agrega los mensajes de error a los request
	//Para usarse, se debe invocar al inicio del execute del action.
   public void formateaCampos(HttpServletRequest request){

    	// Ids are stored first; validate() only fills keys for configured fields.
    	buscarIdsSeleccionados(request);

    	// Each error is copied to the request through Mensajes under its property name, global
    	// errors included.
    	ActionErrors errors = validate();
    	Iterator it = errors.properties();
    	while (it.hasNext()) {
            String prop = (String)it.next();
    		Iterator it2 = errors.get(prop);
    		while (it2.hasNext()){
                ActionError error = (ActionError)it2.next();
    			Mensajes.addMensaje(request, prop, error);
            }
    	}
   }

    protected ActionErrors validate(){
	    ActionErrors errors = new ActionErrors();
	    mensajesGlobalesAgregados.clear();
    	Iterator itCampos;
    	try {
    		// Without the field configuration nothing can be checked, so the failure aborts the
    		// request as a RuntimeException.
    		itCampos = DatosWeb.getDatos().getCampos(this.getClass()).iterator();
		} catch (Exception e) {
			log.error("WebForm",e);
			throw new RuntimeException(e.getMessage(), e);
		}
    	
    	CAMPO:while (itCampos.hasNext()){
            CampoWebForm campo = (CampoWebForm) itCampos.next();
            String valor = invocarGetter(campo.getNombre());
            // A formatter exception stores null, reports the field's format error keys and skips
            // its restrictions.
            try { mapValores.put(campo.getNombre(), aplicarFormato(campo.getFormato(), valor)); }
            catch (Exception e){
                mapValores.put(campo.getNombre(), null);
                agregarMensaje(errors, campo.getNombre(), campo.getErrorKey(), campo.getErrorKeyGlobal(), null);
                continue CAMPO;
            }
            // solo se informa la primera restriccion que no se cumple
            for (Iterator it = campo.getRestricciones().iterator(); it.hasNext(); ){
                CampoWebForm.Restriccion rest = (CampoWebForm.Restriccion) it.next();
                // Restrictions are checked against the raw String, not the converted value.
                if (!aplicarRestriccion(rest.getTipo(), rest.getValor(), valor)) {
                	agregarMensaje(errors, campo.getNombre(), rest.getErrorKey(), rest.getErrorKeyGlobal(), rest.getValor());
                	break;
                }
            }
        }
        return errors;
    }
	
	public ActionErrors validate(ActionMapping mapping, HttpServletRequest request) {

    	buscarIdsSeleccionados(request);
	    return validate();
	}

	/**
	 * StringTokenizer drops empty tokens, so "items||4" stores ["4"] and "items" alone stores an
	 * empty array.
	 */
	private void buscarIdsSeleccionados(HttpServletRequest request) {
		String s = request.getParameter(PARAMETRO_SELECCION);
		if (s==null) return;

		StringTokenizer st = new StringTokenizer(s, "|");
		if (!st.hasMoreTokens()) return;
		String nombre = st.nextToken();
		// countTokens counts only the tokens left after the name.
		String[] ids = new String[st.countTokens()];

		int i=0;
		while (st.hasMoreTokens()) {
			ids[i] = st.nextToken();
			i++;
		}

		mapValores.put(nombre, ids);
	}

	
	
	/**
	 * Every known type returns. An unknown type logs both messages and yields null, which validate
	 * stores without reporting an error.
	 */
	protected Object aplicarFormato(String tipo, String valor) throws Exception {
		if (tipo==null || "string".equals(tipo)) return valor==null ? null : valor.toString();
        else if ("long".equals(tipo)) return LongFormatter.get.String2Object(valor);
        else if ("integer".equals(tipo)) return IntegerFormatter.get.String2Object(valor);
        else if ("double".equals(tipo)) return DoubleFormatter.get.String2Object(valor);
        else if ("rut".equals(tipo)) return RutFormatter.get.String2Object(valor);
		else if ("fecha".equals(tipo)) return FechaNumFormatter.get.String2Object(valor);
		else if ("hora".equals(tipo)) return HHMMFormatter.get.String2Object(valor);
		else if ("boolean".equals(tipo)) return valor==null ? null : Boolean.valueOf(valor);
		else log.error("No se conoce como aplicar formato "+tipo);
        log.error("Formatos validos: string, long, integer, double, rut, fecha, hora, boolean");
		return null;
	}

	
  
	protected boolean aplicarRestriccion(String tipo, String param, String valor) {
		// Whitespace-only input fails this check.
		if ("obligatorio".equals(tipo)) return esNoVacio(valor);
		if ("campos-iguales".equals(tipo)){
            // param names the other field. Its getter turns blank input into null, so two blank
            // fields count as equal.
            String clave2 = invocarGetter(param);
            return valor==null ? clave2==null : valor.equals(clave2);
        }
		
		//pasadas estas dos validaciones, si valor es null lo consideramos válido
		if (valor==null) return true;
		
		if ("largo-max".equals(tipo))
			return valor.length()<=Integer.parseInt(param)? true: false;
		if ("largo-min".equals(tipo))
			return valor.length()>=Integer.parseInt(param)? true: false;
		// Comparisons are strict: with param 10, "10" fails and "10.5" passes. A non-numeric value
		// or param throws NumberFormatException out of validate.
		if ("valor-minimo".equals(tipo))
			return Double.parseDouble(param) < Double.parseDouble(valor) ? true: false;
		if ("valor-maximo".equals(tipo))
			return Double.parseDouble(param) > Double.parseDouble(valor) ? true: false;
		if ("email".equals(tipo)) {
			int n1 = valor.indexOf('@');
			int n2 = valor.indexOf('.', n1);
			int n3 = valor.lastIndexOf('.');
			return (n1>=1 && n2>=n1+2 && n3<=valor.length()-3) ? true: false;
		}
        if ("url".equals(tipo)){
            try{ new URL(valor); return true; }
			catch (Exception e) { return false; }
        }

		log.error("No se conoce como aplicar restriccion "+tipo);
        log.error("Restricciones validas: obligatorio, largo-max, largo-min, email, " +
                "valor-minimo, valor-maximo, url, campos-iguales");
		// An unknown restriction is logged and treated as met.
		return true;
	}
    
    protected boolean esNoVacio(String valor){
        if (valor != null && valor.trim().length()>0) return true;
        return false;
    }
    
    /**
     * The field-level message is added whenever errorKeyProperty has text. value0, when present,
     * becomes the message's first argument, e.g. the limit for largo-max.
     */
    protected void agregarMensaje(ActionErrors errors, String nombreProperty,
            String errorKeyProperty, String errorKeyGlobal, String value0) {
        if (esNoVacio(errorKeyProperty)){
            errors.add(nombreProperty, value0 == null ? new ActionError(errorKeyProperty)
                : new ActionError(errorKeyProperty, value0));
        }
        if (esNoVacio(errorKeyGlobal) && !mensajesGlobalesAgregados.contains(errorKeyGlobal)){
            mensajesGlobalesAgregados.add(errorKeyGlobal);
            errors.add(ActionErrors.GLOBAL_ERROR, value0 == null ? new ActionError(errorKeyGlobal)
                    : new ActionError(errorKeyGlobal, value0));
        }
    }
    
    /**
     * Returns null, after logging, for a non-String property or any reflection failure.
     */
    protected String invocarGetter(String campo){
        
        try {
            Method getter = this.getClass().getMethod(nombreGetter(campo), emptyClasses);
            Object o = getter.invoke(this, emptyObjects);
            if (o == null) return null;
            if (!(o instanceof String)) throw new Exception("El WebForm solo debe contener campos String: "
                    +campo+" es de tipo "+o.getClass().getName());
            String s = (String) o;
            // Blank text and the literal "null" are written back as null, so the bean and the
            // restrictions see the same value.
            if (s.trim().length()==0 || "null".equals(s)){
                invocarSetter(campo, null);
                return null;
            }
            return s;
        }
        catch (Exception e) {
            log.error("WebForm",e);
            return null;
        }
    }

    protected void invocarSetter(String campo, String valor) throws Exception {
        // The setter must take exactly one String parameter.
        Class[] paramTypes = new Class[] {Class.forName("java.lang.String")};
        Method setter = this.getClass().getMethod(nombreSetter(campo), paramTypes);
        setter.invoke(this, new Object[]{valor});
    }

    protected String nombreGetter(String campo){
        // "fechaInicio" gives "getFechaInicio"; an empty name throws
        // StringIndexOutOfBoundsException.
        return "get"+campo.substring(0,1).toUpperCase()+campo.substring(1);
    }
    
    private String nombreSetter(String campo) {
        return "set"+campo.substring(0,1).toUpperCase()+campo.substring(1);
    }
}
