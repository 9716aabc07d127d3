<%@ taglib uri="http://www.pragma.cl/tags/pragma-web" prefix="pw" %>
<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html" %>
<html><body>
<h1>Nuevo cliente</h1>
<pw:hayMensajes><p><pw:mensajes/></p></pw:hayMensajes>
<html:form action="/cliente">
RUT: <html:text property="rut"/> <pw:mensajes property="rut"/><br>
Nombre: <html:text property="nombre"/> <pw:mensajes property="nombre"/><br>
Nacimiento (dd/mm/aaaa): <html:text property="nacimiento"/> <pw:mensajes property="nacimiento"/><br>
Saldo: <html:text property="saldo"/> <pw:mensajes property="saldo"/><br>
Email: <html:text property="email"/> <pw:mensajes property="email"/><br>
<html:submit value="Guardar"/>
</html:form>
<p><a href="lista.do">Volver</a></p>
</body></html>
