<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<p>Área protegida. Usuário: ${sessionScope['login-usuario'].nome}; chave do login: ${sessionScope.constantesLogin.map.LOGIN_SESSION_KEY}</p>
