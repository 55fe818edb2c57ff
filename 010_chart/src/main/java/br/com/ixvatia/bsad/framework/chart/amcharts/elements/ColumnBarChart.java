/*
 * Root "chart" element for column and bar charts, holding x-axis series and graphs. Both add
 * methods number new items by the list size before adding, so the first serie gets xid 0 and the
 * first graph gid 0.
 */
package br.com.ixvatia.bsad.framework.chart.amcharts.elements;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.util.ArrayList;
import java.util.List;

@XStreamAlias("chart")
public class ColumnBarChart extends Element {
	private static final long serialVersionUID = 1048181550660604750L;

	List<ColumnBarChartSerie> series = new ArrayList<ColumnBarChartSerie>();

	List<ColumnBarChartGraph> graphs = new ArrayList<ColumnBarChartGraph>();

	/**
	 * Graph values refer to the returned serie through its xid.
	 */
	public ColumnBarChartSerie addSerieValue(String valor) {
		ColumnBarChartSerie serie = new ColumnBarChartSerie(series.size(), valor);
		this.series.add(serie);
		return serie;
	}

	public ColumnBarChartGraph addGraph() {
		ColumnBarChartGraph graph = new ColumnBarChartGraph(graphs.size());
		this.graphs.add(graph);
		return graph;
	}
}
