<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"
    import="br.com.ixvatia.bsad.filtrologin.filters.LoginUtils" %>
<% LoginUtils.setForwardURL(request, "/index.jsp"); %>
<jsp:forward page="/protegido/pagina.jsp"/>
