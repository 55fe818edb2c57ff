<#-- cabecalhoGrafico: carrega o swfobject (webjar), que insere o filme Flash do Open Flash Chart -->
<script type="text/javascript" src="${base}/webjars/swfobject/2.2/swfobject.js"></script>
