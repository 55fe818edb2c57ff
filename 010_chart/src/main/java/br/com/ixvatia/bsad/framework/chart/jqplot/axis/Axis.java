package br.com.ixvatia.bsad.framework.chart.jqplot.axis;

import br.com.ixvatia.bsad.framework.chart.jqplot.chart.elements.Element;
import br.com.ixvatia.bsad.framework.chart.jqplot.renderer.Renderer;

import java.util.List;

/**
 * Options shared by every jqPlot axis. Each one stays null, which means not set, until it is set.
 * The renderer is written as the jqPlot renderer and its own options as rendererOptions.
 */
public abstract class Axis implements Element {

	private static final long serialVersionUID = 5137950153823468411L;

	private String label;

	private Number min;

	private Number max;

	private List<Object> ticks;

	private Renderer renderer;

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public Number getMin() {
		return min;
	}

	public void setMin(Number min) {
		this.min = min;
	}

	public Number getMax() {
		return max;
	}

	public void setMax(Number max) {
		this.max = max;
	}

	public List<Object> getTicks() {
		return ticks;
	}

	public void setTicks(List<Object> ticks) {
		this.ticks = ticks;
	}

	public Renderer getRenderer() {
		return renderer;
	}

	public void setRenderer(Renderer renderer) {
		this.renderer = renderer;
	}

}
