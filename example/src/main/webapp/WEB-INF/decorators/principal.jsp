<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib uri="http://www.opensymphony.com/sitemesh/decorator" prefix="decorator" %>
<html><head><title><decorator:title/></title></head>
<body><div class="topo">Decorador normal</div><decorator:body/></body></html>
