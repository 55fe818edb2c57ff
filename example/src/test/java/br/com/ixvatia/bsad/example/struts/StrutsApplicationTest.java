/*
 * Checks the Struts 2 integration in the example webapp: the prepare filter, chart tags and their
 * data actions, captcha, PDF and JSON results, the exception interceptor, and messages kept across
 * a redirect. One server is shared by the class. The get helper does not follow redirects and
 * accepts only a 200 or a 302, so any other status fails with the path as the message; page
 * decodes a 200 body as UTF-8.
 */
package br.com.ixvatia.bsad.example.struts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.imageio.ImageIO;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import br.com.ixvatia.bsad.example.ExampleServer;
import br.com.ixvatia.bsad.framework.web.struts.DefaultStrutsPrepareFilter;

/**
 * Struts 2 (bsad-struts) na aplicação de exemplo: filtro, tags de gráfico, results e interceptors.
 */
public class StrutsApplicationTest {

	private static ExampleServer server;

	@BeforeClass
	public static void start() throws Exception {
		server = ExampleServer.start();
	}

	@AfterClass
	public static void stop() throws Exception {
		server.stop();
	}

	/** GET; devolve o conteúdo (e o tipo em contentType[0], o Set-Cookie em contentType[1]). */
	static byte[] get(String path, String cookie, String... contentType) throws Exception {
		HttpURLConnection con = (HttpURLConnection) new URL(server.getBaseUrl() + path).openConnection();
		con.setInstanceFollowRedirects(false);
		if (cookie != null) {
			con.setRequestProperty("Cookie", cookie);
		}
		// The expected value is 302 when the actual code is 302 and 200 otherwise, so only these
		// two codes pass.
		assertEquals(path, con.getResponseCode() == 302 ? 302 : 200, con.getResponseCode());
		if (contentType.length > 0) {
			// When the out array is given it needs at least two slots; slot 0 joins the content
			// type and Location with a space, and a missing header shows as "null".
			contentType[0] = con.getContentType() + " " + con.getHeaderField("Location");
			contentType[1] = con.getHeaderField("Set-Cookie");
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// For a 302 this reads the redirect response's own body, since redirects are not followed.
		try (InputStream in = con.getInputStream()) {
			byte[] buffer = new byte[8192];
			for (int n; (n = in.read(buffer)) > 0;) {
				out.write(buffer, 0, n);
			}
		}
		return out.toByteArray();
	}

	static String page(String path) throws Exception {
		return new String(get(path, null), "UTF-8");
	}

	@Test
	public void sobePeloFiltroDoBsadComAConfiguracaoPadrao() throws Exception {
		// The filter registered as "strutsPrepare" must be the framework's own prepare filter
		// class.
		assertTrue(server.getWebApp().getServletHandler().getFilter("strutsPrepare").getFilter() instanceof DefaultStrutsPrepareFilter);
		// a action estende bsad-default, que estende json-default e jasperreports-default
		assertTrue(page("struts/mensagens.action").contains("<title>Mensagens</title>"));
	}

	@Test
	public void tagsDeGraficoComAUrlDosDados() throws Exception {
		String html = page("struts/graficos.action");
		assertTrue(html, html.contains("src=\"/webjars/swfobject/2.2/swfobject.js\""));
		assertTrue(html, html.contains("swfobject.embedSWF(\"/amcharts/amline/amline.swf\", \"graficoLinhas\""));
		// In the Java regex "\\\\/" matches the text "\/", the JSON-escaped slash in the script;
		// the amCharts data URL ends with "?tipo=amcharts", while the next pattern's URL carries
		// no query.
		assertTrue(html, html.matches("(?s).*data_file: encodeURIComponent\\(\"\\\\/struts/dadosGrafico.action[^\"]*\\?tipo=amcharts\"\\).*"));
		assertTrue(html, html.matches("(?s).*\\{\"data-file\": encodeURIComponent\\(\"\\\\/struts/dadosGrafico.action[^\"?]*\"\\)\\}.*"));
		assertTrue(html, html.contains("src=\"/webjars/jqplot/1.0.8r1250/jquery.jqplot.min.js\""));
		assertTrue(html, html.contains("src=\"/webjars/jqplot/1.0.8r1250/plugins/jqplot.pieRenderer.js\""));
		// Pie data is a series of label and value pairs, here Sim 7 and Não 3.
		assertTrue(html, html.contains("$.jqplot(\"graficoPizza\", [[[\"Sim\",7],[\"Não\",3]]], {"));
		assertTrue(html, html.contains("\"seriesDefaults\":{\"renderer\":$.jqplot.PieRenderer}"));
		// os scripts que as tags pedem são servidos pelos webjars
		assertTrue(page("webjars/jqplot/1.0.8r1250/plugins/jqplot.pieRenderer.js").contains("PieRenderer"));
	}

	@Test
	public void dadosDoGraficoEmXmlAmChartsOuJsonOfc() throws Exception {
		String[] tipo = new String[2];
		String xml = new String(get("struts/dadosGrafico.action?tipo=amcharts", null, tipo), "UTF-8");
		assertTrue(tipo[0], tipo[0].startsWith("text/xml"));
		// Whitespace between tags is removed before comparing, so only the XML structure and
		// values count.
		assertEquals("<chart><series><value xid=\"0\">Jan</value><value xid=\"1\">Fev</value></series><graphs><graph gid=\"0\">"
				+ "<value xid=\"0\">10</value><value xid=\"1\">15</value></graph></graphs></chart>", xml.replaceAll(">\\s+<", "><"));
		// Without the tipo parameter the same action answers in JSON instead of XML.
		String json = new String(get("struts/dadosGrafico.action", null, tipo), "UTF-8");
		assertTrue(tipo[0], tipo[0].startsWith("application/json"));
		assertEquals("{\"x_axis\":{\"colour\":\"#CC0000\",\"grid-colour\":\"#F0F0F0\",\"labels\":{\"colour\":\"#333333\","
				+ "\"labels\":[\"Jan\",\"Fev\"],\"rotation\":\"diagonal\",\"size\":11}}}", json);
		String jqplot = page("struts/dadosJqPlot.action");
		assertTrue(jqplot, jqplot.contains("\"seriesDefaults\":{\"renderer\":\"$.jqplot.PieRenderer\"}") && jqplot.contains("\"title\":\"Votos\""));
	}

	@Test
	public void captchaEmPngEJpeg() throws Exception {
		String[] tipo = new String[2];
		byte[] png = get("struts/captcha.action", null, tipo);
		assertTrue(tipo[0], tipo[0].startsWith("image/png"));
		assertNotNull(ImageIO.read(new ByteArrayInputStream(png)));
		byte[] jpeg = get("struts/captchaJpeg.action", null, tipo);
		assertTrue(tipo[0], tipo[0].startsWith("image/jpeg"));
		// A JPEG file begins with the SOI marker bytes 0xFF 0xD8; the mask with 0xFF turns the
		// signed bytes into 255 and 216.
		assertEquals(0xFF, jpeg[0] & 0xFF);
		assertEquals(0xD8, jpeg[1] & 0xFF);
	}

	@Test
	public void relatorioEmPdfComSubrelatorio() throws Exception {
		String[] tipo = new String[2];
		byte[] pdf = get("struts/relatorio.action", null, tipo);
		assertTrue(tipo[0], tipo[0].startsWith("application/pdf"));
		// A PDF file begins with the header "%PDF-".
		assertTrue(new String(pdf, 0, 5, "ISO-8859-1").equals("%PDF-"));
	}

	@Test
	public void excecoesTratadasPeloInterceptor() throws Exception {
		String negocio = page("struts/negocio.action");
		assertTrue(negocio, negocio.contains("<li><span>Saldo insuficiente</span></li>"));
		String integracao = page("struts/integracao.action");
		assertTrue(integracao, integracao.contains("<li><span>Servidor indisponível</span></li>"));
		// The request id printed on the page must be 36 characters of hex digits and hyphens, the
		// length of a UUID written as text.
		String requestId = integracao.replaceAll("(?s).*requestId da requisição: ([^<]+)</p>.*", "$1");
		assertTrue(integracao, requestId.matches("[0-9a-f-]{36}"));
		// The exception text is HTML-escaped on the page, so the accented letter appears as
		// "&iacute;".
		assertTrue(integracao, integracao.contains("core.exception.IntegrationException: Servidor indispon&iacute;vel requestId=" + requestId));
	}

	@Test
	public void mensagensSobrevivemAUmRedirect() throws Exception {
		String[] redirect = new String[2];
		get("struts/salvar.action", null, redirect);
		// redirect[0] holds the content type and the Location, so this checks where salvar sent
		// the browser.
		assertTrue(redirect[0], redirect[0].contains("/struts/mensagens.action"));
		// Keeps only the name=value part of Set-Cookie, so the next requests return to the same
		// session.
		String cookie = redirect[1].split(";")[0];
		// The first read after the redirect shows both the message and the error.
		String depois = new String(get("struts/mensagens.action", cookie), "UTF-8");
		assertTrue(depois, depois.contains("<li><span>Pedido salvo</span></li>") && depois.contains("<li><span>Estoque baixo</span></li>"));
		// A second read with the same cookie shows neither, so the messages are displayed only
		// once.
		String denovo = new String(get("struts/mensagens.action", cookie), "UTF-8");
		assertFalse(denovo, denovo.contains("Pedido salvo") || denovo.contains("Estoque baixo"));
	}
}
