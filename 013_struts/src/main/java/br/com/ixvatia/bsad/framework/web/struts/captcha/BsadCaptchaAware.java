package br.com.ixvatia.bsad.framework.web.struts.captcha;

/**
 * Interface a ser utilizada por actions que desejam mostrar um captcha em sua pagina.
 */
public interface BsadCaptchaAware {

    /**
     * Recupera o desafio de captcha para esta requisicao. O codigo retornado sera utilizado para a geracao da imagem do desafio.
     * 
     * @return string contendo o codigo do desafio a ser utilizado na geracao da imagem.
     */
    String getChallengeCode();
}
