<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<html><head><title>Página</title></head><body><p>pagina_mobile.jsp</p></body></html>
