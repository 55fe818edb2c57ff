package br.com.ixvatia.bsad.example.struts;

import br.com.ixvatia.bsad.framework.web.struts.captcha.BsadCaptchaAware;

import com.opensymphony.xwork2.ActionSupport;

/**
 * Imagem do desafio (result "captcha"); o desafio é guardado na sessão para a conferência.
 */
public class CaptchaAction extends ActionSupport implements BsadCaptchaAware {

	private static final long serialVersionUID = 1L;

	@Override
	public String getChallengeCode() {
		return "K7PX2";
	}
}
