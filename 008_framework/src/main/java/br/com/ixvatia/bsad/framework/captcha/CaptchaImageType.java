package br.com.ixvatia.bsad.framework.captcha;

/**
 * Tipos de imagem suportados na geração do captcha.
 */
public enum CaptchaImageType {

	PNG("png", "image/png"),
	JPEG("jpeg", "image/jpeg");

	// nome do formato entregue ao ImageIO
	private final String name;

	// content-type da imagem gerada
	private final String mimeType;

	private CaptchaImageType(String name, String mimeType) {
		this.name = name;
		this.mimeType = mimeType;
	}

	/**
	 * Nome do formato da imagem (usado por <code>CaptchaImageResource</code>).
	 */
	public String getName() {
		return name;
	}

	/**
	 * Content-type da imagem.
	 */
	public String getMimeType() {
		return mimeType;
	}
}
