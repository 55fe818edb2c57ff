/*
 * Serializable contract that pairs a typed data value with its JSON text form.
 */
package br.com.ixvatia.bsad.framework.chart.jqplot.chart.data;

import java.io.Serializable;

public interface ChartData<T> extends Serializable {
	
	public T getData();
	
	public String toJsonString();
	
}
