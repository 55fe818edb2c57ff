/*
 * One line or area graph, written as a "graph" element with a gid attribute and one "value" child
 * per added value, in call order.
 */
package br.com.ixvatia.bsad.framework.chart.amcharts.elements;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@XStreamAlias("graph")
public class LineAreaChartGraph implements Serializable {

	private static final long serialVersionUID = 1L;

	@XStreamAlias("gid")
	@XStreamAsAttribute
	private Integer gid;

	/**
	 * Implicit, so the values sit straight under "graph" with no wrapping list element.
	 */
	@XStreamImplicit(itemFieldName = "value")
	private List<LineAreaChartGraphValue> graphValues = new ArrayList<LineAreaChartGraphValue>();

	public LineAreaChartGraph() {
		super();
	}

	public LineAreaChartGraph(Integer gid) {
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
	 * Accepts any Number and keys it by the serie's xid, so the serie must not be null and must
	 * come from the same chart's addSerieValue for the point to line up with its category; a value
	 * for the first serie gets xid 0.
	 */
	public LineAreaChartGraphValue addGraphValue(LineAreaChartSerie serie, Number value) {
		LineAreaChartGraphValue lineAreaChartGraphValue = new LineAreaChartGraphValue(serie.getXid(), value);
		this.graphValues.add(lineAreaChartGraphValue);
		return lineAreaChartGraphValue;
	}

}
