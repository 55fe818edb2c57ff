/*
 * Struts UI component behind the graficoAMCharts tag: it collects chart attributes and passes them
 * to the graficoAmCharts template in the dashboard theme. The tag class first copies the raw
 * attribute strings in through the setters. evaluateParams then resolves each non-null one with
 * findString and stores the result as a template parameter under the same name, so the setters
 * must run before evaluation. Attributes left null are never added, so the template sees them as
 * absent.
 */
package br.com.ixvatia.bsad.framework.web.struts.amcharts.taglib.support;

import com.opensymphony.xwork2.util.ValueStack;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts2.components.UIBean;
import org.apache.struts2.views.annotations.StrutsTag;
import org.apache.struts2.views.annotations.StrutsTagAttribute;
import org.apache.struts2.views.annotations.StrutsTagSkipInheritance;

/**
 * Classe de suporte a tag &lt;graficoAMCharts&gt;
 *  
 */
@StrutsTag(name = "graficoAMCharts", tldTagClass = "br.com.ixvatia.bsad.framework.web.struts.amcharts.taglib.support.GraficoUITag", description = "Renderiza um grafico AMChart")
@StrutsTagSkipInheritance
public class Grafico extends UIBean {

    /**
     * Name returned by getDefaultTemplate; the chart markup comes from that template, not from
     * this class.
     */
    public static final String TEMPLATE = "graficoAmCharts";

    /**
     * Returned by getTheme regardless of any theme given on the tag.
     */
    public static final String THEME = "dashboard";

    /**
     * Each String field holds the attribute text exactly as written on the tag; it is resolved
     * against the value stack only in evaluateParams.
     */
    private String graphType;

    private String flashId;

    private String width;

    private String height;

    private String bgColor;

    private String divId;

    private String dataURL;

    private String settingsURL;

    public Grafico(ValueStack stack, HttpServletRequest request, HttpServletResponse response) {

        super(stack, request, response);
    }

    /**
     * Processa os parametros.
     * 
     */
    @Override
    public void evaluateParams() {

        // The parent evaluates the inherited UIBean attributes first, so the chart parameters are
        // added on top of them.
        super.evaluateParams();

        if (this.width != null) {
            // findString resolves the stored text against the value stack, so an expression on the
            // tag reaches the template as its evaluated string.
            addParameter("width", findString(this.width));
        }
        if (this.height != null) {
            addParameter("height", findString(this.height));
        }

        // Attributes marked required in their setter annotations are still only checked for null
        // here, and skipped when absent.
        if (this.graphType != null) {
            addParameter("graphType", findString(this.graphType));
        }
        if (this.flashId != null) {
            addParameter("flashId", findString(this.flashId));
        }
        if (this.bgColor != null) {
            addParameter("bgColor", findString(this.bgColor));
        }
        if (this.divId != null) {
            addParameter("divId", findString(this.divId));
        }
        if (this.dataURL != null) {
            addParameter("dataURL", findString(this.dataURL));
        }
        if (this.settingsURL != null) {
            addParameter("settingsURL", findString(this.settingsURL));
        }
    }

    @Override
    protected String getDefaultTemplate() {

        // Used when the page gives no template of its own.
        return TEMPLATE;
    }

    @Override
    public String getTheme() {

        // Overriding getTheme pins the lookup to dashboard, where the graficoAmCharts template is
        // expected to live.
        return THEME;
    }

    /**
     * Recebe o valor do atributo graphType
     * 
     * @param graphType
     */
    @StrutsTagAttribute(required = true, name = "graphType", description = "Tipo do grafico utilizado: amcolumn, amline, ampie, amradar, amstock ou amxy")
    public void setGraphType(String graphType) {

        this.graphType = graphType;
    }

    /**
     * Recebe o valor do atributo flashId
     * 
     * @param flashId
     */
    @StrutsTagAttribute(required = true, name = "flashId", description = "Identificador unico do grafico. Para uso de controles javascript.")
    public void setFlashId(String flashId) {

        this.flashId = flashId;
    }

    /**
     * Recebe o valor do atributo width
     * 
     * @param width
     */
    @StrutsTagAttribute(required = false, name = "width", description = "Largura do grafico.")
    public void setWidth(String width) {

        this.width = width;
    }

    /**
     * Recebe o valor do atributo height
     * 
     * @param height
     */
    @StrutsTagAttribute(required = false, name = "height", description = "Tamanho do grafico.")
    public void setHeight(String height) {

        this.height = height;
    }

    /**
     * Recebe o valor do atributo bgColor
     * 
     * @param bgColor
     */
    @StrutsTagAttribute(required = true, name = "bgColor", description = "Cor do fundo")
    public void setBgColor(String bgColor) {

        this.bgColor = bgColor;
    }

    /**
     * Recebe o valor do atributo divId
     * 
     * @param divId
     */
    @StrutsTagAttribute(required = true, name = "divId", description = "Identificador do div onde o grafico sera randerizado.")
    public void setDivId(String divId) {

        this.divId = divId;
    }

    /**
     * Recebe o valor do atributo dataURL
     * 
     * @param dataURL
     */
    @StrutsTagAttribute(required = true, name = "dataURL", description = "Caminho do XML de configuração.")
    public void setDataURL(String dataURL) {

        this.dataURL = dataURL;
    }

    /**
     * Recebe o valor do atributo settingsURL
     * 
     * @param settingsURL
     */
    @StrutsTagAttribute(required = true, name = "settingsURL", description = "Caminho do XML de dados.")
    public void setSettingsURL(String settingsURL) {

        this.settingsURL = settingsURL;
    }
}
