/*
 * Empty subclass of Axis declaring only its serialization version identifier.
 */
package br.com.ixvatia.bsad.framework.chart.jqplot.axis;

public class YAxis extends Axis {

	private static final long serialVersionUID = 1964421050362233742L;
	
}
