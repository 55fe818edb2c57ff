<#-- cabecalhoGraficoAmCharts: carrega o swfobject (webjar), que insere os filmes Flash do amCharts -->
<script type="text/javascript" src="${base}/webjars/swfobject/2.2/swfobject.js"></script>
