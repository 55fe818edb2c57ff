<#-- graficoJQPlot: os plugins jqPlot que o grafico usa e a chamada $.jqplot, que desenha na DIV divId da pagina -->
<#if parameters.chartResources??>
<#list parameters.chartResources as resource>
<script type="text/javascript" src="${base}/webjars/jqplot/1.0.8r1250/${resource}"></script>
</#list>
<script type="text/javascript">
${parameters.chartOutput}
</script>
</#if>
