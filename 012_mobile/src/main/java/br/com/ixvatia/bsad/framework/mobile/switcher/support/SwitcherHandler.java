/*
 * The redirect contract shared by AppSwitcherHandler and SiteSwitcherHandler, which expose their
 * two URL factories.
 */
package br.com.ixvatia.bsad.framework.mobile.switcher.support;

import br.com.ixvatia.bsad.framework.mobile.SiteUserPreference;

import java.io.IOException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Redirects if needed to the mobile/normal page.
 * 
 */
public interface SwitcherHandler {

    /**
     * Returns true when a redirect was sent.
     */
    boolean handle(HttpServletRequest request, HttpServletResponse response, SiteUserPreference userPreference) throws IOException;

    SiteUrlFactory getNormalSite();

    SiteUrlFactory getMobileSite();
}
