package br.com.ixvatia.bsad.framework.web.struts.jqplot.taglib.support;

import com.opensymphony.xwork2.util.ValueStack;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts2.components.UIBean;
import org.apache.struts2.views.annotations.StrutsTag;
import org.apache.struts2.views.annotations.StrutsTagSkipInheritance;

/**
 * Implementação da tag cabecalhoGraficoJqPlot.
 * <p>
 * Tag responsavel pela definicao do header HTML necessario para renderizar graficos.
 * </p>
 */
@StrutsTag(name = "cabecalhoGraficoJqPlot", tldBodyContent = "empty", tldTagClass = "br.com.ixvatia.bsad.framework.web.struts.jqplot.taglib.support.HeadUITag", description = "Renderiza a inicialização de graficos no cabecalho do HTML")
@StrutsTagSkipInheritance
public class Head extends UIBean {
	/** Recurso JSP para geracao do codigo para esta tag. */
	public static final String TEMPLATE = "cabecalhoJqPlot";

	/** Tema a ser usado para este componente. */
	public static final String THEME = "dashboard";

	public Head(ValueStack stack, HttpServletRequest request, HttpServletResponse response) {
		super(stack, request, response);
	}

	@Override
	public void evaluateParams() {
		super.evaluateParams();
	}

	@Override
	protected String getDefaultTemplate() {
		return TEMPLATE;
	}

	@Override
	public String getTheme() {
		return THEME;
	}
}
