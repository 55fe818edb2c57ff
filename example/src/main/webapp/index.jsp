<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"
    import="org.springframework.web.context.WebApplicationContext,
            org.springframework.web.context.support.WebApplicationContextUtils,
            br.com.ixvatia.bsad.framework.core.context.support.RequestContext,
            br.com.ixvatia.bsad.framework.core.exception.FrameworkException,
            br.com.ixvatia.bsad.example.ExampleService" %>
<%
    WebApplicationContext ctx = WebApplicationContextUtils.getRequiredWebApplicationContext(application);
    RequestContext requestContext = ctx.getBean("requestContext", RequestContext.class);
    if (request.getParameter("usuario") != null) {
        requestContext.setUserId(request.getParameter("usuario"));
    }
    ExampleService service = ctx.getBean(ExampleService.class);
    String resultado;
    try {
        if (request.getParameter("falha") != null) {
            service.falha(request.getParameter("falha"));
        }
        resultado = service.saudacao(requestContext.getUserId());
    } catch (FrameworkException e) {
        resultado = e.getClass().getSimpleName() + " requestId=" + e.getRequestId();
    }
%>
<html>
<head><title>BSAD example</title></head>
<body>
<h1>BSAD example</h1>
<p>requestId: <%= requestContext.getRequestId() %></p>
<p>userId: <%= requestContext.getUserId() %></p>
<p>serviço: <%= resultado %></p>
</body>
</html>
