<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"
    import="br.com.ixvatia.bsad.filtrologin.filters.LoginUtils, br.com.ixvatia.bsad.filtrologin.vo.LoginVo" %>
<%
    LoginVo login = new LoginVo(LoginVo.ORIGEM_INTRANET);
    login.setId(request.getParameter("id"));
    login.setNome(request.getParameter("nome"));
    LoginUtils.setLoginObject(request, login);
%>
<html><body><p>Login de ${param.nome} registrado.</p></body></html>
