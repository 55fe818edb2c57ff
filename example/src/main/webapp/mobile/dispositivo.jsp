<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<html><head><title>Dispositivo</title></head>
<body><p>dispositivo=${requestScope.currentDevice.deviceType}; preferencia=${requestScope.currentSitePreference}</p></body></html>
