package br.com.ixvatia.bsad.framework.view.component;

import java.io.IOException;
import java.security.SecureRandom;

import javax.faces.component.FacesComponent;
import javax.faces.component.html.HtmlInputText;
import javax.faces.context.FacesContext;
import javax.faces.context.ResponseWriter;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

@FacesComponent("br.com.ixvatia.bsad.framework.view.components.jsf.captcha")
/**
 * Componente gráfico que renderiza o próprio campo do captcha na interface JSF.
 * 
 */
public class BSADCaptchaComponent extends HtmlInputText {

	public static final String CAPTCHA_SESSION_TAG = "bsad.captcha.tag";

	private static final SecureRandom RANDOM = new SecureRandom();

	/**
	 * Gerador básico de números inteiros aleatórios (min inclusivo, max exclusivo)
	 */
	public static int randomInt(int min, int max) {
		return (int)(RANDOM.nextDouble() * (max - min) + min);
	}

	/**
	 * Gerador básico de strings aleatórias de letras minúsculas
	 */
	public static String randomString(int min, int max) {
		int num = randomInt(min, max);
		byte b[] = new byte[num];
		for (int i = 0; i < num; i++) {
			b[i] = (byte)randomInt('a', 'z');
		}
		return new String(b);
	}

	@Override
	public void encodeEnd(FacesContext context) throws IOException {
		HttpServletRequest request = (HttpServletRequest)context.getExternalContext().getRequest();

		// Caminhos base do servlet para a imagem (image-url) e para os wavs (audio-path);
		// na ausência dos atributos, usa os caminhos padrão do contexto.
		String captchaImageServlet = (String)getAttributes().get("image-url");
		if (captchaImageServlet == null) {
			captchaImageServlet = request.getContextPath() + "/bsad/captcha/captcha.png";
		}
		String captchaAudioServlet = (String)getAttributes().get("audio-path");
		if (captchaAudioServlet == null) {
			captchaAudioServlet = request.getContextPath() + "/bsad/captcha/";
		}
		String value = (String)getAttributes().get("value");
		Object audio = getAttributes().get("audio");
		Boolean renderAudio = Boolean.valueOf(((audio != null) ? audio.toString() : null));

		// Geração da string e atribuição na sessão para conferência posterior
		HttpSession session = (HttpSession)context.getExternalContext().getSession(true);
		session.setAttribute(CAPTCHA_SESSION_TAG, randomString(4, 6));

		// Grava na resposta o HTML/Javascript do componente
		ResponseWriter writer = context.getResponseWriter();

		// Id fixo do componente, usado pelo filtro e pelo validador para localizar o valor
		setId("j_captcha");
		String clientId = getClientId(context);

		// Contêiner de todo o componente gráfico
		writer.startElement("div", null);
		writer.writeAttribute("class", "bsad-captcha", null);

		// Mapeia campo(s) de audio
		if (renderAudio) {
			writer.startElement("audio", null);
			writer.writeAttribute("id", "capAudio", null);
			writer.writeAttribute("src", captchaAudioServlet + randomString(3, 10) + ".wav", null);
			writer.endElement("audio");
		}

		writer.startElement("div", null);
		writer.writeAttribute("class", "bsad-captcha-div", null);

		writer.startElement("div", null);
		writer.writeAttribute("class", "bsad-captcha-img", null);

		// Campo de imagem (servlet)
		writer.startElement("img", null);
		writer.writeAttribute("id", "capImg", null);
		writer.writeAttribute("src", captchaImageServlet, null);
		writer.endElement("img");

		writer.endElement("div");

		// Campo de texto e validações
		writer.startElement("input", null);
		writer.writeAttribute("id", "j_captcha", null);
		writer.writeAttribute("name", clientId, null);
		writer.writeAttribute("required", "true", null);
		writer.writeAttribute("type", "text", null);
		writer.writeAttribute("class", "bsad-captcha-input", null);
		if (value != null) {
			writer.writeAttribute("value", value, "value");
		}
		writer.endElement("input");

		// Botões extras: atualizar e, se houver áudio, tocar
		writer.startElement("button", null);
		writer.writeAttribute("class", "bsad-captcha-atualizar", null);
		writer.writeAttribute("onClick", "document.getElementById('capImg').src = '" + captchaImageServlet + "?reload=true&code=' + Math.random(); "
			+ ((renderAudio) ? "document.getElementById('capAudio').src = '" + captchaAudioServlet + "' + Math.random()+'.wav'; " : "") + "return false;", null);
		writer.endElement("button");

		if (renderAudio) {
			writer.startElement("button", null);
			writer.writeAttribute("class", "bsad-captcha-audio", null);
			writer.writeAttribute("onClick", "document.getElementById('capAudio').play(); return false;", null);
			writer.endElement("button");
		}

		writer.endElement("div");

		writer.endElement("div");
	}

	@Override
	public String getFamily() {
		return "javax.faces.Input";
	}

}
