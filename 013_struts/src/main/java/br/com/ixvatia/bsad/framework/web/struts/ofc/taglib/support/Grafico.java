/*
 * Struts UI component for a chart tag. The setters store attribute strings, evaluateParams
 * resolves them against the value stack, and the resolved values reach the template as parameters.
 * The "grafico" template is looked up under the constant "dashboard" theme. GraficoUITag creates
 * this bean and copies its JSP attributes into it through the setters.
 */
package br.com.ixvatia.bsad.framework.web.struts.ofc.taglib.support;

import com.opensymphony.xwork2.util.ValueStack;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts2.components.UIBean;
import org.apache.struts2.views.annotations.StrutsTag;
import org.apache.struts2.views.annotations.StrutsTagAttribute;
import org.apache.struts2.views.annotations.StrutsTagSkipInheritance;

/**
 * Tag que renderiza um grafico.
 * 
 */
@StrutsTag(name = "grafico", tldTagClass = "br.com.ixvatia.bsad.framework.web.struts.ofc.taglib.support.GraficoUITag", description = "Renderiza um grafico")
@StrutsTagSkipInheritance
public class Grafico extends UIBean {
	public static final String TEMPLATE = "grafico";
	public static final String THEME = "dashboard";
	
	/**
	 * Raw attribute values as written in the tag. They stay unevaluated until evaluateParams
	 * resolves them through findString.
	 */
	private String width;
	private String height;
	private String elementId;
	private String dataURL;

	public Grafico(ValueStack stack, HttpServletRequest request, HttpServletResponse response) {
		super(stack, request, response);
	}

	@Override
	public void evaluateParams() {
		// Runs first so the standard UIBean parameters are in place before the chart parameters
		// are added.
		super.evaluateParams();

		// A parameter is added only when its attribute was set, so an omitted width or height
		// leaves no parameter for the template. findString evaluates expressions such as %{...}
		// against the value stack.
		if (this.width != null)
			addParameter("width", findString(this.width));

		if (this.height != null)
			addParameter("height", findString(this.height));

		if (this.elementId != null)
			addParameter("elementId", findString(this.elementId));

		if (this.dataURL != null)
			addParameter("dataURL", findString(this.dataURL));
	}

	@Override
	protected String getDefaultTemplate() {
		return TEMPLATE;
	}
	
	@Override
	public String getTheme() {
		// Returns the constant whatever theme was set on the tag, so the template is always
		// resolved under the dashboard theme.
		return THEME;
	}

	/**
	 * @param width the width to set
	 */
	@StrutsTagAttribute(required=false, name="width", description="Largura do grafico")
	public void setWidth(String width) {
		this.width = width;
	}

	/**
	 * @param height the height to set
	 */
	@StrutsTagAttribute(required=false, name="height", description="Altura do grafico")
	public void setHeight(String height) {
		this.height = height;
	}

	/**
	 * @param elementId the elementId to set
	 */
	@StrutsTagAttribute(required=true, name="elementId", description="Id do elemento para inserir o grafico")
	public void setElementId(String elementId) {
		this.elementId = elementId;
	}


	/**
	 * @param dataURL the dataURL to set
	 */
	@StrutsTagAttribute(required=true, name="dataURL", description="URL para obter os dados do grafico")
	public void setDataURL(String dataURL) {
		this.dataURL = dataURL;
	}
}
