/*
 * Contract for a serializable chart that holds one data object of a ChartData subtype, which can
 * be replaced after creation, and exposes a configuration object.
 */
package br.com.ixvatia.bsad.framework.chart.jqplot.chart;

import br.com.ixvatia.bsad.framework.chart.jqplot.chart.config.ChartConfiguration;
import br.com.ixvatia.bsad.framework.chart.jqplot.chart.data.ChartData;

import java.io.Serializable;

public interface Chart<T extends ChartData<?>> extends Serializable {
	
	public T getChartData();

	public void setChartData(T chartData);
	
	public ChartConfiguration getChartConfiguration();
	
}
