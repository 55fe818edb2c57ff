/*
 * Stateless renderer whose resource() returns the PieRenderer constant, the same one PieRenderer
 * reports.
 */
package br.com.ixvatia.bsad.framework.chart.jqplot.renderer.plugin;

import br.com.ixvatia.bsad.framework.chart.jqplot.JqPlotResources;
import br.com.ixvatia.bsad.framework.chart.jqplot.renderer.Renderer;

public class DonutRenderer implements Renderer {

	private static final long serialVersionUID = -3572013159602499333L;

	public JqPlotResources resource() {
		return JqPlotResources.PieRenderer;
	}

}
