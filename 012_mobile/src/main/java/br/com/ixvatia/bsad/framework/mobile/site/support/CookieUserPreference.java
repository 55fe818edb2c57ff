package br.com.ixvatia.bsad.framework.mobile.site.support;

import br.com.ixvatia.bsad.framework.mobile.SiteUserPreference;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.web.util.CookieGenerator;
import org.springframework.web.util.WebUtils;

/**
 * {@link UserPreferenceRepository} que usa {@link Cookie} para ler e escrever as preferencia de {@link SiteUserPreference}.
 */
public class CookieUserPreference extends CookieGenerator implements UserPreferenceRepository {

    /**
     * Nome default do cookie.
     */
    public static final String DEFAULT_COOKIE_NAME = CookieUserPreference.class.getName() + ".USER_PREFERENCE";

    /**
     * Construtor padr達o.
     */
    public CookieUserPreference() {
        // The default name is the class name plus a suffix, e.g.
        // "br.com.ixvatia.bsad.framework.mobile.site.support.CookieUserPreference.USER_PREFERENCE".
        setCookieName(DEFAULT_COOKIE_NAME);
    }

    /**
     * Construtor padr達o.
     * 
     * @param cookieDomain o nome do dominio co cookie.
     */
    public CookieUserPreference(String cookieDomain) {
        setCookieName(DEFAULT_COOKIE_NAME);
        setCookieDomain(cookieDomain);
    }

    /**
     * Recupera a preferencia de site de um HTTP request.
     * 
     * @param request a requisi達o.
     * @return {@link SiteUserPreference#MOBILE} para mobile ou {@link SiteUserPreference#NORMAL} para site normal, ou
     *         <code>null</code> se nenhuma preferencia foi localizada ou a preferencia gravada foi invalida. Isso irar causar
     *         o site a executar o "auto descobrimento".
     */
    @Override
    public SiteUserPreference load(HttpServletRequest request) {
        Cookie cookie = WebUtils.getCookie(request, getCookieName());
        if (cookie == null || cookie.getValue() == null) {
            return null;
        }
        try {
            // valueOf matches constant names exactly and is case-sensitive. save writes name(), so
            // values this class writes always load back. Any other value becomes null, which
            // triggers auto-detection.
            return SiteUserPreference.valueOf(cookie.getValue());
        } catch (IllegalArgumentException e) {
            // valor gravado invalido
            return null;
        }
    }

    /**
     * Grava a preferencia de site em um HTTP response.
     * 
     * @param preference a preferencia de site.
     * @param request a requisicao.
     * @param response a resposta.
     */
    @Override
    public void save(SiteUserPreference preference, HttpServletRequest request, HttpServletResponse response) {
        // preference must not be null, since name() is called on it. The cookie value is the enum
        // constant name that load expects.
        addCookie(response, preference.name());
    }

}
