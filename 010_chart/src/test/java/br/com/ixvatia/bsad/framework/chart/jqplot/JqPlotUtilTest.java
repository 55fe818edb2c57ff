/*
 * Builds jqPlot charts and checks three things JqPlotUtil makes from them: the plugin scripts
 * their renderers need, the options JSON, and the $.jqplot call for a page element. A pie chart
 * with a title and series defaults is checked first. Then come axes with nested renderers and a
 * renderer for one series.
 */
package br.com.ixvatia.bsad.framework.chart.jqplot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.json.JSONObject;
import org.junit.Test;

import br.com.ixvatia.bsad.framework.chart.jqplot.axis.XAxis;
import br.com.ixvatia.bsad.framework.chart.jqplot.axis.YAxis;
import br.com.ixvatia.bsad.framework.chart.jqplot.chart.Chart;
import br.com.ixvatia.bsad.framework.chart.jqplot.chart.config.ChartConfiguration;
import br.com.ixvatia.bsad.framework.chart.jqplot.chart.data.PieData;
import br.com.ixvatia.bsad.framework.chart.jqplot.chart.data.item.LabeledItem;
import br.com.ixvatia.bsad.framework.chart.jqplot.chart.elements.Axes;
import br.com.ixvatia.bsad.framework.chart.jqplot.renderer.plugin.BubbleRenderer;
import br.com.ixvatia.bsad.framework.chart.jqplot.renderer.plugin.CategoryAxisRenderer;
import br.com.ixvatia.bsad.framework.chart.jqplot.renderer.plugin.DateAxisRenderer;
import br.com.ixvatia.bsad.framework.chart.jqplot.renderer.plugin.PieRenderer;

/**
 * A jqPlot chart turned into its options JSON, its plugin scripts and its $.jqplot call.
 */
public class JqPlotUtilTest {

	/**
	 * A minimal Chart holding pie data and a configuration, so JqPlotUtil can be exercised on its
	 * own. The configuration object is fixed, while the data can be replaced.
	 */
	static class PieChart implements Chart<PieData<Integer>> {
		private static final long serialVersionUID = 1L;
		private PieData<Integer> data = new PieData<Integer>();
		private final ChartConfiguration configuration = new ChartConfiguration();

		public PieData<Integer> getChartData() {
			return data;
		}

		public void setChartData(PieData<Integer> chartData) {
			data = chartData;
		}

		public ChartConfiguration getChartConfiguration() {
			return configuration;
		}
	}

	@Test
	public void pieChart() {
		PieChart chart = new PieChart();
		chart.getChartData().addValues(new LabeledItem<Integer>("A", 3), new LabeledItem<Integer>("B", 5));
		chart.getChartConfiguration().setTitle("Votos");
		chart.getChartConfiguration().setSeriesDefaults(new PieRenderer());

		// The pie renderer needs two plugin scripts, the pie one and then the donut one.
		assertEquals(Arrays.asList("plugins/jqplot.pieRenderer.js", "plugins/jqplot.donutRenderer.js"),
				JqPlotUtil.retriveJavaScriptResources(chart));
		JSONObject options = new JSONObject(JqPlotUtil.jqPlotToJson(chart.getChartConfiguration()));
		assertEquals("Votos", options.getString("title"));
		// In the options JSON a renderer is written as the quoted string $.jqplot.PieRenderer. The
		// exact match also shows that no rendererOptions key is written when the renderer has none
		// set.
		assertEquals("{\"renderer\":\"$.jqplot.PieRenderer\"}", options.getJSONObject("seriesDefaults").toString());
		String jquery = JqPlotUtil.createJquery(chart, "grafico");
		// The data is written as one series of [label, value] pairs inside an outer array. It sits
		// between the element id and the options object.
		assertTrue(jquery, jquery.startsWith("$(document).ready(function(){$.jqplot(\"grafico\", [[[\"A\",3],[\"B\",5]]], {"));
		// In the script the renderer name loses its quotes, so the browser reads it as a reference
		// to the jqPlot renderer and not as text.
		assertTrue(jquery, jquery.contains("\"seriesDefaults\":{\"renderer\":$.jqplot.PieRenderer}"));
		assertTrue(jquery, jquery.endsWith("});});"));
	}

	@Test
	public void axesAndRenderers() {
		PieChart chart = new PieChart();
		ChartConfiguration configuration = chart.getChartConfiguration();
		CategoryAxisRenderer category = new CategoryAxisRenderer();
		category.setSortMergedLabels(true);
		category.setTickRenderer(new DateAxisRenderer());
		XAxis x = new XAxis();
		x.setRenderer(category);
		YAxis y = new YAxis();
		y.setLabel("Total");
		y.setMin(0);
		y.setMax(10);
		Axes axes = new Axes();
		axes.setXaxis(x);
		axes.setYaxis(y);
		configuration.setAxes(axes);
		configuration.getSeries().add(new BubbleRenderer());

		// Script paths are gathered from the series renderer, the axis renderer and the tick
		// renderer nested in that axis renderer's options, in this order.
		assertEquals(Arrays.asList("plugins/jqplot.bubbleRenderer.js", "plugins/jqplot.categoryAxisRenderer.js",
				"plugins/jqplot.dateAxisRenderer.js"), JqPlotUtil.retriveJavaScriptResources(chart));
		JSONObject options = new JSONObject(JqPlotUtil.jqPlotToJson(configuration));
		JSONObject xaxis = options.getJSONObject("axes").getJSONObject("xaxis");
		assertEquals("$.jqplot.CategoryAxisRenderer", xaxis.getString("renderer"));
		assertTrue(xaxis.getJSONObject("rendererOptions").getBoolean("sortMergedLabels"));
		// A renderer held as an option, here the tick renderer, is also written by its jqPlot name
		// inside rendererOptions.
		assertEquals("$.jqplot.DateAxisRenderer", xaxis.getJSONObject("rendererOptions").getString("tickRenderer"));
		JSONObject yaxis = options.getJSONObject("axes").getJSONObject("yaxis");
		// Joining the four values into one string makes a failure show all of them. A length of 3
		// means the y axis's unset ticks and renderer are left out.
		assertEquals("Total 0 10 3", yaxis.getString("label") + " " + yaxis.get("min") + " " + yaxis.get("max") + " " + yaxis.length());
		// An axis that is never set, such as x2axis, is not written at all.
		assertFalse(options.getJSONObject("axes").has("x2axis"));
		assertEquals("$.jqplot.BubbleRenderer", options.getJSONArray("series").getJSONObject(0).getString("renderer"));
		String jquery = JqPlotUtil.createJquery(chart, "g2");
		// Renderers nested in rendererOptions and in the series list are unquoted in the script as
		// well.
		assertTrue(jquery, jquery.contains("\"tickRenderer\":$.jqplot.DateAxisRenderer"));
		assertTrue(jquery, jquery.contains("\"renderer\":$.jqplot.BubbleRenderer"));
	}
}
