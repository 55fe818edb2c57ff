/*
 * An Element that reports one JqPlotResources constant through resource().
 */
package br.com.ixvatia.bsad.framework.chart.jqplot.renderer;

import br.com.ixvatia.bsad.framework.chart.jqplot.JqPlotResources;
import br.com.ixvatia.bsad.framework.chart.jqplot.chart.elements.Element;

public interface Renderer extends Element {
	
	JqPlotResources resource();

}
