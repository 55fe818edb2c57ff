<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib uri="http://www.opensymphony.com/sitemesh/decorator" prefix="decorator" %>
<html><head><meta name="viewport" content="width=device-width"/><title><decorator:title/></title></head>
<body><div class="topo">Decorador mobile</div><decorator:body/></body></html>
