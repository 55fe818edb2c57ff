/*
 * JSP tag handler for the chart. The container sets the four attribute fields, getBean builds a
 * Grafico component, and populateParams forwards the raw strings to it, where they are evaluated
 * later.
 */
package br.com.ixvatia.bsad.framework.web.struts.ofc.taglib.support;

import com.opensymphony.xwork2.util.ValueStack;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts2.components.Component;
import org.apache.struts2.views.jsp.ui.AbstractUITag;

public class GraficoUITag extends AbstractUITag {
	private static final long serialVersionUID = -2373671080078611836L;
	
	private String width;
	private String height;
	private String elementId;
	private String dataURL;

	@Override
	public Component getBean(ValueStack stack, HttpServletRequest req, HttpServletResponse res) {
		return new Grafico(stack, req, res);
	}

	@Override
	protected void populateParams() {
		// The common UI attributes are copied first.
		super.populateParams();
		// The cast holds because getBean always creates a Grafico, and component is the bean
		// obtained from it.
		Grafico grafico = (Grafico) component;
		
		// Values pass through unevaluated; a null attribute stays null, and Grafico then skips it.
		grafico.setWidth(width);
		grafico.setHeight(height);
		grafico.setElementId(elementId);
		grafico.setDataURL(dataURL);
	}

	public String getWidth() {
		return width;
	}

	public void setWidth(String width) {
		this.width = width;
	}

	public String getHeight() {
		return height;
	}

	public void setHeight(String height) {
		this.height = height;
	}

	public String getElementId() {
		return elementId;
	}

	public void setElementId(String elementId) {
		this.elementId = elementId;
	}

	public String getDataURL() {
		return dataURL;
	}

	public void setDataURL(String dataURL) {
		this.dataURL = dataURL;
	}

}
