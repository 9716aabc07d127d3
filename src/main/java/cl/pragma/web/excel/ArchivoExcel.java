package cl.pragma.web.excel;

import cl.pragma.util.Formatter;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.beanutils.PropertyUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Permite crear un archivo separado por tabs para su mas
 * facil lectura desde MS-Excel.
 * 
 * Ej. de utilizacion:
 *  Collection empleados = Empleado.obtenerDataLiviana();
 *  ArchivoExcel archivo = new ArchivoExcel(request, empleados, "empleados.xls");
 *  archivo.columna("Id")
 *      .property("id");
 *  archivo.columna("Nombre")
 *      .property("nombre", formatoNombre);
 *  archivo.columna("Dias a la fecha")
 *      .dinamico(calculoDias, formatoNumeros);
 */
public class ArchivoExcel {
  private static Log log = LogFactory.getLog(ArchivoExcel.class);
  // Nombre del atributo del request donde se deja el archivo
  public static final String ARCHIVO_EXCEL_ATTRIBUTE = "ARCHIVO_EXCEL";
  
  private static final String SEPARADOR_COLUMNA = "\t";
  private static final String SEPARADOR_FILA = "\n";
  private Collection datos;
  private String nombreArchivo;
  private Vector columnas;
  
  public ArchivoExcel(HttpServletRequest request, Collection datos, String nombreArchivo) {
    super();
    
    this.datos = datos;
    this.nombreArchivo = normalizarNombre(nombreArchivo);
    this.columnas = new Vector();
    request.setAttribute(ARCHIVO_EXCEL_ATTRIBUTE, this);
  }
  
  /**
   * Me aseguro que el nombre del archivo sea consistente,
   * no tenga espacios y termine con la extension.
   */
  private static String normalizarNombre( String nombreArchivo ) {
      if (nombreArchivo == null)
          return "sinnombre.xls";
      
      nombreArchivo = nombreArchivo.replace( ' ', '_');
      if (!nombreArchivo.endsWith(".xls"))
          nombreArchivo = nombreArchivo + ".xls";
      
      return nombreArchivo;
  }
  
  /**
   * Permite agregar una nueva columna (campo) desplegado en cada fila.
   * El nombre es el valor que aparecer? en la primera fila del archivo.
   */
  public ColumnaExcel columna(String nombre) {
    ColumnaExcel columna = new ColumnaExcel(nombre);
    columnas.add(columna);
    return columna;
  }
  
  /**
   * Permite procesar el archivo y enviarlo a una salida binaria (llamada desde los
   * otros objetos Java como un servlet).
   */
  public void procesar(OutputStream salida) throws IOException {
    StringBuffer linea;
    ColumnaExcel columna;
    
    // Primero desplego los nombres en la primera fila
    linea = new StringBuffer();
    for (int i = 0; i < columnas.size(); i++) {
      columna = (ColumnaExcel)columnas.get(i); 
      linea.append(columna.getNombre());
      if (i + 1 < columnas.size())
        linea.append(SEPARADOR_COLUMNA);
      else
        linea.append(SEPARADOR_FILA);
    }
    salida.write(linea.toString().getBytes());
    
    // Ahora leo cada una de las filas e imprimo los datos 
    ColumnaExcel.CampoColumnaExcel campo;
    Object obj;
    for(Iterator it = datos.iterator(); it.hasNext(); ) {
      Object elemento = it.next();
      
      linea = new StringBuffer();
      for (int i = 0; i < columnas.size(); i++) {
        columna = (ColumnaExcel)columnas.get(i);
        for (int k = 0; k < columna.getCampos().size(); k++) {
          campo = (ColumnaExcel.CampoColumnaExcel)columna.getCampos().get(k);
          obj = getObjetoColumna( campo, elemento );
          linea.append( formato(obj, campo.getFormatter() ));
        }
        
        if (i + 1 < columnas.size())
          linea.append(SEPARADOR_COLUMNA);
        else
          linea.append(SEPARADOR_FILA);
      }
      
      salida.write(linea.toString().getBytes());
    }
  }
  
  /**
   * Obtiene el valor (object) segun corresponda al campo de la columna Excel.
   */
  private Object getObjetoColumna(ColumnaExcel.CampoColumnaExcel campo, Object elemento) {
    Object retorno;
    try {
      switch (campo.getTipo()) {
      case ColumnaExcel.CampoColumnaExcel.CONSTANTE: 
        retorno = campo.getValor();
        break;
      case ColumnaExcel.CampoColumnaExcel.PROPERTY: 
        // Obtengo de la propiedad del objeto a presentar
        retorno = PropertyUtils.getProperty(elemento, campo.getValor().toString());
        break;
      case ColumnaExcel.CampoColumnaExcel.DINAMICO: 
        CalculoCampoExcel dinamico;
        dinamico = (CalculoCampoExcel)campo.getValor();
        retorno = dinamico.calcular(elemento);
        break;
      default: 
        log.error(new StringBuffer("No se reconoce tipo ").append(campo.getTipo()).toString());
        retorno = null;
      }
    } catch (Exception e) {
      log.error("Error en columna Excel", e);
      retorno = null;
    }
    return retorno;
  }
  
  /**
   * Hace el formateo del objeto para regresar un String,
   * el formatter puede ser nulo.
   */
  private String formato(Object obj, Formatter formatter) {
    if (obj == null)
      return "";
    else if (formatter == null)
      return obj.toString();
    else {
      String str;
      str = formatter.Object2String(obj);
      if (str == null) 
          return "";
      else
          return str;
    }
  }

  /**
   * Obtiene el nombre del archivo que se creo.
   */
  public String getNombreArchivo() {
    return nombreArchivo;
  }

}
