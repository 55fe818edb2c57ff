<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<%@ taglib prefix="b" uri="/bsad-struts-tags" %>
<html>
<head>
<title>Gráficos</title>
<b:cabecalhoGraficoAmCharts />
<b:cabecalhoGrafico />
<b:cabecalhoGraficoJqPlot />
</head>
<body>
<s:url var="dadosAmCharts" action="dadosGrafico"><s:param name="tipo">amcharts</s:param></s:url>
<s:url var="dadosOfc" action="dadosGrafico" />
<s:url var="configAmCharts" value="/amcharts/amline/settings.xml" />
<b:graficoAMCharts graphType="amline" flashId="linhas" divId="graficoLinhas" bgColor="#FFFFFF"
	dataURL="%{#dadosAmCharts}" settingsURL="%{#configAmCharts}" width="400" height="300" />
<b:grafico elementId="graficoOfc" dataURL="%{#dadosOfc}" width="400" height="300" />
<div id="graficoPizza" style="width:400px;height:300px"></div>
<b:graficoJQPlot chart="pizza" divId="graficoPizza" />
</body>
</html>
