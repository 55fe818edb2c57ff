/*
 * Exercises the captcha end to end over HTTP through Navegador: the JSF form and its validator,
 * the image and audio servlet, and the filter that checks a posted code. The expected code is read
 * directly from the server-side session rather than recovered from the image. One server is shared
 * by every test through the class-level start and stop. Each test first loads the form page, which
 * creates the session and its code, and later calls depend on the JSESSIONID cookie that Navegador
 * kept from that response.
 */
package br.com.ixvatia.bsad.example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.net.URLEncoder;

import javax.imageio.ImageIO;
import javax.sound.sampled.AudioSystem;

import org.eclipse.jetty.server.session.SessionHandler;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import br.com.ixvatia.bsad.framework.view.component.BSADCaptchaComponent;

/**
 * Captcha (008) na aplicação de exemplo: componente JSF e validador, servlet de imagem/áudio e filtro.
 */
public class CaptchaTest {

	private static ExampleServer server;

	@BeforeClass
	public static void start() throws Exception {
		server = ExampleServer.start();
	}

	@AfterClass
	public static void stop() throws Exception {
		server.stop();
	}

	/** Código guardado na sessão do navegador. */
	private static String codigo(Navegador navegador) {
		// Must be called after a request whose response set JSESSIONID, because the cookie value
		// is what the id manager maps back to the session holding the code.
		SessionHandler sessions = server.getWebApp().getSessionHandler();
		String id = sessions.getSessionIdManager().getId(navegador.cookies.get("JSESSIONID"));
		return (String) sessions.getSession(id).getAttribute(BSADCaptchaComponent.CAPTCHA_SESSION_TAG);
	}

	private static String formulario(Navegador navegador, String pagina, String resposta) throws Exception {
		// Keeps only the ViewState value by replacing the whole page with the first capture group;
		// if the page has no ViewState field, replaceAll finds no match and returns the page
		// unchanged.
		String viewState = pagina.replaceAll("(?s).*name=\"javax.faces.ViewState\"[^>]*value=\"([^\"]+)\".*", "$1");
		// The field names are written already URL-encoded (form%3A is "form:"); only the ViewState
		// is encoded here because its value can hold reserved characters.
		return navegador.post(server.getBaseUrl() + "captcha/formulario.xhtml", "form=form&form%3Aj_captcha=" + resposta
				+ "&form%3Aenviar=Enviar&javax.faces.ViewState=" + URLEncoder.encode(viewState, "UTF-8"));
	}

	@Test
	public void componenteJsfEValidador() throws Exception {
		Navegador navegador = new Navegador();
		String pagina = navegador.get(server.getBaseUrl() + "captcha/formulario.xhtml");
		assertTrue(pagina, pagina.contains("<img id=\"capImg\" src=\"/bsad/captcha/captcha.png\"")
				&& pagina.contains("<input id=\"j_captcha\" name=\"form:j_captcha\"") && pagina.contains("class=\"bsad-captcha-atualizar\"")
				&& pagina.contains("class=\"bsad-captcha-audio\"") && pagina.contains("<audio id=\"capAudio\" src=\"/bsad/captcha/"));
		String codigo = codigo(navegador);
		// The code is four or five lowercase letters from a to y, for example "kbmq" or "tahwe".
		assertTrue(codigo, codigo.matches("[a-y]{4,5}"));

		// Three posts in order: an empty answer is rejected as missing, the code plus an extra "x"
		// is rejected as wrong, and then the session's code is accepted.
		pagina = formulario(navegador, pagina, "");
		assertTrue(pagina, pagina.contains("Captcha não informado!") && !pagina.contains("Captcha aceito"));
		pagina = formulario(navegador, pagina, codigo + "x");
		assertTrue(pagina, pagina.contains("Captcha incorreto!") && !pagina.contains("Captcha aceito"));
		// The code is read from the session again instead of reusing the earlier value, so the
		// accepted case posts whatever code the session holds at that moment.
		pagina = formulario(navegador, pagina, codigo(navegador));
		assertTrue(pagina, pagina.contains("Captcha aceito") && !pagina.contains("Captcha incorreto!"));
	}

	@Test
	public void imagemEAudioDoCodigoDaSessao() throws Exception {
		Navegador navegador = new Navegador();
		navegador.get(server.getBaseUrl() + "captcha/formulario.xhtml");
		String codigo = codigo(navegador);

		navegador.get(server.getBaseUrl() + "bsad/captcha/captcha.png");
		assertEquals(200, navegador.status);
		BufferedImage imagem = ImageIO.read(new ByteArrayInputStream(navegador.corpo));
		// fonte 70 por caractere e margem 10
		assertEquals(codigo.length() * 70 + 20, imagem.getWidth());
		assertEquals(90, imagem.getHeight());

		// reload=true makes the servlet generate a new code in the session, so the next image is
		// sized from the new code's length.
		navegador.get(server.getBaseUrl() + "bsad/captcha/captcha.png?reload=true");
		String novo = codigo(navegador);
		assertNotEquals(codigo, novo);
		assertEquals(novo.length() * 70 + 20, ImageIO.read(new ByteArrayInputStream(navegador.corpo)).getWidth());

		// o áudio junta o .wav de cada letra do código
		navegador.get(server.getBaseUrl() + "bsad/captcha/abc.wav");
		assertEquals("audio/wav", navegador.cabecalho("Content-Type"));
		long quadros = 0;
		for (char letra : novo.toCharArray()) {
			// Sums the frame lengths of the per-letter files, read from a path relative to the
			// working directory, so the test must run from the example module's root.
			quadros += AudioSystem.getAudioInputStream(new File("src/main/webapp/WEB-INF/captcha/" + letra + ".wav")).getFrameLength();
		}
		assertEquals(quadros, AudioSystem.getAudioInputStream(new ByteArrayInputStream(navegador.corpo)).getFrameLength());
	}

	@Test
	public void filtroConfereCodigoEnviado() throws Exception {
		Navegador navegador = new Navegador();
		navegador.get(server.getBaseUrl() + "captcha/formulario.xhtml");
		// A correct code posted to the page behind the filter passes through to the page itself.
		String pagina = navegador.post(server.getBaseUrl() + "captcha/confirmar.jsp", "form%3Aj_captcha=" + codigo(navegador));
		assertTrue(pagina, navegador.status == 200 && pagina.contains("Captcha confirmado."));

		// errado (o código já saiu da sessão): 403 seguido do redirecionamento à origem, que o contêiner envia como 302
		navegador.conexaoExtra = "Referer: " + server.getBaseUrl() + "captcha/formulario.xhtml";
		// Sent after the previous check consumed the code, with a Referer header, so the filter's
		// rejection ends as a 302 back to the Referer.
		navegador.post(server.getBaseUrl() + "captcha/confirmar.jsp", "form%3Aj_captcha=abcd");
		assertEquals(302, navegador.status);
		assertEquals(server.getBaseUrl() + "captcha/formulario.xhtml", navegador.cabecalho("Location"));
		// ausente e sem origem: volta ao contexto da aplicação
		navegador.conexaoExtra = null;
		navegador.get(server.getBaseUrl() + "captcha/formulario.xhtml");
		// A new form load starts a new code; the post has no captcha field and no Referer, so the
		// redirect goes to the application root.
		navegador.post(server.getBaseUrl() + "captcha/confirmar.jsp", "outro=1");
		assertEquals(302, navegador.status);
		assertEquals(server.getBaseUrl(), navegador.cabecalho("Location"));
	}
}
