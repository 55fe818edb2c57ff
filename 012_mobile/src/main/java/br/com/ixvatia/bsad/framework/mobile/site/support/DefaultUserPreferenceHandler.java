package br.com.ixvatia.bsad.framework.mobile.site.support;

import br.com.ixvatia.bsad.framework.mobile.SiteUserPreference;

import java.util.Locale;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * {@link UserPreferenceHandler} padrao: a preferencia enviada no parametro {@link #SITE_PREFERENCE_PARAMETER} e gravada
 * no repositorio; sem ela, a preferencia gravada anteriormente e carregada. O resultado fica no atributo
 * {@link #CURRENT_SITE_PREFERENCE_ATTRIBUTE} do request.
 */
public class DefaultUserPreferenceHandler implements UserPreferenceHandler {

    private final UserPreferenceRepository userPreferenceRepository;

    /**
     * @param userPreferenceRepository o repositorio da preferencia (ex.: {@link CookieUserPreference}).
     */
    public DefaultUserPreferenceHandler(UserPreferenceRepository userPreferenceRepository) {
        this.userPreferenceRepository = userPreferenceRepository;
    }

    @Override
    public SiteUserPreference handleSitePreference(HttpServletRequest request, HttpServletResponse response) {
        SiteUserPreference preference = getPreferenceParameter(request);
        if (preference != null) {
            userPreferenceRepository.save(preference, request, response);
        } else {
            preference = userPreferenceRepository.load(request);
        }
        request.setAttribute(CURRENT_SITE_PREFERENCE_ATTRIBUTE, preference);
        return preference;
    }

    /**
     * Valor do parametro (ex.: <code>normal</code> ou <code>mobile</code>), ou <code>null</code> se ausente ou invalido.
     */
    private SiteUserPreference getPreferenceParameter(HttpServletRequest request) {
        String value = request.getParameter(SITE_PREFERENCE_PARAMETER);
        if (value == null) {
            return null;
        }
        try {
            return SiteUserPreference.valueOf(value.toUpperCase(Locale.ENGLISH));
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
