/*
 * Adds append helpers over the collection a subclass returns from getData. Every add writes
 * straight into that collection, so a subclass must return a live, modifiable one.
 */
package br.com.ixvatia.bsad.framework.chart.jqplot.chart.data;

import java.util.Arrays;
import java.util.Collection;

public abstract class AbstractCollectionData<T> implements ChartData<Collection<T>> {

	public void addValues(Collection<T> value) {
		getData().addAll(value);
	}

	@SuppressWarnings("unchecked")
	public void addValues(T... values) {
		getData().addAll(Arrays.asList(values));
	}

	public void addValue(T value) {
		getData().add(value);
	}

}
