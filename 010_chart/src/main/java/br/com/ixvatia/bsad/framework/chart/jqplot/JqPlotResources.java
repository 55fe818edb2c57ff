package br.com.ixvatia.bsad.framework.chart.jqplot;

/**
 * The jqPlot plugin scripts a renderer or plugin needs, as paths relative to the jqPlot folder
 * (the one holding jquery.jqplot.js).
 */
public enum JqPlotResources {

	BubbleRenderer("plugins/jqplot.bubbleRenderer.js"),

	CategoryAxisRenderer("plugins/jqplot.categoryAxisRenderer.js"),

	DateAxisRenderer("plugins/jqplot.dateAxisRenderer.js"),

	MeterGaugeRenderer("plugins/jqplot.meterGaugeRenderer.js"),

	/**
	 * The donut renderer builds on the pie renderer, so both scripts come with it.
	 */
	PieRenderer("plugins/jqplot.pieRenderer.js", "plugins/jqplot.donutRenderer.js");

	private final String[] files;

	private JqPlotResources(String... files) {
		this.files = files;
	}

	public String[] getFiles() {
		return files.clone();
	}

}
