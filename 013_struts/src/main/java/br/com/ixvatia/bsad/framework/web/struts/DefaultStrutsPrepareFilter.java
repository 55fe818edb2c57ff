/*
 * Sets up the Struts prepare filter after trying to switch off FreeMarker's own logging, then
 * hands the parent init a wrapped FilterConfig instead of the real one. The wrapper passes the
 * filter name and servlet context through unchanged. It answers the "config" init parameter with
 * META-INF/struts2/struts.xml when the deployment gives no value, and always lists "config" among
 * the parameter names so the parent sees it.
 */
package br.com.ixvatia.bsad.framework.web.struts;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;

import javax.servlet.Filter;
import javax.servlet.FilterConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;

import org.apache.commons.collections.iterators.IteratorEnumeration;
import org.apache.struts2.dispatcher.ng.filter.StrutsPrepareFilter;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Struts prepare filter que desabilita o logger do freemarker (caso possua) e
 * inclui como parametro do filtro a localizacao do arquivo de configuracao
 * padrao do struts.
 */
public class DefaultStrutsPrepareFilter extends StrutsPrepareFilter implements Filter {

    private static final Logger LOG = LoggerFactory.getLogger(DefaultStrutsPrepareFilter.class);

    public void init(final FilterConfig filterConfig) throws ServletException {

        // Tenta desabilitar o logger do freemarker.
        // Apenas reclama no log, nao para a aplicacao.
        try {
            // This runs before super.init at the end of this method; any exception is only logged,
            // so filter startup goes on either way.
            freemarker.log.Logger.selectLoggerLibrary(freemarker.log.Logger.LIBRARY_NONE);
            LOG.info("Logger do freemark desabilitado.");
        } catch (Exception ex) {
            LOG.info("Erro ao desabilitar logger do freemark", ex);
        }

        final FilterConfig targetConfig = filterConfig;
        final FilterConfig proxyConfig = new FilterConfig() {

            public String getInitParameter(String paramName) {
                String value = targetConfig.getInitParameter(paramName);

                // Only a missing value is replaced, and the name match ignores case, so asking for
                // "CONFIG" also gets the default; a config value declared in the deployment always
                // wins.
                if (value == null && "config".equalsIgnoreCase(paramName)) {
                    value = "META-INF/struts2/struts.xml";
                }
                return value;
            }

            public String getFilterName() {
                return targetConfig.getFilterName();
            }

            public ServletContext getServletContext() {
                return targetConfig.getServletContext();
            }

            @SuppressWarnings("unchecked")
            public Enumeration<String> getInitParameterNames() {

                // The list is rebuilt from the wrapped config on every call, so later calls see
                // the same names plus "config".
                List<String> paramNames = Collections.synchronizedList(new ArrayList<String>());

                Enumeration<String> e = targetConfig.getInitParameterNames();

                while (e.hasMoreElements()) {
                    paramNames.add(e.nextElement());
                }

                // contains is case-sensitive, so a declared "Config" still gets a separate
                // "config" entry appended.
                if (!paramNames.contains("config")) {
                    paramNames.add("config");
                }

                // IteratorEnumeration adapts the list iterator to the Enumeration the servlet API
                // expects; its raw type is why the unchecked warning is suppressed.
                return new IteratorEnumeration(paramNames.iterator());
            }

        };

        // The parent filter reads its settings only through proxyConfig, so the default config
        // location takes effect here.
        super.init(proxyConfig);
    }
}
