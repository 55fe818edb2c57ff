/*
 * UI component for the cabecalhoGraficoAmCharts tag, which declares an empty body and no
 * attributes of its own. It only renders the cabecalhoAmCharts template in the dashboard theme, to
 * set up charts in the page head. evaluateParams adds nothing beyond the inherited UIBean
 * parameters.
 */
package br.com.ixvatia.bsad.framework.web.struts.amcharts.taglib.support;

import com.opensymphony.xwork2.util.ValueStack;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts2.components.UIBean;
import org.apache.struts2.views.annotations.StrutsTag;
import org.apache.struts2.views.annotations.StrutsTagSkipInheritance;

/**
 * Classe de suporte a tag &lt;cabecalhoGraficoAmCharts&gt;
 * 
 */
@StrutsTag(name = "cabecalhoGraficoAmCharts", tldBodyContent = "empty", tldTagClass = "br.com.ixvatia.bsad.framework.web.struts.amcharts.taglib.support.HeadUITag", description = "Renderiza a inicialização de graficos no cabecalho do HTML")
@StrutsTagSkipInheritance
public class Head extends UIBean {

    public static final String TEMPLATE = "cabecalhoAmCharts";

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

        // Same fixed theme as the chart component, so both templates are looked up under
        // dashboard.
        return THEME;
    }
}
