package br.com.ixvatia.bsad.framework.mobile.switcher.support;

import javax.servlet.http.HttpServletRequest;

/**
 * Factory para {@link SiteSwitcherHandler}.
 */
public interface SiteUrlFactory {

    /**
     * Handlers call this only on the mobile factory to choose which redirect rule applies.
     */
    boolean isRequestForSite(HttpServletRequest request);

    String createSiteUrl(HttpServletRequest request);

    /**
     * Obtem o nome da factory de site. O nome deve ser unico em uma aplicacao.
     * 
     * @return o nome do site.
     */
    String getName();

}
