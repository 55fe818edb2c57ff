/*
 * Redirects requests between a normal and a mobile site, based on the device and the user's site
 * preference. Two SiteUrlFactory instances tell whether a request targets the mobile site and
 * build the target URL. On the mobile site, only a NORMAL preference causes a redirect to the
 * normal site. Elsewhere, a mobile device with no preference, or any device with a MOBILE
 * preference, is sent to the mobile site. true means sendRedirect was called.
 */
package br.com.ixvatia.bsad.framework.mobile.switcher.support;

import br.com.ixvatia.bsad.framework.mobile.Device;
import br.com.ixvatia.bsad.framework.mobile.MobileUtils;
import br.com.ixvatia.bsad.framework.mobile.SiteUserPreference;

import java.io.IOException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Redirects if needed to the mobile/normal page.
 * 
 */
public class SiteSwitcherHandler implements SwitcherHandler {

    private static final Logger LOGGER = LoggerFactory.getLogger(SiteSwitcherHandler.class);

    private final SiteUrlFactory normalSiteFactory;
    private final SiteUrlFactory mobileSiteFactory;

    /**
     * Both site values are logged and wrapped in DefaultSiteUrlFactory instances.
     */
    public SiteSwitcherHandler(String normalSite, String mobileSite) {
        LOGGER.info("Tentando criar {}...", SiteSwitcherHandler.class.getSimpleName());
        LOGGER.info("NormalSite={}, MobileSite={}", normalSite, mobileSite);
        SiteUrlFactory normalUrl = new DefaultSiteUrlFactory(normalSite);
        SiteUrlFactory mobileUrl = new DefaultSiteUrlFactory(mobileSite);
        this.normalSiteFactory = normalUrl;
        this.mobileSiteFactory = mobileUrl;
        LOGGER.info("{} criado com sucesso.", SiteSwitcherHandler.class.getSimpleName());
    }

    /**
     * Uses the supplied factories directly, without logging.
     */
    public SiteSwitcherHandler(SiteUrlFactory normalSite, SiteUrlFactory mobileSite) {
        this.normalSiteFactory = normalSite;
        this.mobileSiteFactory = mobileSite;
    }

    /**
     * Verifica o device atual e a preferencia do site e (caso aplicavel) redireciona.
     */
    @Override
    public boolean handle(HttpServletRequest request, HttpServletResponse response, SiteUserPreference userPreference)
            throws IOException {
        // The mobile-site test comes first, so a mobile-site request is never redirected back to
        // the mobile site.
        if (mobileSiteFactory.isRequestForSite(request)) {
            if (userPreference == SiteUserPreference.NORMAL) {
                String siteUrl = normalSiteFactory.createSiteUrl(request);
                // The URL is encoded for session tracking, if needed, before the redirect.
                String redirectURL = response.encodeRedirectURL(siteUrl);
                response.sendRedirect(redirectURL);
                return true;
            }
        } else {
            // The device is only looked up for requests outside the mobile site.
            Device device = MobileUtils.getRequiredCurrentDevice(request);
            // Read as (mobile && null) || MOBILE. A NORMAL preference keeps even a mobile device
            // on the normal site.
            if (device.isMobile() && userPreference == null || userPreference == SiteUserPreference.MOBILE) {
                String siteUrl = mobileSiteFactory.createSiteUrl(request);
                String redirectUrl = response.encodeRedirectURL(siteUrl);
                response.sendRedirect(redirectUrl);
                return true;
            }
        }
        // No redirect was sent, so the response is left untouched.
        return false;
    }

    @Override
    public SiteUrlFactory getNormalSite() {
        return normalSiteFactory;
    }

    @Override
    public SiteUrlFactory getMobileSite() {
        return mobileSiteFactory;
    }
}
