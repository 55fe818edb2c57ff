package br.com.ixvatia.bsad.framework.mobile.site.support;

import br.com.ixvatia.bsad.framework.mobile.SiteUserPreference;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Gerenciador de preferencia de {@link SiteUserPreference}. Usado para ler e gravar preferencia de site. Um preferencia de
 * site necessita sobrepor o comportamento de auto descoberta do dispositivo executado pelo framework.
 */
public interface UserPreferenceRepository {

    /**
     * Recupera a preferencia de site para a requisicao.
     * 
     * @param request a requisicao.
     * @return a preferencia de site atual.
     */
    SiteUserPreference load(HttpServletRequest request);

    /**
     * Salva a preferencia de um site para a resposta.
     * 
     * @param preference a preferencia.
     * @param request a requisicao.
     * @param response a resposta.
     */
    void save(SiteUserPreference preference, HttpServletRequest request, HttpServletResponse response);
}
