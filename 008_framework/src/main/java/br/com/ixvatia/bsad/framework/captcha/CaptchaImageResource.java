package br.com.ixvatia.bsad.framework.captcha;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.font.FontRenderContext;
import java.awt.font.TextLayout;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.SecureRandom;

import javax.imageio.ImageIO;

/**
 * Desenha o desafio do captcha como imagem, cada caractere girado por um ângulo aleatório (em graus)
 * entre a rotação mínima e a máxima.
 */
public class CaptchaImageResource {

	private static final SecureRandom RANDOM = new SecureRandom();

	private final String challenge;
	private final int fontSize;
	private final int margin;
	private final String imageType;
	private final int minCharRotation;
	private final int maxCharRotation;

	/**
	 * @param challenge texto a desenhar
	 * @param fontSize tamanho da fonte
	 * @param margin margem em pixels em volta do texto
	 * @param imageType nome do formato (ver <code>CaptchaImageType.getName()</code>)
	 * @param minCharRotation rotação mínima de cada caractere, em graus
	 * @param maxCharRotation rotação máxima de cada caractere, em graus
	 */
	public CaptchaImageResource(String challenge, int fontSize, int margin, String imageType, int minCharRotation, int maxCharRotation) {
		this.challenge = challenge;
		this.fontSize = fontSize;
		this.margin = margin;
		this.imageType = imageType;
		this.minCharRotation = minCharRotation;
		this.maxCharRotation = maxCharRotation;
	}

	/**
	 * Gera a imagem codificada no formato informado.
	 */
	public byte[] getImageData() {
		Font font = new Font(Font.SANS_SERIF, Font.BOLD, fontSize);
		FontRenderContext frc = new FontRenderContext(null, true, true);

		// Cada caractere ocupa uma célula quadrada do tamanho da fonte, para caber girado
		char[] chars = challenge.toCharArray();
		int width = chars.length * fontSize + 2 * margin;
		int height = fontSize + 2 * margin;

		BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = image.createGraphics();
		g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		g.setColor(Color.WHITE);
		g.fillRect(0, 0, width, height);
		g.setFont(font);

		for (int i = 0; i < chars.length; i++) {
			TextLayout layout = new TextLayout(String.valueOf(chars[i]), font, frc);
			int angle = minCharRotation + RANDOM.nextInt(Math.max(maxCharRotation - minCharRotation, 0) + 1);
			double cx = margin + i * fontSize + fontSize / 2.0;
			double cy = margin + fontSize / 2.0;

			AffineTransform saved = g.getTransform();
			g.rotate(Math.toRadians(angle), cx, cy);
			g.setColor(new Color(RANDOM.nextInt(128), RANDOM.nextInt(128), RANDOM.nextInt(128)));
			layout.draw(g, (float)(cx - layout.getAdvance() / 2), (float)(cy + (layout.getAscent() - layout.getDescent()) / 2));
			g.setTransform(saved);
		}
		g.dispose();

		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			if (!ImageIO.write(image, imageType, out)) {
				throw new IllegalArgumentException("Tipo de imagem não suportado: " + imageType);
			}
		}
		catch (IOException e) {
			throw new IllegalStateException(e.getMessage(), e);
		}
		return out.toByteArray();
	}
}
