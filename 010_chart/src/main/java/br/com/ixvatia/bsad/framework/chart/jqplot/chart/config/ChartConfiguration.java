package br.com.ixvatia.bsad.framework.chart.jqplot.chart.config;

import br.com.ixvatia.bsad.framework.chart.jqplot.chart.elements.Axes;
import br.com.ixvatia.bsad.framework.chart.jqplot.chart.elements.Element;
import br.com.ixvatia.bsad.framework.chart.jqplot.renderer.Renderer;

import java.util.ArrayList;
import java.util.List;

/**
 * The jqPlot options of a chart. seriesDefaults is the renderer of every series, and series holds
 * one renderer per series where they differ. Each renderer is written as the jqPlot renderer and
 * its own options as rendererOptions. Options left null are not written.
 */
public class ChartConfiguration implements Element {

	private static final long serialVersionUID = -2961264466880218318L;

	private String title;

	private Axes axes;

	private Renderer seriesDefaults;

	private List<Renderer> series = new ArrayList<Renderer>();

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public Axes getAxes() {
		return axes;
	}

	public void setAxes(Axes axes) {
		this.axes = axes;
	}

	public Renderer getSeriesDefaults() {
		return seriesDefaults;
	}

	public void setSeriesDefaults(Renderer seriesDefaults) {
		this.seriesDefaults = seriesDefaults;
	}

	public List<Renderer> getSeries() {
		return series;
	}

	public void setSeries(List<Renderer> series) {
		this.series = series;
	}

}
