<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<html>
<head><title>Mensagens</title></head>
<body>
<s:actionmessage />
<s:actionerror />
<s:if test="exception != null">
<p>exceção: <s:property value="exception" /> requestId=<s:property value="exception.requestId" /></p>
<p>requestId da requisição: <s:property value="requestId" /></p>
</s:if>
</body>
</html>
