package cl.pragma.web.filter;

import java.io.IOException;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Este Filtro blinda el acceso a una seccion de los sitios que 
 * requieren identificaci?n.
 *     Si en la sesion falta alguno de los atributos configurados y la
 *   pagina no esta entre las excluidas, se invalida la sesion y se
 *   redirige a la pagina configurada.
 *
 * Ejemplo de configuracion en web.xml:
 * 
 *   <filter>
 *     <filter-name>BlindajeFilter</filter-name>
 *     <filter-class>cl.pragma.web.filter.FiltroSession</filter-class>
 *     <init-param>
 *       <param-name>atributos</param-name>
 *       <param-value>auth.session.id;pagprotestaweb.id</param-value>
 *     </init-param>
 *     <init-param>
 *       <param-name>redirect</param-name>
 *       <param-value>/login.jsp</param-value>
 *     </init-param>
 *     <init-param>
 *       <param-name>noAplicar</param-name>
 *       <param-value>mensaje.do, index.do</param-value>
 *     </init-param>
 *   </filter>
 *   
 *   <filter-mapping>
 *     <filter-name>BlindajeFilter</filter-name>
 *     <url-pattern>*.do</url-pattern>
 *     <dispatcher>REQUEST</dispatcher>
 *   </filter-mapping>
 */
public class FiltroSession implements Filter {
  private static Log log = LogFactory.getLog(FiltroSession.class);
  private FilterConfig filterConfig;
  private String redirect;
  private Vector paginasSinVerificar;
  private Vector verificarAtributos;

  /**
   * Reads the init parameters once. After that, each request only reads the two lists.
   */
  public void init(FilterConfig filterConfig) throws ServletException {
    String attribs;
    
    this.filterConfig = filterConfig;
    this.paginasSinVerificar = new Vector();
    this.verificarAtributos = new Vector();
    this.redirect = filterConfig.getInitParameter("redirect");
    // The last path segment of the redirect target is always excluded, so the redirect page itself
    // never triggers another redirect. The redirect parameter is required, and init fails without
    // it.
    this.paginasSinVerificar.add(this.redirect.substring(this.redirect.lastIndexOf("/") + 1));
    
    attribs = filterConfig.getInitParameter("atributos");
    if (attribs != null) {
        StringTokenizer st;
        
        // Attribute names may be separated by semicolons, commas or newlines, and each name is
        // trimmed.
        st = new StringTokenizer(attribs, ";,\n");
        while (st.hasMoreTokens())
            this.verificarAtributos.add(st.nextToken().trim());
    }
    
    attribs = filterConfig.getInitParameter("noAplicar");
    if (attribs != null) {
        StringTokenizer st;
        
        st = new StringTokenizer(attribs, ";,\n");
        while (st.hasMoreTokens())
            this.paginasSinVerificar.add(st.nextToken().trim());
    }
    
    log.debug("FiltroSession cargado, redirijo a "+this.redirect+" todo excepto "+this.paginasSinVerificar);
  }

  public void destroy() {
    this.filterConfig = null;
    this.redirect = null;
    this.paginasSinVerificar = null;
    this.verificarAtributos = null;
  }

  public void doFilter(ServletRequest req, ServletResponse res,
                       FilterChain chain) throws IOException, ServletException {
    // After destroy, the request is neither passed on nor redirected.
    if (this.filterConfig == null)
      return;

    // A request passes if every configured attribute is in the session, or if the last segment of
    // its URI is excluded.
    if ( !estaLoggeado(req) && !esUnaPaginaSinVerificacion(req) )
        hacerRedirect(req, res);
    else
        chain.doFilter(req, res);
  }
    
    /**
     * Retorna true si todos los atributos configurados existen
     * en la sesion.
     */
    private boolean estaLoggeado( ServletRequest req ) {
        HttpSession session = ((HttpServletRequest)req).getSession();
        if (session == null)
            return false;
        
        // With no attributes configured, every request counts as logged in.
        for (int i = 0; i < this.verificarAtributos.size(); i++) {
            if (session.getAttribute( (String)this.verificarAtributos.get(i)) == null)
                return false;           
        }
        return true;
    }
    
    /**
     * Si estan configuradas las paginas que no serán blindadas, esta 
     * sera una de estas y el filtro no debe aplicarse. Esto lo determinamos
     * comparando la ultima parte de la URI (despues del ultimo "/").
     */
    private boolean esUnaPaginaSinVerificacion( ServletRequest req ) {
        String s;
        
        s = ((HttpServletRequest)req).getRequestURI();
        // Keeps only what follows the last "/", so "/app/adm/mensaje.do" becomes "mensaje.do". The
        // query string is not part of the URI.
        while (s.indexOf("/") != -1)
            s = s.substring(s.indexOf("/") + 1);
        for (int i = 0; i < this.paginasSinVerificar.size(); i++) {
            // The comparison is exact and case-sensitive.
            if (
                this.paginasSinVerificar.get(i).equals(s) )
                return true;
        }
        return false;
    }
    
    /**
     * Invalida la sesion y hace el redirect a la pagina del parametro "redirect".
     */
    private void hacerRedirect(ServletRequest req, ServletResponse res)  throws IOException {
        log.debug("Filtro: Redirigo a la pagina principal");
        // Invalidating the session removes every attribute before the client is sent to the
        // redirect page.
        if ( ((HttpServletRequest)req).getSession() != null )
            ((HttpServletRequest)req).getSession().invalidate();
        ((HttpServletResponse)res).sendRedirect(this.redirect);
    }
}
