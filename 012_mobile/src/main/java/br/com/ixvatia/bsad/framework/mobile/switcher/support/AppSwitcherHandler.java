/*
 * Decides whether a request should be redirected between the normal and the mobile application,
 * using two SiteUrlFactory instances. A request aimed at the mobile app is sent to the normal app
 * only when the user prefers NORMAL. Any other request is sent to the mobile app when the device
 * is mobile and no preference is set, or when the preference is MOBILE. handle returns true only
 * when a redirect was sent.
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
public class AppSwitcherHandler implements SwitcherHandler {

    private static final Logger LOGGER = LoggerFactory.getLogger(AppSwitcherHandler.class);

    private final SiteUrlFactory normalSiteFactory;
    private final SiteUrlFactory mobileSiteFactory;

    /**
     * Each application value is wrapped in a DefaultAppUrlFactory, and both values are logged.
     */
    public AppSwitcherHandler(String normalApp, String mobileApp) {
        LOGGER.info("Tentando criar {}...", AppSwitcherHandler.class.getSimpleName());
        LOGGER.info("NormalSite={}, MobileSite={}", normalApp, mobileApp);
        SiteUrlFactory normalUrl = new DefaultAppUrlFactory(normalApp);
        SiteUrlFactory mobileUrl = new DefaultAppUrlFactory(mobileApp);
        this.normalSiteFactory = normalUrl;
        this.mobileSiteFactory = mobileUrl;
        LOGGER.info("{} criado com sucesso.", AppSwitcherHandler.class.getSimpleName());
    }

    /**
     * Takes ready-made factories as given, with no logging.
     */
    public AppSwitcherHandler(SiteUrlFactory normalSite, SiteUrlFactory mobileSite) {
        this.normalSiteFactory = normalSite;
        this.mobileSiteFactory = mobileSite;
    }

    /**
     * Verifica o device atual e a preferencia do site e (caso aplicavel) redireciona.
     */
    @Override
    public boolean handle(HttpServletRequest request, HttpServletResponse response, SiteUserPreference userPreference)
            throws IOException {
        // Checked first, so a request already on the mobile app is never redirected to the mobile
        // app again.
        if (mobileSiteFactory.isRequestForSite(request)) {
            if (userPreference == SiteUserPreference.NORMAL) {
                String siteUrl = normalSiteFactory.createSiteUrl(request);
                // encodeRedirectURL may add session tracking to the URL before sendRedirect.
                String redirectURL = response.encodeRedirectURL(siteUrl);
                response.sendRedirect(redirectURL);
                return true;
            }
        } else {
            // The device is only read on this branch.
            Device device = MobileUtils.getRequiredCurrentDevice(request);
            // && binds tighter than ||. A mobile device with no preference redirects, a desktop
            // with MOBILE redirects, and a mobile device with NORMAL stays.
            if (device.isMobile() && userPreference == null || userPreference == SiteUserPreference.MOBILE) {
                String siteUrl = mobileSiteFactory.createSiteUrl(request);
                String redirectUrl = response.encodeRedirectURL(siteUrl);
                response.sendRedirect(redirectUrl);
                return true;
            }
        }
        // Reached when no redirect was sent, for example a mobile-app request whose preference is
        // null or MOBILE.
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
