/*
 * Checks three framework features inside the example webapp: Jasper reports compiled at startup,
 * JSF messages rendered with their severity, and a MicrostrategySessionProvider taken from the
 * Spring context. One server serves every test; before it starts, the compiled resumo.jasper is
 * deleted so that its presence afterwards can only come from the startup compile. The
 * MicroStrategy test runs a local IntelligenceServer on a fixed port for the length of the test.
 */
package br.com.ixvatia.bsad.example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import br.com.ixvatia.bsad.framework.bi.microstrategy.MicrostrategySession;
import br.com.ixvatia.bsad.framework.bi.microstrategy.MicrostrategySessionProvider;

import com.microstrategy.web.objects.IntelligenceServer;

import java.io.File;
import java.net.URLEncoder;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.web.context.support.WebApplicationContextUtils;

/**
 * Na aplicação de exemplo: relatórios Jasper compilados na subida, mensagens JSF do BaseController e
 * o MicrostrategySessionProvider declarado no AppContext.xml.
 */
public class FrameworkWebTest {

	private static final File RELATORIOS = new File(System.getProperty("basedir", "."), "src/main/webapp/WEB-INF/reports/vendas");

	private static ExampleServer server;

	@BeforeClass
	public static void start() throws Exception {
		// The return value is ignored, so a missing file is not an error.
		new File(RELATORIOS, "resumo.jasper").delete();
		server = ExampleServer.start();
	}

	@AfterClass
	public static void stop() throws Exception {
		server.stop();
	}

	@Test
	public void relatoriosCompiladosNaSubida() {
		assertTrue(new File(RELATORIOS, "resumo.jasper").isFile());
	}

	private static String salvar(String registro) throws Exception {
		Navegador navegador = new Navegador();
		String pagina = navegador.get(server.getBaseUrl() + "jsf/mensagens.xhtml");
		// The ViewState is pulled from the freshly loaded page because the JSF post needs it to
		// restore the view.
		String viewState = pagina.replaceAll("(?s).*name=\"javax.faces.ViewState\"[^>]*value=\"([^\"]+)\".*", "$1");
		// Collapses runs of whitespace to single spaces, so the list-item assertions match no
		// matter how the rendered HTML breaks its lines.
		return navegador.post(server.getBaseUrl() + "jsf/mensagens.xhtml", "form=form&form%3Aregistro=" + registro
				+ "&form%3Asalvar=Salvar&javax.faces.ViewState=" + URLEncoder.encode(viewState, "UTF-8")).replaceAll("\\s+", " ");
	}

	@Test
	public void mensagensDeSucessoEErroResolvidasComSuaSeveridade() throws Exception {
		String sucesso = salvar("42");
		assertTrue(sucesso, sucesso.contains("<li class=\"sucesso\"> Registro 42 salvo com sucesso. </li>"));
		// An empty registro takes the error path, rendered with the "erro" class.
		String erro = salvar("");
		assertTrue(erro, erro.contains("<li class=\"erro\"> A operação não foi realizada: informe o registro. </li>"));
	}

	@Test
	public void providerMicrostrategyDeclaradoNoExemplo() {
		// The provider in the context is only expected to reach this server, so the test depends
		// on its settings naming this host, port 34952, project and login.
		IntelligenceServer servidor = IntelligenceServer.start("127.0.0.1", 34952, "Vendas").addLogin("analista", "s3nha");
		servidor.addReport("VENDAS_TOTAL", "Produto", "Total").row("Cafe", "14");
		try {
			MicrostrategySession sessao = WebApplicationContextUtils.getRequiredWebApplicationContext(server.getWebApp().getServletContext())
					.getBean(MicrostrategySessionProvider.class).get("analista", "s3nha");
			// The CSV is the header line followed by one line per row, each ending in "\n".
			assertEquals("Produto,Total\nCafe,14\n", sessao.getReport("VENDAS_TOTAL").execute().getCsvData());
			sessao.closeSession();
		} finally {
			// Stopped in finally so the fixed port is freed even when an assertion fails.
			servidor.stop();
		}
	}
}
