package br.com.ixvatia.bsad.framework.mobile.site.support;

import br.com.ixvatia.bsad.framework.mobile.SiteUserPreference;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Gerenciador de {@link SiteUserPreference}. Usado para determinar a atual preferencia do usuario.
 */
public interface UserPreferenceHandler {

    /**
     * O nome do attributo do Request que armazena o {@link SiteUserPreference} atual.
     */
    public static final String CURRENT_SITE_PREFERENCE_ATTRIBUTE = "currentSitePreference";

    /**
     * Nome do parametro que identifica a preferencia de site do usuario.
     */
    public static final String SITE_PREFERENCE_PARAMETER = "site_preference";

    /**
     * Recupera a preferencia atual do usuario. A preferencia atual pode ser recuperada de duas fontes diferentes.
     * <ul>
     * <li>Valores enviados como parametros do request via URL (GET ou POST). Por exemplo, um parametro com um nome chamado
     * <code>site_preference</code> e o valor igual a {@link SiteUserPreference#MOBILE} irra causar o gerenciador de
     * preferencia do site a salvar o valor {@link SiteUserPreference#MOBILE} como a preferencia corrente do site para o user.</li>
     * <li>Caso nenhum valor foi enviado como parametro do request, a preferencia atual do site para o user vem de valores
     * persistidos. Por exemplo, caso tenha sido salvo a preferencia {@link SiteUserPreference#MOBILE} via um banco de dados
     * ou em um cookie, o valor sera usado como preferencia prioritaria para o site da requisicao.</li>
     * </ul>
     * Alguns valores existem pros site para adicionar o nivel de customizacao, constantes e variaveis.
     * <ul>
     * <li>{@link UserPreferenceHandler#CURRENT_SITE_PREFERENCE_ATTRIBUTE}, nome do valor da preferencia salvo no parametro do
     * request.</li>
     * <li>{@link UserPreferenceHandler#SITE_PREFERENCE_PARAMETER}, nome do parametro do request utilizado pra definir o valor da
     * preferencia do site como uma query parameter. Por exemplo, com o valor padrao deste parametro, uma url
     * <code>http://site.example/?site_preference=normal</code> ira modificar a preferencia do site para
     * {@link SiteUserPreference#NORMAL}.
     * 
     * @param request a requisicao atual.
     * @param response a retorno atual.
     * @return a preferencia (caso desejado), ou <code>null</code> caso nenhuma preferencia tenha salvado anteriormente.
     */
    SiteUserPreference handleSitePreference(HttpServletRequest request, HttpServletResponse response);

}
