<%@ taglib uri="http://www.pragma.cl/tags/pragma-web" prefix="pw" %>
<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic" %>
<%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean" %>
<html><body>
<h1>Clientes</h1>
<logic:present name="seleccionados"><p>Seleccionados: <bean:write name="seleccionados"/></p></logic:present>
<p>Region: <pw:filtroSelect name="tabla" filtroPor="region" href="lista.do" collection="regiones" codigo="codigo" nombre="nombre"/>
Filas por pagina: <pw:selectLargoPagina name="tabla" onchange="location.href='lista.do?clientes_lpg=' + this.value"/></p>
<table border="1">
<tr><th></th><th><pw:ordenLink name="tabla" href="lista.do" ordenPor="nombre">Nombre</pw:ordenLink></th>
<th>RUT</th><th>Region</th><th>Nacimiento</th><th>Saldo</th><th>Activo</th></tr>
<logic:iterate id="fila" name="tabla">
<tr><td><pw:seleccion name="fila" property="id" nombre="sel"/></td>
<td><pw:string name="fila" property="nombre"/></td>
<td><pw:rut name="fila" property="rut"/></td>
<td><pw:nombreCodigo name="fila" property="region" collection="regiones" codigo="codigo" nombre="nombre"/></td>
<td><pw:fecha name="fila" property="nacimiento" formato="TEXTO_MES"/></td>
<td><pw:numero name="fila" property="saldo"/></td>
<td><pw:sino name="fila" property="activo"/></td></tr>
</logic:iterate>
</table>
<p><pw:iteratePaginas name="tabla"><pw:paginaLink href="lista.do" keySinDatos="lista.sinDatos"/> </pw:iteratePaginas></p>
<p><pw:enviarSeleccion nombre="sel" type="button" href="lista.do" value="Ver seleccionados" keyConfirm="seleccion.confirmar"/>
<pw:enviarSeleccion nombre="sel" type="link" href="lista.do" value="Ver sin confirmar"/></p>
<p><a href="excel.do">Excel (BajarExcelAction)</a> | <a href="excelServlet.do">Excel (BajarExcelServlet)</a>
| <a href="nuevoCliente.do">Nuevo cliente</a></p>
</body></html>
