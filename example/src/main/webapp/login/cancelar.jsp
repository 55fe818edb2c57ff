<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"
    import="br.com.ixvatia.bsad.filtrologin.filters.LoginUtils" %>
<% LoginUtils.cancelLogin(request); %>
<html><body><jsp:include page="/protegido/pagina.jsp"/>
<p>cancelado depois: <%= LoginUtils.isLoginCanceled(request) %></p></body></html>
