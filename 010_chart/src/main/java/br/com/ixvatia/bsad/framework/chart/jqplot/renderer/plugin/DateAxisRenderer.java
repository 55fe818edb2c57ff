/*
 * Renderer options bean carrying a merged-label sort flag and a nested tick Renderer, and each is
 * null until its setter runs. resource() returns the DateAxisRenderer constant independent of that
 * state.
 */
package br.com.ixvatia.bsad.framework.chart.jqplot.renderer.plugin;

import br.com.ixvatia.bsad.framework.chart.jqplot.JqPlotResources;
import br.com.ixvatia.bsad.framework.chart.jqplot.renderer.Renderer;

public class DateAxisRenderer implements Renderer {
	
	private static final long serialVersionUID = -6281926919874791228L;

	private Boolean sortMergedLabels;
	
	private Renderer tickRenderer;

	public Boolean getSortMergedLabels() {
		return sortMergedLabels;
	}

	public void setSortMergedLabels(Boolean sortMergedLabels) {
		this.sortMergedLabels = sortMergedLabels;
	}

	public Renderer getTickRenderer() {
		return tickRenderer;
	}

	public void setTickRenderer(Renderer tickRenderer) {
		this.tickRenderer = tickRenderer;
	}	

	public JqPlotResources resource() {
		return JqPlotResources.DateAxisRenderer;
	}

}
