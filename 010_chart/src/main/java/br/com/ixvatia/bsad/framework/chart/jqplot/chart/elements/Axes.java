/*
 * Mutable holder for up to four chart axes, one each of XAxis, YAxis, X2Axis and Y2Axis, and each
 * is null until its setter runs. It has no logic of its own. Each getter returns the exact
 * instance last set, so a caller that edits a returned axis changes the state held here.
 */
package br.com.ixvatia.bsad.framework.chart.jqplot.chart.elements;

import br.com.ixvatia.bsad.framework.chart.jqplot.axis.X2Axis;
import br.com.ixvatia.bsad.framework.chart.jqplot.axis.XAxis;
import br.com.ixvatia.bsad.framework.chart.jqplot.axis.Y2Axis;
import br.com.ixvatia.bsad.framework.chart.jqplot.axis.YAxis;

public class Axes implements Element {

	private static final long serialVersionUID = -1464182411022493685L;

	private XAxis xaxis;
	private YAxis yaxis;
	private X2Axis x2axis;
	private Y2Axis y2axis;

	public XAxis getXaxis() {
		return xaxis;
	}

	public void setXaxis(XAxis xaxis) {
		this.xaxis = xaxis;
	}

	public YAxis getYaxis() {
		return yaxis;
	}

	public void setYaxis(YAxis yaxis) {
		this.yaxis = yaxis;
	}

	public X2Axis getX2axis() {
		return x2axis;
	}

	public void setX2axis(X2Axis axis) {
		x2axis = axis;
	}

	public Y2Axis getY2axis() {
		return y2axis;
	}

	public void setY2axis(Y2Axis axis) {
		y2axis = axis;
	}

}
