/*
 * Empty subclass of Axis that only adds a serialization version identifier.
 */
package br.com.ixvatia.bsad.framework.chart.jqplot.axis;

public class X2Axis extends Axis {

	private static final long serialVersionUID = 2040916955165481553L;
	
}
