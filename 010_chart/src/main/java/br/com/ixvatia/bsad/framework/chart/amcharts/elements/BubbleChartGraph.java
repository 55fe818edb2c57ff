/*
 * One bubble graph, written as a "graph" element with gid as an attribute and each added point as
 * a "point" child, in the order addPoint was called.
 */
package br.com.ixvatia.bsad.framework.chart.amcharts.elements;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@XStreamAlias("graph")
public class BubbleChartGraph implements Serializable {

	private static final long serialVersionUID = 1L;

	@XStreamAlias("gid")
	@XStreamAsAttribute
	private Integer gid;

	/**
	 * Implicit, so the points sit straight under "graph" with no wrapping list element.
	 */
	@XStreamImplicit(itemFieldName = "point")
	private List<BubbleChartPoint> points = new ArrayList<BubbleChartPoint>();

	public BubbleChartGraph() {
		super();
	}

	public BubbleChartGraph(Integer gid) {
		super();
		this.gid = gid;
	}

	public Integer getGid() {
		return gid;
	}

	public void setGid(Integer gid) {
		this.gid = gid;
	}

	/**
	 * Builds the point from the three values, appends it and returns it for further setup.
	 */
	public BubbleChartPoint addPoint(Integer x, Integer y, Integer value) {
		BubbleChartPoint point = new BubbleChartPoint(x, y, value);
		this.points.add(point);
		return point;
	}

}
