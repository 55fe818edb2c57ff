package br.com.ixvatia.bsad.framework.web.struts.amcharts.taglib.support;

import com.opensymphony.xwork2.util.ValueStack;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts2.components.Component;
import org.apache.struts2.views.jsp.ui.AbstractUITag;

/**
 * Classe de suporte a tag grafico. Essa classe propicia a geração de gráficos utilizando a API amCharts. Para utilização dessa classe primeiro deve ocorrer
 * a importação das libs necessárias a geração do gráfico, que é feita através da tag &lt;cabecalhoGraficoAmCharts&gt; [Head.java], no cabeçalho da página.
 */
public class GraficoUITag extends AbstractUITag {

    /**
     * Serialization id for the tag handler.
     */
    private static final long serialVersionUID = 6666880526608788926L;

    /**
     * Parametros de inclusao do grafico
     */
    private String graphType;

    private String flashId;

    private String width;

    private String height;

    private String bgColor;

    private String divId;

    private String dataURL;

    private String settingsURL;

    /**
     * @see org.apache.struts2.views.jsp.ComponentTagSupport#getBean(
     * com.opensymphony.xwork2.util.ValueStack, javax.servlet.http.HttpServletRequest, javax.servlet.http.HttpServletResponse)
     */
    @Override
    public Component getBean(ValueStack paramValueStack, HttpServletRequest paramHttpServletRequest, HttpServletResponse paramHttpServletResponse) {

        // A new Grafico is built for each render, so no attribute values carry over between tags.
        return new Grafico(paramValueStack, paramHttpServletRequest, paramHttpServletResponse);
    }

    /**
     * @see org.apache.struts2.views.jsp.ui.AbstractUITag#populateParams()
     */
    @Override
    protected void populateParams() {

        // Common UI attributes are copied first, then the chart-specific ones.
        super.populateParams();
        // This cast holds because getBean always creates a Grafico.
        Grafico grafico = (Grafico)component;

        // Values are passed as written in the JSP, and null passes through. Expression evaluation
        // and skipping of nulls happen in Grafico.evaluateParams.
        grafico.setGraphType(this.graphType);
        grafico.setFlashId(this.flashId);
        grafico.setWidth(this.width);
        grafico.setHeight(this.height);
        grafico.setBgColor(this.bgColor);
        grafico.setDivId(this.divId);
        grafico.setDataURL(this.dataURL);
        grafico.setSettingsURL(this.settingsURL);
    }

    /**
     * @return graphType
     */
    public String getGraphType() {

        // The JSP container sets these attributes through the setters. A new chart attribute needs
        // a field and setter here, a line in populateParams, and a matching setter and parameter
        // in Grafico.
        return graphType;
    }

    /**
     * @param graphType
     */
    public void setGraphType(String graphType) {

        this.graphType = graphType;
    }

    /**
     * @return flashId
     */
    public String getFlashId() {

        return flashId;
    }

    /**
     * @param flashId
     */
    public void setFlashId(String flashId) {

        this.flashId = flashId;
    }

    /**
     * @return width
     */
    public String getWidth() {

        return width;
    }

    /**
     * @param width
     */
    public void setWidth(String width) {

        this.width = width;
    }

    /**
     * @return height
     */
    public String getHeight() {

        return height;
    }

    /**
     * @param height
     */
    public void setHeight(String height) {

        this.height = height;
    }

    /**
     * @return bgColor
     */
    public String getBgColor() {

        return bgColor;
    }

    /**
     * @param bgColor
     */
    public void setBgColor(String bgColor) {

        this.bgColor = bgColor;
    }

    /**
     * @return divId
     */
    public String getDivId() {

        return divId;
    }

    /**
     * @param divId
     */
    public void setDivId(String divId) {

        this.divId = divId;
    }

    /**
     * @return dataURL
     */
    public String getDataURL() {

        return dataURL;
    }

    /**
     * @param dataURL
     */
    public void setDataURL(String dataURL) {

        this.dataURL = dataURL;
    }

    /**
     * @return settingsURL
     */
    public String getSettingsURL() {

        return settingsURL;
    }

    /**
     * @param settingsURL
     */
    public void setSettingsURL(String settingsURL) {

        this.settingsURL = settingsURL;
    }
}
