/*
 * Builds a new yes/no combo list on each call, with two Option entries, code "1" then "0",
 * labelled in the user's locale.
 */
package cl.pragma.web.utils;

import java.util.Collection;
import java.util.Locale;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.Globals;
import org.apache.struts.util.MessageResources;

/**
 *  Modelo para un combo de Si o NO
 */
public class ListaCeroUno extends Vector {
	
	public static synchronized Collection getListaCeroUno(HttpServletRequest request, Locale userLocale) {
		// The Struts message resources must already be stored on the request, since a null here
		// makes the getMessage calls below throw NullPointerException.
		MessageResources resources = (MessageResources) request.getAttribute(Globals.MESSAGES_KEY);
		
		ListaCeroUno lista = new ListaCeroUno();
		lista.add(new Option("1", resources.getMessage(userLocale,"pragma.web.mensaje.si")));
		lista.add(new Option("0", resources.getMessage(userLocale,"pragma.web.mensaje.no")));
		
		return lista;
		
	}
}
