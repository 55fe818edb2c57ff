/*
 * Struts action that serves the chart stored in the request attribute "chart" as a stream of its
 * JSON configuration.
 */
package br.com.ixvatia.bsad.framework.web.struts.jqplot.taglib.support;

import br.com.ixvatia.bsad.framework.chart.jqplot.chart.Chart;

import com.opensymphony.xwork2.ActionSupport;

import org.apache.struts2.ServletActionContext;

public class JqPlotChartAction extends ActionSupport {
	private static final long serialVersionUID = 5785347512165818835L;

	public JqPlotStrutsResult getChart() {
		// A missing attribute yields null, which fails once the result reads the configuration.
		Chart<?> chart = (Chart<?>) ServletActionContext.getRequest().getAttribute("chart");
		return new JqPlotStrutsResult(chart);
	}

}
