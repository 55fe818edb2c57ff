/*
 * Builds sample chart data for the example pages. dados chooses by tipo. For amcharts it fills a
 * line chart with one graph of two monthly values; otherwise it builds an x axis with two diagonal
 * labels inside a one-entry map. Either way the result is exposed through getChart. jqplot stores
 * a pie chart as a request attribute, and getPizza builds a new pie on each call.
 */
package br.com.ixvatia.bsad.example.struts;

import br.com.ixvatia.bsad.framework.chart.amcharts.elements.LineAreaChart;
import br.com.ixvatia.bsad.framework.chart.amcharts.elements.LineAreaChartGraph;
import br.com.ixvatia.bsad.framework.chart.jqplot.chart.Chart;
import br.com.ixvatia.bsad.framework.chart.jqplot.chart.config.ChartConfiguration;
import br.com.ixvatia.bsad.framework.chart.jqplot.chart.data.PieData;
import br.com.ixvatia.bsad.framework.chart.jqplot.chart.data.item.LabeledItem;
import br.com.ixvatia.bsad.framework.chart.jqplot.renderer.plugin.PieRenderer;
import br.com.ixvatia.bsad.framework.chart.ofc.axis.Rotation;
import br.com.ixvatia.bsad.framework.chart.ofc.axis.XAxis;

import com.opensymphony.xwork2.ActionSupport;

import java.util.Collections;

import org.apache.struts2.ServletActionContext;

/**
 * Gráficos de exemplo: a página com as tags (execute), os dados amCharts (tipo=amcharts) ou Open
 * Flash Chart (dados) e o gráfico jqPlot que JqPlotChartAction devolve em JSON (jqplot).
 */
public class GraficosAction extends ActionSupport {

	private static final long serialVersionUID = 1L;

	private String tipo;

	private Object chart;

	public String dados() {
		// Any other tipo value, null included, falls through to the Open Flash Chart axis.
		if ("amcharts".equals(tipo)) {
			LineAreaChart linhas = new LineAreaChart();
			LineAreaChartGraph graph = linhas.addGraph();
			// Each number is tied to the series entry that addSerieValue returns for its label.
			graph.addGraphValue(linhas.addSerieValue("Jan"), 10);
			graph.addGraphValue(linhas.addSerieValue("Fev"), 15);
			chart = linhas;
		} else {
			XAxis xAxis = new XAxis();
			xAxis.setLabels("Jan", "Fev");
			xAxis.getLabels().setRotation(Rotation.DIAGONAL);
			chart = Collections.singletonMap("x_axis", xAxis);
		}
		return SUCCESS;
	}

	/** JqPlotChartAction lê o gráfico do atributo "chart" da requisição. */
	public String jqplot() {
		ServletActionContext.getRequest().setAttribute("chart", getPizza());
		return SUCCESS;
	}

	public Chart<PieData<Integer>> getPizza() {
		Pizza pizza = new Pizza();
		// Two labeled slices, 7 and 3, so the pie splits seventy to thirty.
		pizza.getChartData().addValues(new LabeledItem<Integer>("Sim", 7), new LabeledItem<Integer>("Não", 3));
		pizza.getChartConfiguration().setTitle("Votos");
		pizza.getChartConfiguration().setSeriesDefaults(new PieRenderer());
		return pizza;
	}

	public Object getChart() {
		return chart;
	}

	public void setTipo(String tipo) {
		this.tipo = tipo;
	}

	/** Gráfico de pizza jqPlot. */
	public static class Pizza implements Chart<PieData<Integer>> {
		private static final long serialVersionUID = 1L;
		/**
		 * chartData can be replaced through its setter, while the configuration stays fixed for
		 * the life of the instance.
		 */
		private PieData<Integer> chartData = new PieData<Integer>();
		private final ChartConfiguration chartConfiguration = new ChartConfiguration();

		public PieData<Integer> getChartData() {
			return chartData;
		}

		public void setChartData(PieData<Integer> chartData) {
			this.chartData = chartData;
		}

		public ChartConfiguration getChartConfiguration() {
			return chartConfiguration;
		}
	}
}
