/*
 * Turns arbitrary values into trace-log text. Nulls, strings, classes, methods, maps, map entries,
 * collections, arrays, servlet requests, responses and sessions, and the listed excluded class
 * names all get Spring's default styling. Throwables become their full stack trace. Any other
 * object is dumped field by field through reflection.
 */
package br.com.ixvatia.bsad.framework.core.style;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.commons.lang.exception.ExceptionUtils;
import org.springframework.core.style.DefaultValueStyler;

/**
 * It is specialization of {@code DefaultValueStyler} to support tracing
 * logging.
 * 
 */
public class ApplicationValueStyler extends DefaultValueStyler {

    /**
     * This classes will be printed on trace, but they should not be styled with reflection.
     */
    private static final List<String> EXCLUDED_TRACING_CLASSES = Arrays
            .asList("com.opensymphony.xwork2.ActionInvocation");

    /*
     * (non-Javadoc)
     * @see org.springframework.core.style.DefaultValueStyler#style(java.lang.Object)
     */
    @Override
    public String style(final Object value) {
        // Null is tested first, so the getClass calls in this and later branches never see null.
        if (value == null || value instanceof String || value instanceof Class || value instanceof Method
                || value instanceof Map || value instanceof Map.Entry || value instanceof Collection
                || value.getClass().isArray()) {
            return super.style(value);
        }
        else if (value instanceof HttpServletRequest || value instanceof HttpServletResponse
                || value instanceof HttpSession) {
            // Servlet objects take default styling rather than the reflective field dump of the
            // last branch.
            return super.style(value);
        } else if (value instanceof Throwable) {
            final Throwable exception = (Throwable) value;
            return ExceptionUtils.getFullStackTrace(exception);
        }
        else if (EXCLUDED_TRACING_CLASSES.contains(value.getClass().getName())) {
            return super.style(value);
        }
        else {
            return styleObject(value);
        }
    }

    /**
     * Style a type with reflection.
     */
    private String styleObject(final Object value) {
        return ToStringBuilder.reflectionToString(value);
    }
}
