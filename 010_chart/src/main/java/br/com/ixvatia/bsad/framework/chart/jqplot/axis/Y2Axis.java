/*
 * Empty subclass of Axis that holds only a serialization version identifier.
 */
package br.com.ixvatia.bsad.framework.chart.jqplot.axis;

public class Y2Axis extends Axis {

	private static final long serialVersionUID = -8251587500625732531L;
	
}
