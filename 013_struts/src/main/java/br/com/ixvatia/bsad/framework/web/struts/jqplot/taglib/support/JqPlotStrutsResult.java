/*
 * Stream result whose body is either the JSON of a chart configuration or a given byte stream.
 */
package br.com.ixvatia.bsad.framework.web.struts.jqplot.taglib.support;

import br.com.ixvatia.bsad.framework.chart.jqplot.JqPlotUtil;
import br.com.ixvatia.bsad.framework.chart.jqplot.chart.Chart;

import java.io.ByteArrayInputStream;

import org.apache.struts2.dispatcher.StreamResult;

public class JqPlotStrutsResult extends StreamResult {
	private static final long serialVersionUID = 7547634420498497162L;

	public JqPlotStrutsResult(Chart<?> chart) {
		// getBytes() uses the platform default charset, and the whole JSON text is held in memory
		// before streaming.
		super(new ByteArrayInputStream(JqPlotUtil.jqPlotToJson(chart.getChartConfiguration()).getBytes()));
	}
	
	public JqPlotStrutsResult(ByteArrayInputStream in) {
		super(in);
	}
}
