/*
 * One radar or polar graph, written as a "graph" element with a gid attribute and one "value"
 * child per added value, in call order.
 */
package br.com.ixvatia.bsad.framework.chart.amcharts.elements;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@XStreamAlias("graph")
public class RadarPolarChartGraph implements Serializable {

	private static final long serialVersionUID = 1L;

	@XStreamAlias("gid")
	@XStreamAsAttribute
	private Integer gid;

	@XStreamImplicit(itemFieldName = "value")
	private List<RadarPolarChartGraphValue> graphValues = new ArrayList<RadarPolarChartGraphValue>();

	public RadarPolarChartGraph() {
		super();
	}

	public RadarPolarChartGraph(Integer gid) {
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
	 * Stores the value under the axis's xid, so the axis must not be null; a value for the second
	 * axis added carries xid 1. Ids only match axes from the same chart's addAxis.
	 */
	public RadarPolarChartGraphValue addGraphValue(RadarPolarChartAxis axis, Integer value) {
		RadarPolarChartGraphValue radarPolarChartGraphValue = new RadarPolarChartGraphValue(axis.getXid(), value);
		this.graphValues.add(radarPolarChartGraphValue);
		return radarPolarChartGraphValue;
	}

}
