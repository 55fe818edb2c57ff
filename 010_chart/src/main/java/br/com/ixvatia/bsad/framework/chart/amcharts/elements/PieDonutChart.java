/*
 * Root "pie" element holding slices, each written as a "slice" child in the order added. Slices
 * come in ready-made, fully specified, or with only value and title.
 */
package br.com.ixvatia.bsad.framework.chart.amcharts.elements;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.util.ArrayList;
import java.util.List;

@XStreamAlias("pie")
public class PieDonutChart extends Element {
	private static final long serialVersionUID = 4124285521970180563L;

	/**
	 * Implicit, so slices sit straight under "pie" with no wrapping list element.
	 */
	@XStreamImplicit(itemFieldName = "slice")
	private List<PieChartSlice> fatias = new ArrayList<PieChartSlice>();

	public void addSlice(PieChartSlice fatia) {
		fatias.add(fatia);
	}
	
	public PieChartSlice addSlice(Float valor, String title, Boolean pullOut, String color, String url, 
		  String description, Integer alpha, Integer labelRadius, String pattern, String patternColor) {
		PieChartSlice slice = new PieChartSlice(valor, title, pullOut, color, url, description, alpha, labelRadius, pattern, patternColor);
		fatias.add(slice);
		return slice;
	}
	
	/**
	 * Every other slice property is passed as null.
	 */
	public PieChartSlice addSlice(Float valor, String title) {
		PieChartSlice slice = new PieChartSlice(valor, title, null, null, null, null, null, null, null, null);
		fatias.add(slice);
		return slice;
	}
	
}
