/*
 * Struts head component that renders chart initialization markup in the HTML head. It keeps the
 * standard head tag behaviour but uses its own "cabecalho" template.
 */
package br.com.ixvatia.bsad.framework.web.struts.ofc.taglib.support;

import com.opensymphony.xwork2.util.ValueStack;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts2.views.annotations.StrutsTag;
import org.apache.struts2.views.annotations.StrutsTagSkipInheritance;

/**
 * Renderiza a inicialização de graficos no cabecalho do HTML
 * 
 */
@StrutsTag(name = "cabecalhoGrafico", tldBodyContent = "empty", tldTagClass = "br.com.ixvatia.bsad.framework.web.struts.ofc.taglib.support.HeadUITag", description = "Renderiza a inicialização de graficos no cabecalho do HTML")
@StrutsTagSkipInheritance
public class Head extends org.apache.struts2.components.Head {

	public static final String TEMPLATE = "cabecalho";
	public static final String THEME = "dashboard";

	public Head(ValueStack stack, HttpServletRequest request, HttpServletResponse response) {
		super(stack, request, response);
	}

	@Override
	protected String getDefaultTemplate() {
		return TEMPLATE;
	}

	public String getTheme() {
		return THEME;
	}

}
