/*
 * Keeps label and value pairs in its own list and renders them as a single series of [label,
 * value] rows nested inside an outer JSON array.
 */
package br.com.ixvatia.bsad.framework.chart.jqplot.chart.data;

import java.util.ArrayList;
import java.util.Collection;

import org.json.JSONArray;

import br.com.ixvatia.bsad.framework.chart.jqplot.chart.data.item.LabeledItem;

public class PieData<T extends Number> extends
		AbstractCollectionData<LabeledItem<T>> {

	private Collection<LabeledItem<T>> data = new ArrayList<LabeledItem<T>>();

	@Override
	public String toJsonString() {
		JSONArray arrayByY = new JSONArray();
		JSONArray arrayByX = new JSONArray();

		for (LabeledItem<T> item : data) {
			JSONArray values = new JSONArray();
			values.put(item.getLabel());
			values.put(item.getValue());
			arrayByX.put(values);
		}
		
		// The outer array holds the one series: items (A,3) and (B,5) give [[["A",3],["B",5]]],
		// and an empty list gives [[]].
		arrayByY.put(arrayByX);
		return arrayByY.toString();
	}

	public Collection<LabeledItem<T>> getData() {
		return this.data;
	}

}
