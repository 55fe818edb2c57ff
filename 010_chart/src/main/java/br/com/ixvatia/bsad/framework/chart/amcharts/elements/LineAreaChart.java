/*
 * Root "chart" element for line and area charts, holding x-axis series and graphs. Both add
 * methods number new items by the list size before adding, so ids start at 0 and follow call
 * order.
 */
package br.com.ixvatia.bsad.framework.chart.amcharts.elements;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.util.ArrayList;
import java.util.List;

@XStreamAlias("chart")
public class LineAreaChart extends Element {

	private static final long serialVersionUID = -2606969105107792349L;

	List<LineAreaChartSerie> series = new ArrayList<LineAreaChartSerie>();

	List<LineAreaChartGraph> graphs = new ArrayList<LineAreaChartGraph>();

	/**
	 * Graph values refer to the returned serie through its xid.
	 */
	public LineAreaChartSerie addSerieValue(String valor) {
		LineAreaChartSerie serie = new LineAreaChartSerie(series.size(), valor);
		this.series.add(serie);
		return serie;
	}

	public LineAreaChartGraph addGraph() {
		LineAreaChartGraph graph = new LineAreaChartGraph(graphs.size());
		this.graphs.add(graph);
		return graph;
	}
}
