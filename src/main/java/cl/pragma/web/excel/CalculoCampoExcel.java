package cl.pragma.web.excel;

public interface CalculoCampoExcel {
  /**
   * Esta funcion genera el valor por fila de datos, 
   * ustedes deben recibir el objeto elemento de cada
   * fila.
   */
  public Object calcular(Object elemento);
}
