package br.com.ixvatia.bsad.framework.mobile.switcher.support;

import javax.servlet.http.HttpServletRequest;

/**
 * {@link SiteUrlFactory} que identifica o site pelo nome do host (ex.: <code>m.site.example</code>), mantendo esquema,
 * porta, caminho e parametros da requisicao.
 */
public class DefaultSiteUrlFactory implements SiteUrlFactory {

    private final String serverName;

    /**
     * @param serverName o nome do host do site.
     */
    public DefaultSiteUrlFactory(String serverName) {
        this.serverName = serverName;
    }

    @Override
    public boolean isRequestForSite(HttpServletRequest request) {
        return serverName.equals(request.getServerName());
    }

    @Override
    public String createSiteUrl(HttpServletRequest request) {
        StringBuilder url = new StringBuilder();
        url.append(request.getScheme()).append("://").append(serverName);
        appendPort(url, request);
        url.append(request.getRequestURI());
        appendQuery(url, request);
        return url.toString();
    }

    @Override
    public String getName() {
        return serverName;
    }

    /**
     * A porta entra na URL somente quando nao e a padrao do esquema.
     */
    static void appendPort(StringBuilder url, HttpServletRequest request) {
        int port = request.getServerPort();
        String scheme = request.getScheme();
        if (!("http".equals(scheme) && port == 80) && !("https".equals(scheme) && port == 443)) {
            url.append(':').append(port);
        }
    }

    static void appendQuery(StringBuilder url, HttpServletRequest request) {
        if (request.getQueryString() != null) {
            url.append('?').append(request.getQueryString());
        }
    }
}
