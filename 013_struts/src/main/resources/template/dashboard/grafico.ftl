<#-- grafico: o filme do Open Flash Chart (nao distribuido com o BSAD) e servido pela aplicacao em
     /ofc/open-flash-chart.swf; ele le o JSON do grafico em dataURL -->
<div id="${parameters.elementId?html}"></div>
<script type="text/javascript">
swfobject.embedSWF("${base}/ofc/open-flash-chart.swf", "${parameters.elementId?js_string}",
	"${(parameters.width!'100%')?js_string}", "${(parameters.height!'300')?js_string}", "9.0.0", false,
	{"data-file": encodeURIComponent("${parameters.dataURL?js_string}")});
</script>
