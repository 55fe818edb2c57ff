<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<html><body><h1>Acesso negado</h1><p>${requestScope['login-exception'].getClass().simpleName}: ${requestScope['login-exception'].message}</p></body></html>
