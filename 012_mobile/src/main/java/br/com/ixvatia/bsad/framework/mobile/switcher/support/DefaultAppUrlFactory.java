package br.com.ixvatia.bsad.framework.mobile.switcher.support;

import javax.servlet.http.HttpServletRequest;

/**
 * {@link SiteUrlFactory} que identifica a aplicacao pelo context path (ex.: <code>/app-mobile</code>) no mesmo host,
 * mantendo o restante do caminho e os parametros da requisicao.
 */
public class DefaultAppUrlFactory implements SiteUrlFactory {

    private final String contextPath;

    /**
     * @param contextPath o context path da aplicacao.
     */
    public DefaultAppUrlFactory(String contextPath) {
        this.contextPath = contextPath;
    }

    @Override
    public boolean isRequestForSite(HttpServletRequest request) {
        return contextPath.equals(request.getContextPath());
    }

    @Override
    public String createSiteUrl(HttpServletRequest request) {
        StringBuilder url = new StringBuilder();
        url.append(request.getScheme()).append("://").append(request.getServerName());
        DefaultSiteUrlFactory.appendPort(url, request);
        url.append(contextPath).append(request.getRequestURI().substring(request.getContextPath().length()));
        DefaultSiteUrlFactory.appendQuery(url, request);
        return url.toString();
    }

    @Override
    public String getName() {
        return contextPath;
    }
}
