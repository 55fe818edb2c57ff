/*
 * JSP tag handler for cabecalhoGraficoAmCharts. For each use of the tag, Struts calls getBean to
 * create a Head component and then populateParams to copy tag attributes into it. The tag declares
 * no attributes of its own, so only the inherited UI tag attributes are copied.
 */
package br.com.ixvatia.bsad.framework.web.struts.amcharts.taglib.support;

import com.opensymphony.xwork2.util.ValueStack;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts2.components.Component;
import org.apache.struts2.views.jsp.ui.AbstractUITag;

/**
 * Classe de suporte a tag &lt;cabecalhoGraficoAmCharts&gt;
 * 
 */
public class HeadUITag extends AbstractUITag {

    private static final long serialVersionUID = -5710089439392360539L;

    /**
     * No-argument constructor the JSP container uses to create the tag.
     */
    public HeadUITag() {

    }

    /*
     * (non-Javadoc)
     * 
     * @see org.apache.struts2.views.jsp.ComponentTagSupport#getBean(com.opensymphony.xwork2.util.ValueStack, javax.servlet.http.HttpServletRequest,
     * javax.servlet.http.HttpServletResponse)
     */
    @Override
    public Component getBean(ValueStack paramValueStack, HttpServletRequest paramHttpServletRequest, HttpServletResponse paramHttpServletResponse) {

        // A fresh component per call; its template and theme are fixed inside Head.
        return new Head(paramValueStack, paramHttpServletRequest, paramHttpServletResponse);
    }

    /*
     * (non-Javadoc)
     * 
     * @see org.apache.struts2.views.jsp.ui.AbstractUITag#populateParams()
     */
    @Override
    protected void populateParams() {

        // Only the inherited attributes are passed on, since Head has no setters of its own.
        super.populateParams();
    }
}
