/*
 * Root "chart" element for radar and polar charts, holding axes and graphs; both are numbered by
 * the list size before each add, so ids start at 0, and graph values refer to an axis by its xid.
 */
package br.com.ixvatia.bsad.framework.chart.amcharts.elements;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.util.ArrayList;
import java.util.List;

@XStreamAlias("chart")
public class RadarPolarChart extends Element {

	private static final long serialVersionUID = -1408699306296682383L;

	List<RadarPolarChartAxis> axes = new ArrayList<RadarPolarChartAxis>();

	List<RadarPolarChartGraph> graphs = new ArrayList<RadarPolarChartGraph>();

	public RadarPolarChartAxis addAxis(String description) {
		RadarPolarChartAxis axis = new RadarPolarChartAxis(axes.size(), description);
		this.axes.add(axis);
		return axis;
	}

	public RadarPolarChartGraph addGraph() {
		RadarPolarChartGraph graph = new RadarPolarChartGraph(graphs.size());
		this.graphs.add(graph);
		return graph;
	}

}
