/*
 * Builds each amCharts chart type through its add methods and checks the exact XML that XStream
 * writes for it. It then checks that every type comes back unchanged from Java serialization.
 * Expected strings are compared character for character, attribute order included.
 */
package br.com.ixvatia.bsad.framework.chart.amcharts.elements;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import org.junit.Test;

import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.io.xml.XmlFriendlyReplacer;
import com.thoughtworks.xstream.io.xml.XppDriver;

/**
 * Each amCharts chart built with its add methods and written the way 013's ChartStrutsResult
 * writes it.
 */
public class AmChartsXmlTest {

	private static String xml(Element chart) {
		// The replacer writes an underscore in a name as a single underscore instead of XStream's
		// doubled form, so attributes such as event_color appear exactly as named.
		XStream stream = new XStream(new XppDriver(new XmlFriendlyReplacer("_-", "_")));
		stream.processAnnotations(chart.getClass());
		// XStream indents its output; removing the whitespace between tags lets each expected
		// string be a single line.
		return stream.toXML(chart).replaceAll(">\\s+<", "><");
	}

	@Test
	public void lineArea() {
		LineAreaChart chart = new LineAreaChart();
		// Series values are numbered by xid in the order they are added, so Jan is 0 and Fev is 1.
		// Jan gets no event color, so no attribute is written for it.
		LineAreaChartSerie jan = chart.addSerieValue("Jan");
		LineAreaChartSerie fev = chart.addSerieValue("Fev");
		fev.setEventColor("#FF0000");
		LineAreaChartGraph graph = chart.addGraph();
		graph.addGraphValue(jan, 10);
		// addGraphValue returns the value it adds, and that value takes per-point attributes such
		// as bullet_color.
		graph.addGraphValue(fev, 12.5).setBulletColor("#00FF00");
		assertEquals("<chart><series><value xid=\"0\">Jan</value><value xid=\"1\" event_color=\"#FF0000\">Fev</value></series>"
				+ "<graphs><graph gid=\"0\"><value xid=\"0\">10</value><value xid=\"1\" bullet_color=\"#00FF00\">12.5</value></graph></graphs></chart>",
				xml(chart));
	}

	@Test
	public void columnBar() {
		ColumnBarChart chart = new ColumnBarChart();
		ColumnBarChartSerie a = chart.addSerieValue("A");
		ColumnBarChartSerie b = chart.addSerieValue("B");
		// This first graph stays empty but is still written, as a self-closing element with gid 0,
		// and the next graph gets gid 1.
		chart.addGraph();
		ColumnBarChartGraph graph = chart.addGraph();
		graph.addGraphValue(a, 3);
		graph.addGraphValue(b, 4.5d).setColor("#0000FF");
		assertEquals("<chart><series><value xid=\"0\">A</value><value xid=\"1\">B</value></series><graphs><graph gid=\"0\"/>"
				+ "<graph gid=\"1\"><value xid=\"0\">3</value><value xid=\"1\" color=\"#0000FF\">4.5</value></graph></graphs></chart>",
				xml(chart));
	}

	@Test
	public void pieDonut() {
		PieDonutChart chart = new PieDonutChart();
		chart.addSlice(35.5f, "Sim");
		// Arguments passed as null produce no attribute, so only five attributes follow the title
		// here.
		chart.addSlice(64.5f, "Nao", true, "#CCCCCC", null, "d", 80, 10, null, null);
		assertEquals("<pie><slice title=\"Sim\">35.5</slice><slice title=\"Nao\" pull_out=\"true\" color=\"#CCCCCC\" description=\"d\""
				+ " alpha=\"80\" label_radius=\"10\">64.5</slice></pie>",
				xml(chart));
	}

	@Test
	public void bubble() {
		BubbleChart chart = new BubbleChart();
		chart.addGraph().addPoint(1, 2, 3);
		chart.addGraph().addPoint(4, 5, 6).setDescription("p");
		assertEquals("<chart><graphs><graph gid=\"0\"><point x=\"1\" y=\"2\" value=\"3\"/></graph>"
				+ "<graph gid=\"1\"><point x=\"4\" y=\"5\" value=\"6\" description=\"p\"/></graph></graphs></chart>",
				xml(chart));
	}

	@Test
	public void radarPolar() {
		RadarPolarChart chart = new RadarPolarChart();
		RadarPolarChartAxis speed = chart.addAxis("Velocidade");
		RadarPolarChartAxis cost = chart.addAxis("Custo");
		RadarPolarChartGraph graph = chart.addGraph();
		// The cost value is added to the graph first yet is written with xid 1, the number addAxis
		// gave cost, so xid follows the axis and not the order within the graph.
		graph.addGraphValue(cost, 7);
		graph.addGraphValue(speed, 9);
		assertEquals("<chart><axes><axis xid=\"0\">Velocidade</axis><axis xid=\"1\">Custo</axis></axes>"
				+ "<graphs><graph gid=\"0\"><value xid=\"1\">7</value><value xid=\"0\">9</value></graph></graphs></chart>",
				xml(chart));
	}

	/** Um gráfico de cada tipo, com séries, eixos, pontos e fatias, passa pela serialização Java (por exemplo na sessão). */
	@Test
	public void serializaveis() throws Exception {
		LineAreaChart linhas = new LineAreaChart();
		linhas.addGraph().addGraphValue(linhas.addSerieValue("Jan"), 10);
		ColumnBarChart colunas = new ColumnBarChart();
		colunas.addGraph().addGraphValue(colunas.addSerieValue("A"), 3);
		RadarPolarChart radar = new RadarPolarChart();
		radar.addGraph().addGraphValue(radar.addAxis("Custo"), 7);
		BubbleChart bolhas = new BubbleChart();
		bolhas.addGraph().addPoint(1, 2, 3);
		PieDonutChart pizza = new PieDonutChart();
		pizza.addSlice(35.5f, "Sim");
		// Comparing the XML of each chart with the XML of its deserialized copy checks every
		// written field without relying on equals in the chart classes.
		for (Element chart : new Element[] { linhas, colunas, radar, bolhas, pizza }) {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			new ObjectOutputStream(bytes).writeObject(chart);
			Element copia = (Element) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
			assertEquals(xml(chart), xml(copia));
		}
	}
}
