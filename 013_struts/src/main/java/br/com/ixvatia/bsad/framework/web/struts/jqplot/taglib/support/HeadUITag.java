/*
 * JSP tag handler for the chart header: Struts calls getBean to build a Head component, which
 * renders with its own fixed template and theme.
 */
package br.com.ixvatia.bsad.framework.web.struts.jqplot.taglib.support;

import com.opensymphony.xwork2.util.ValueStack;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts2.components.Component;
import org.apache.struts2.views.jsp.ui.AbstractUITag;

/**
 * Classe que implementa a tag JSP do cabecalho dos graficos.
 */
public class HeadUITag extends AbstractUITag {
	private static final long serialVersionUID = -5710089439392360539L;

	@Override
	public Component getBean(ValueStack stack, HttpServletRequest request, HttpServletResponse response) {
		// A new Head is built on each call from the current value stack, request and response.
		return new Head(stack, request, response);
	}

	/**
	 * @see org.apache.struts2.views.jsp.ui.AbstractUITag#populateParams()
	 */
	@Override
	protected void populateParams() {
		super.populateParams();
	}
}
