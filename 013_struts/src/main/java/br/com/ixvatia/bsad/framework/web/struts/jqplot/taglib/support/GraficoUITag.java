package br.com.ixvatia.bsad.framework.web.struts.jqplot.taglib.support;

import br.com.ixvatia.bsad.framework.chart.jqplot.chart.Chart;

import com.opensymphony.xwork2.util.ValueStack;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts2.components.Component;
import org.apache.struts2.views.jsp.ui.AbstractUITag;

/**
 * Classe que implementa a tag JSP graficoJQPlot. O atributo chart e uma expressao que aponta o
 * grafico (Chart) na value stack; divId e o id da DIV, ja presente na pagina, onde o grafico sera
 * desenhado.
 */
public class GraficoUITag extends AbstractUITag {
	private static final long serialVersionUID = -4718960154245237733L;

	private String chart;

	private String divId;

	@Override
	public Component getBean(ValueStack stack, HttpServletRequest request, HttpServletResponse response) {
		return new JqPlotStrutsChart(stack, request, response);
	}

	@Override
	protected void populateParams() {
		super.populateParams();
		JqPlotStrutsChart grafico = (JqPlotStrutsChart) component;

		// JqPlotStrutsChart uses both as they are, so they are resolved here.
		grafico.setDivId(findString(divId));
		grafico.setChart((Chart<?>) findValue(chart));
	}

	public String getChart() {
		return chart;
	}

	public void setChart(String chart) {
		this.chart = chart;
	}

	public String getDivId() {
		return divId;
	}

	public void setDivId(String divId) {
		this.divId = divId;
	}
}
