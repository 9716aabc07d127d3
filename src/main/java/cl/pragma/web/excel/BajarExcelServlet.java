package cl.pragma.web.excel;

import java.io.IOException;
import java.io.OutputStream;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Este Servlet se encarga de generar el Excel, se puede usar como:
 *            <servlet>
 *                <servlet-name>BajarExcelServlet</servlet-name>
 *                <servlet-class>cl.pragma.web.excel.BajarExcelServlet</servlet-class>
 *            </servlet>
 *            <servlet-mapping>
 *                <servlet-name>BajarExcelServlet</servlet-name>
 *                <url-pattern>/bajarExcelServlet</url-pattern>
 *            </servlet-mapping>
 *            
 * para indicarle a un boton que genere un Excel (como un servlet) indicamos en el 
 * JSP (por ejemplo) 
 *   <html:button value="Bajar Excel" property="bajarExcel" onclick="javascript:document.forms[0].action='/bajarExcelServlet'; document.forms[0].submit()"/>
 * 
 * Deben haber dejado el ArchivoExcel en el request antes
 */
public class BajarExcelServlet extends HttpServlet {
    private static Log log = LogFactory.getLog(BajarExcelServlet.class);
    
    public void doGet(HttpServletRequest request, HttpServletResponse response)
        throws ServletException, IOException {
        doPost(request, response);
    }
    
    public void doPost(HttpServletRequest request, HttpServletResponse response)
        throws ServletException, IOException {
        ArchivoExcel archivo;
         
        archivo = (ArchivoExcel)request.getAttribute(ArchivoExcel.ARCHIVO_EXCEL_ATTRIBUTE);
        
        response.setContentType( "text/plain" );
        response.addHeader("Content-Disposition", "attachment; filename=\"" + archivo.getNombreArchivo() + "\"");
        
        OutputStream salida = response.getOutputStream();
        try {
          archivo.procesar(salida);
        } catch (Exception e) {
          log.error("BajarExcelServlet", e);
        }
        
        salida.flush();
        salida.close();
    }
}
