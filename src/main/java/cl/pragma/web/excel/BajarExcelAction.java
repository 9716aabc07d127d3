/*
 * Streams an ArchivoExcel, stored earlier as a request attribute, to the client as a file download
 * by letting the object write into the response stream; the action returns no forward.
 */
package cl.pragma.web.excel;

import java.io.IOException;
import java.io.OutputStream;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * Esta clase es un (/posible) desplegador de un archivo Excel 
 * que fue puesto en el request. 
 */
public class BajarExcelAction extends Action {
  private static Log log = LogFactory.getLog(BajarExcelAction.class);
  
  public ActionForward execute(ActionMapping mapping, 
                    ActionForm form, 
                    HttpServletRequest request, 
                    HttpServletResponse response) throws IOException, ServletException {
    // The attribute must be set before this action runs; if it is absent, the getNombreArchivo
    // call below throws a NullPointerException.
    ArchivoExcel archivo = (ArchivoExcel)request.getAttribute(ArchivoExcel.ARCHIVO_EXCEL_ATTRIBUTE);
    
    response.setContentType( "text/plain" );
    response.addHeader("Content-Disposition", "attachment; filename=\"" + archivo.getNombreArchivo() + "\"");
    
    OutputStream salida = response.getOutputStream();
    try {
      archivo.procesar(salida);
    } catch (Exception e) {
      log.error("BajarExcelAction", e);
    }
    
    salida.flush();
    salida.close();
      
    // A null forward tells Struts that the response is already complete.
    return null;
  }
}
