<html><body>
<h1>pragma-web: ejemplo</h1>
<form action="entrar.do" method="post">
Usuario: <input name="usuario"> <input type="submit" value="Entrar">
</form>
</body></html>
