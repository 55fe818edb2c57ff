/*
 * Empty subclass of Axis that adds just its own serialization version identifier.
 */
package br.com.ixvatia.bsad.framework.chart.jqplot.axis;

public class XAxis extends Axis {
	
	private static final long serialVersionUID = -6656658483757126503L;

}
