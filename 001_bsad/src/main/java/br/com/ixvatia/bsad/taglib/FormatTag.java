package br.com.ixvatia.bsad.taglib;

import br.com.ixvatia.bsad.util.FormatUtil;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.BodyTagSupport;

import org.apache.struts.taglib.TagUtils;

/**
* <p>
* Esta classe implementa o componente FormatTag
* </p>
*
*/

public class FormatTag extends BodyTagSupport {

  // ----------------------------------------------------- Instance Variables
    /**
     * Name of the page attribute that receives the formatted value.
     */
    private String id = null;

    /**
     * Name of the bean whose property is to be copied.
     */
    private String name = null;

    /**
     * Name of the property to be copied.
     */
    private String property = null;

    /**
     * Pattern
     */
    private String format = null;

    /**
     * Scope
     */
    private String scope = null;
    
    /**
     * Value
     */
    private String value = null;
    
    /**
     * body
     */
    private String body = null;

    /**
     * Decimals precision
     */
    private int decimals = 0;
    
    // --------------------------------------------------------------- String Constants

    private static final String MSG_IDENT_VALOR_INCONSISTENTE = "Identificação do valor inconsistente";
    private static final String MSG_VALOR_NAO_INFORMADO = "Valor não informado";
    private static final String MSG_ERRO_TIPO_DADOS_RECEBIDOS = "Dados recebidos devem ser do tipo String, Double ou Long";
    
    
  // ------------------------------------------------------------- Properties

    /**
     * Return the id.
     */
    public String getId() {
        return id;
    }

    /**
     * Set the property id, it is used to store the new property.
     * @param pId The new id
     */
    public void setId(String pId) {
        id = pId;
    }

    /**
     * Return the name.
     */
    public String getName() {
        return name;
    }


    /**
     * Set the name.
     * @param pName The new name
     */
    public void setName(String pName) {
        name = pName;
    }


    /**
     * Return the property name.
     */
    public String getProperty() {
        return property;
    }


    /**
     * Set the property name.
     * @param pProperty The new property
     */
    public void setProperty(String pProperty) {
        property = pProperty;
    }

    /**
     * Return the pattern
     */
    public String getFormat() {
        return format;
    }


    /**
     * Set the pattern
     * @param pFormat The new pattern
     */
    public void setFormat(String pFormat) {
        format = pFormat;
    }


    /**
     * Return the scope
     */
    public String getScope() {
        return scope;
    }

    /**
     * Set the scope
     * @param pScope The new scope
     */
    public void setScope(String pScope) {
        scope = pScope;
    }
    
    /**
     * Return the value
     */
    public String getValue() {
        return value;
    }

    /**
     * Value
     * @param pValue The new value
     */
    public void setValue(String pValue) {
        value = pValue;
    }

    /**
     * Decimals
     */
    public String getDecimals() {
        return String.valueOf(decimals);
    }


    /**
     * Decimals
     * @param pDecimals The new decimals
     */
    public void setDecimals(String pDecimals) {
        // A null, empty or non-numeric attribute throws NumberFormatException. For example, "2"
        // sets two decimal places.
        decimals = new Integer(pDecimals).intValue();
    }


    // --------------------------------------------------------- Public Methods


    /**
     * Prepare to process the body (defer to doAfterBody()
     *
     * @exception JspException if a JSP exception has occurred
     */
    public int doStartTag() throws JspException {
        // Buffering the body lets doAfterBody read it through bodyContent.
        body = null;
        return (EVAL_BODY_TAG);
    }

    /**
     * Remember the body tag
     *
     * @exception JspException if a JSP exception has occurred
     */
    public int doAfterBody() throws JspException {
        // bodyContent is null when the tag has no body. In that case body is left untouched.
        if (bodyContent != null) {
            body = bodyContent.getString();
            if (body != null) {
                body = body.trim();
            }

            // A body of only whitespace is treated as not supplied.
            if (body.length() < 1) {
                body = null;
            }
        }
        // The body is read only once and never re-evaluated.
        return (SKIP_BODY);
    }


    /**
     * Construct a custom object based on request parameters or beans.
     *
     * @exception JspException if a JSP exception has occurred
     */
    public int doEndTag() throws JspException {

        // At most one value source may be given: the body, a bean (name), or the value attribute.
        // For example, setting both value and name gives n = 2 and fails.
        int n = 0;
        if (body != null)
            n++;
        if (name != null )
            n++;
        if (value != null )
            n++;
            
        if (n > 1) {
            JspException e = new JspException(MSG_IDENT_VALOR_INCONSISTENTE);
            // The exception is recorded through Struts TagUtils before it is thrown, so the
            // framework's error handling can find it.
            TagUtils.getInstance().saveException(pageContext, e);
            throw e;
        }
        
        // Sources are tried in the order value, bean lookup, then body. The scope attribute
        // affects only the bean lookup.
        Object valor = value;
        
        if (valor == null && name != null)
            valor = TagUtils.getInstance().lookup(pageContext, name, property, scope);
            
        if (valor == null && body != null)
            valor = body;
            
        // This is reached when no source was given, or when the bean property resolved to null.
        if (valor == null) {
            JspException e = new JspException(MSG_VALOR_NAO_INFORMADO);
            TagUtils.getInstance().saveException(pageContext, e);
            throw e;
        }

        // Format 
        if (valor instanceof Integer)
            valor = FormatUtil.format(((Integer) valor).longValue(), format);
        else if (valor instanceof Long)
            valor = FormatUtil.format(((Long) valor).longValue(), format);
        else if (valor instanceof Short)
            valor = FormatUtil.format(((Short) valor).doubleValue(), decimals, format);
        else if (valor instanceof Double)
            valor = FormatUtil.format(((Double) valor).doubleValue(), decimals, format);
        else if (valor instanceof String)
            valor = FormatUtil.format((String) valor, format);
        else {
            // Integer and Long are formatted as whole numbers and ignore decimals. Short and
            // Double go through double and use decimals. Any other type, such as Float or
            // BigDecimal, ends up here.
            JspException e = new JspException(MSG_ERRO_TIPO_DADOS_RECEBIDOS);
            TagUtils.getInstance().saveException(pageContext, e);
            throw e;
        }
            
        // The result is always stored in page scope
        int inScope = 1;
        // 1 is the page scope. The result is stored under id there, whatever scope was given, so
        // id must be set.
        pageContext.setAttribute(id, valor, inScope);

        // Processing continues with the rest of the page.
        return (EVAL_PAGE);
    }


    /**
     * Release all allocated resources.
     */
    public void release() {

        // The attributes are reset so a pooled tag instance starts clean on reuse.
        super.release();
        id = null;
        name = null;
        property = null;
        format = null;
        scope = null;
        value = null;
        decimals = 0;
    }

}
