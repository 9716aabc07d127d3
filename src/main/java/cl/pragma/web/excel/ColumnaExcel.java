package cl.pragma.web.excel;

import cl.pragma.util.Formatter;

import java.util.Vector;

/**
 * Esta es una columna de la planilla Excel. Estas 
 * columnas deben ser creadas desde una instancia
 * del objeto ArchivoExcel.
 *
 * Una columna puede ser conformada de varios campos,
 * que se concatenan al escribir cada una de las filas.
 */
public class ColumnaExcel {
  private String nombre;
  private Vector campos;
  
  /**
   * Solo se crea desde ArchivoExcel.columna().
   */
  ColumnaExcel(String nombre) {
    super();
    
    this.nombre = nombre;
    this.campos = new Vector();
  }
  
  /**
   * Pone el valor de un elemento dinamico, una variable por cada
   * fila de datos. Esta usa un property del elemento de la fila.
   */ 
  public ColumnaExcel property(String nombre) {
    CampoColumnaExcel campo;
    
    campo = new CampoColumnaExcel();
    campo.tipo = ColumnaExcel.CampoColumnaExcel.PROPERTY;
    campo.valor = nombre;
    campo.formatter = null;
    this.campos.add(campo);
    return this;
  }
  
  /**
   * Pone el valor de un elemento dinamico, una variable por cada
   * fila de datos. Esta usa un property del elemento de la fila.
   */ 
  public ColumnaExcel property(String nombre, Formatter formatter) {
    CampoColumnaExcel campo;
    
    campo = new CampoColumnaExcel();
    campo.tipo = ColumnaExcel.CampoColumnaExcel.PROPERTY;
    campo.valor = nombre;
    campo.formatter = formatter;
    this.campos.add(campo);
    return this;
  }

  /**
   * Este es un elemento fijo que no varia entre fila y fila.
   */  
  public ColumnaExcel constante(Object valor) {
    CampoColumnaExcel campo;
    
    campo = new CampoColumnaExcel();
    campo.tipo = ColumnaExcel.CampoColumnaExcel.CONSTANTE;
    campo.valor = valor;
    campo.formatter = null;
    this.campos.add(campo);
    return this;
  }
  
  /**
   * Este es un elemento fijo que no varia entre fila y fila.
   */  
  public ColumnaExcel constante(Object valor, Formatter formatter) {
    CampoColumnaExcel campo;
    
    campo = new CampoColumnaExcel();
    campo.tipo = ColumnaExcel.CampoColumnaExcel.CONSTANTE;
    campo.valor = valor;
    campo.formatter = formatter;
    this.campos.add(campo);
    return this;
  }
 
  /**
   * Esta columna obtiene el valor a desplegar desde un valor calculado
   * de los datos (el bean) de la fila a desplegar.
   */
  public ColumnaExcel dinamico(CalculoCampoExcel valor) {
    CampoColumnaExcel campo;
    
    campo = new CampoColumnaExcel();
    campo.tipo = ColumnaExcel.CampoColumnaExcel.DINAMICO;
    campo.valor = valor;
    campo.formatter = null;
    this.campos.add(campo);
    return this;
  }
  
  /**
   * Esta columna obtiene el valor a desplegar desde un valor calculado
   * de los datos (el bean) de la fila a desplegar.
   * Esta versi?n permite asociar un formatter.
   */
  public ColumnaExcel dinamico(CalculoCampoExcel valor, Formatter formatter) {
    CampoColumnaExcel campo;
    
    campo = new CampoColumnaExcel();
    campo.tipo = ColumnaExcel.CampoColumnaExcel.DINAMICO;
    campo.valor = valor;
    campo.formatter = formatter;
    this.campos.add(campo);
    return this;
  }
  
  String getNombre() {
    return nombre;
  }
  
  Vector getCampos() {
    return campos;
  }
  
  /**
   * Esta clase es utilizada por ArchivoExcel
   * para desplegar cada elemento que conforma una columna.
   */
  static class CampoColumnaExcel {
      public static final int CONSTANTE = 1;
      public static final int PROPERTY = 2;
      public static final int DINAMICO = 3;
    
      private int tipo;
      private Object valor;
      private Formatter formatter;
      
      public int getTipo() {
          return this.tipo;
      }
      
      public Object getValor() {
          return this.valor;
      }
      
      public Formatter getFormatter() {
          return this.formatter;
      }
  }
}
