/*
 * Backs the cabecalhoGrafico JSP tag. Attribute handling comes from the Struts HeadTag it extends,
 * while getBean returns this package's Head component, so that component does the rendering.
 */
package br.com.ixvatia.bsad.framework.web.struts.ofc.taglib.support;

import com.opensymphony.xwork2.util.ValueStack;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts2.components.Component;
import org.apache.struts2.views.jsp.ui.HeadTag;

/**
 * Classe que implementa a tag JSP cabecalhoGrafico.
 */
public class HeadUITag extends HeadTag {
	private static final long serialVersionUID = 2385542651371385020L;

	@Override
	public Component getBean(ValueStack stack, HttpServletRequest request, HttpServletResponse response) {
		return new Head(stack, request, response);
	}
}
