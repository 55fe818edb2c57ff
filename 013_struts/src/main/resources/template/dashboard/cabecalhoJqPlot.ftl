<#-- cabecalhoGraficoJqPlot: jQuery e jqPlot (webjars) -->
<link rel="stylesheet" type="text/css" href="${base}/webjars/jqplot/1.0.8r1250/jquery.jqplot.min.css" />
<script type="text/javascript" src="${base}/webjars/jquery/1.8.3/jquery.min.js"></script>
<script type="text/javascript" src="${base}/webjars/jqplot/1.0.8r1250/jquery.jqplot.min.js"></script>
