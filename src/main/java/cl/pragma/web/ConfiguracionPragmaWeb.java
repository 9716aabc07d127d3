package cl.pragma.web;

import cl.pragma.web.utils.DatosWeb;

import java.net.URL;
import java.util.StringTokenizer;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Esta clase se usa como un servlet en ejecucion. 
 * Esta se debe incluir en el web.xml del proyecto y recibe como 
 * parametro "config" uno o mas archivos de configuraci?n,
 * separados por coma. Todos los archivos especificados en este
 * parametro son cargados para luego ser usados por la clase DatosWeb.
 *		 
 *    <servlet>
 *        <servlet-name>pragma-config</servlet-name>
 *        <servlet-class>cl.pragma.web.ConfiguracionPragmaWeb</servlet-class>
 *        <init-param>
 *            <param-name>config</param-name>
 *            <param-value>/WEB-INF/datosweb-config.xml</param-value>
 *        </init-param>
 *        <load-on-startup>2</load-on-startup>
 *    </servlet>
 */
public class ConfiguracionPragmaWeb extends HttpServlet {
	private static Log log = LogFactory.getLog(ConfiguracionPragmaWeb.class);

	public void init(ServletConfig config) throws ServletException {
		try {
			String param = config.getInitParameter("config");
			if (param == null)
				throw new Exception("Debe inicializar el parametro 'config'");

			// Splits on commas only. Spaces around each path are trimmed, and empty entries
			// between commas are skipped.
			StringTokenizer st = new StringTokenizer(param, ",");
			while (st.hasMoreTokens()) {
				String file = st.nextToken().trim();
				// Each path is resolved against the web application root, so it must start with
				// "/", as in "/WEB-INF/datosweb-config.xml".
				URL conf = config.getServletContext().getResource(file);
				log.info("Cargando archivo de configuracion "+file);
				DatosWeb.addArchivo( conf );
			}
		}
		catch (Exception e) {
			log.error("ConfiguracionPragmaWeb", e);
			// Any failure, including a missing parameter, stops the servlet from starting. The
			// full stack trace goes only to the log line above.
			throw new ServletException( e.getMessage() );
		}
	}
}
