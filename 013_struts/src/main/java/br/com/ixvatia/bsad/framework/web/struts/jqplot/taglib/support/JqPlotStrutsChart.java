package br.com.ixvatia.bsad.framework.web.struts.jqplot.taglib.support;

import br.com.ixvatia.bsad.framework.chart.jqplot.JqPlotUtil;
import br.com.ixvatia.bsad.framework.chart.jqplot.chart.Chart;

import com.opensymphony.xwork2.util.ValueStack;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts2.components.UIBean;
import org.apache.struts2.views.annotations.StrutsTag;
import org.apache.struts2.views.annotations.StrutsTagSkipInheritance;

/**
 * Implementação da tag graficoJQPlot.
 * <p>
 * Tag responsavel pela renderizacao de um grafico, utilizando a biblioteca JqPlot.
 * </p>
 */
@StrutsTag(name = "graficoJQPlot", tldTagClass = "br.com.ixvatia.bsad.framework.web.struts.jqplot.taglib.support.GraficoUITag", description = "Renderiza um grafico JqPlot")
@StrutsTagSkipInheritance
public class JqPlotStrutsChart extends UIBean {
	/** Recurso JSP para geracao do codigo para esta tag. */
	private static final String DEFAULT_TEMPLATE = "graficoJqPlot";

	/** Tema a ser usado para este componente. */
	private static final String THEME = "dashboard";

	private Chart<?> chart;
	
	/** ID da DIV a ser criada */
	private String divId;

	public JqPlotStrutsChart(ValueStack stack, HttpServletRequest request, HttpServletResponse response) {
		super(stack, request, response);
	}

	@Override
	public void evaluateParams() {
		super.evaluateParams();

		// adiciona os recursos JavaScript e o codigo jQuery do grafico
		if (chart != null) {
			addParameter("chartResources", JqPlotUtil.retriveJavaScriptResources(chart));
			addParameter("chartOutput", JqPlotUtil.createJquery(chart, divId));
		}
	}

	public String getDivId() {
		return divId;
	}

	public void setDivId(String divId) {
		this.divId = divId;
	}

	@Override
	protected String getDefaultTemplate() {
		return DEFAULT_TEMPLATE;
	}

	@Override
	public String getTheme() {
		return THEME;
	}

	public Chart<?> getChart() {
		return chart;
	}

	public void setChart(Chart<?> chart) {
		this.chart = chart;
	}

}
