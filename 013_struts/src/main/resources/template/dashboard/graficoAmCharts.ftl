<#-- graficoAMCharts: o filme Flash do amCharts (nao distribuido com o BSAD) e servido pela aplicacao em
     /amcharts/<graphType>/<graphType>.swf; ele le as configuracoes em settingsURL e os dados em dataURL -->
<div id="${parameters.divId?html}"></div>
<script type="text/javascript">
swfobject.embedSWF("${base}/amcharts/${parameters.graphType?js_string}/${parameters.graphType?js_string}.swf", "${parameters.divId?js_string}",
	"${(parameters.width!'100%')?js_string}", "${(parameters.height!'400')?js_string}", "8.0.0", false,
	{path: "${base}/amcharts/${parameters.graphType?js_string}/", chart_id: "${parameters.flashId?js_string}",
	 settings_file: encodeURIComponent("${(parameters.settingsURL!'')?js_string}"), data_file: encodeURIComponent("${parameters.dataURL?js_string}")},
	{bgcolor: "${parameters.bgColor?js_string}", wmode: "opaque"}, {id: "${parameters.flashId?js_string}"});
</script>
