/*
 * Stateless renderer that reports the PieRenderer resource twice: through resource() and through
 * its JqPlotPlugin annotation, whose runtime retention lets reflection read it.
 */
package br.com.ixvatia.bsad.framework.chart.jqplot.renderer.plugin;

import br.com.ixvatia.bsad.framework.chart.jqplot.JqPlotResources;
import br.com.ixvatia.bsad.framework.chart.jqplot.metadata.JqPlotPlugin;
import br.com.ixvatia.bsad.framework.chart.jqplot.renderer.Renderer;

@JqPlotPlugin(values=JqPlotResources.PieRenderer)
public class PieRenderer implements Renderer {
	
	private static final long serialVersionUID = 1L;

	public JqPlotResources resource() {
		return JqPlotResources.PieRenderer;
	}

}
