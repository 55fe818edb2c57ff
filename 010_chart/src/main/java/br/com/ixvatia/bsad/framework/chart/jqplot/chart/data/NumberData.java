/*
 * Holds one Number value, set by the constructor and replaceable through setValue, and leaves the
 * JSON rendering to subclasses.
 */
package br.com.ixvatia.bsad.framework.chart.jqplot.chart.data;

public abstract class NumberData<T extends Number> implements ChartData<T> {

	private T data;

	public NumberData(T value) {
		data = value;
	}

	public T getData() {
		return data;
	}

	public void setValue(T data) {
		this.data = data;
	}

	public abstract String toJsonString();

}
