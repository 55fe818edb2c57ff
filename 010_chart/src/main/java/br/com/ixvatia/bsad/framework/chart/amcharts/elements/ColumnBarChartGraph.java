/*
 * One column or bar graph, written as a "graph" element with a gid attribute and one "value" child
 * per added value, in call order. Each value is tied to a category by copying the xid of the serie
 * passed in.
 */
package br.com.ixvatia.bsad.framework.chart.amcharts.elements;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@XStreamAlias("graph")
public class ColumnBarChartGraph implements Serializable {

	private static final long serialVersionUID = 1L;

	@XStreamAlias("gid")
	@XStreamAsAttribute
	private Integer gid;

	@XStreamImplicit(itemFieldName = "value")
	private List<ColumnBarChartGraphValue> graphValues = new ArrayList<ColumnBarChartGraphValue>();

	public ColumnBarChartGraph() {
		super();
	}

	public ColumnBarChartGraph(Integer gid) {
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
	 * The serie must not be null, since its xid is read at once; a value for the third serie added
	 * carries xid 2. Ids only line up with series from the same chart's addSerieValue.
	 */
	public ColumnBarChartGraphValue addGraphValue(ColumnBarChartSerie serie, Double value) {
		ColumnBarChartGraphValue columnBarChartGraphValue = new ColumnBarChartGraphValue(serie.getXid(), value);
		this.graphValues.add(columnBarChartGraphValue);
		return columnBarChartGraphValue;
	}

	/**
	 * Same as the Double overload, for whole numbers.
	 */
	public ColumnBarChartGraphValue addGraphValue(ColumnBarChartSerie serie, Integer value) {
		ColumnBarChartGraphValue columnBarChartGraphValue = new ColumnBarChartGraphValue(serie.getXid(), value);
		this.graphValues.add(columnBarChartGraphValue);
		return columnBarChartGraphValue;
	}

}
