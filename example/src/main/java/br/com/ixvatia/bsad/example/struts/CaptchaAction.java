/*
 * Serves the challenge image under the captcha result and supplies the challenge code through
 * BsadCaptchaAware.
 */
package br.com.ixvatia.bsad.example.struts;

import br.com.ixvatia.bsad.framework.web.struts.captcha.BsadCaptchaAware;

import com.opensymphony.xwork2.ActionSupport;

/**
 * Imagem do desafio (result "captcha").
 */
public class CaptchaAction extends ActionSupport implements BsadCaptchaAware {

	private static final long serialVersionUID = 1L;

	@Override
	public String getChallengeCode() {
		return "K7PX2";
	}
}
