<% response.sendRedirect("lista.do"); %>
