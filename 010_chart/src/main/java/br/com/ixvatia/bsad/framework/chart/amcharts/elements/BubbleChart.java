/*
 * Root "chart" element for bubble charts; addGraph numbers each new graph by the count already
 * added, so gids run 0, 1, 2 in call order.
 */
package br.com.ixvatia.bsad.framework.chart.amcharts.elements;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.util.ArrayList;
import java.util.List;

@XStreamAlias("chart")
public class BubbleChart extends Element {

	private static final long serialVersionUID = -7450587187942336552L;

	List<BubbleChartGraph> graphs = new ArrayList<BubbleChartGraph>();

	public BubbleChartGraph addGraph() {
		BubbleChartGraph bubbleChartGraph = new BubbleChartGraph(graphs.size());
		this.graphs.add(bubbleChartGraph);
		return bubbleChartGraph;
	}

}
