/*
 * Runs MicroStrategy reports end to end through the Spring-configured session provider against an
 * in-process IntelligenceServer started once for the whole class. Each test logs in, fetches a
 * report by name, optionally reads and answers its prompts, executes it and compares the CSV
 * output, then closes the session. Failure cases check the text of the IntegrationException raised
 * for a bad login, an unknown report and unsupported prompt types.
 */
package br.com.ixvatia.bsad.framework.bi.microstrategy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import br.com.ixvatia.bsad.framework.bi.microstrategy.report.Prompt;
import br.com.ixvatia.bsad.framework.core.exception.IntegrationException;
import br.com.ixvatia.bsad.framework.test.WebContextLoader;

import com.microstrategy.web.objects.IntelligenceServer;

import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;

/**
 * Relatórios MicroStrategy pelo provider declarado em META-INF/test/spring/AppContext.xml, contra o
 * servidor substituto do stubs/.
 */
@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration(loader = WebContextLoader.class, locations = "classpath:META-INF/test/spring/AppContext.xml")
public class MicrostrategyReportTest {

	private static IntelligenceServer servidor;

	@Autowired
	private MicrostrategySessionProvider provider;

	@BeforeClass
	public static void iniciarServidor() {
		// The host, port 34952 and project "Vendas" must match the provider declared in the Spring
		// context; the single valid login is analista / s3nha.
		servidor = IntelligenceServer.start("127.0.0.1", 34952, "Vendas").addLogin("analista", "s3nha");
		// The prompt's options h1 = Norte and h2 = Sul filter the Regiao column, so answering h2
		// keeps only the two Sul rows.
		servidor.addReport("VENDAS_REGIAO", "Regiao", "Produto", "Total")
				.prompt("P1", "Região", IntelligenceServer.PROMPT_ELEMENTS, "Regiao").option("h1", "Norte").option("h2", "Sul")
				.row("Norte", "Cafe", "10").row("Sul", "Cha", "7").row("Sul", "Cafe", "4");
		servidor.addReport("VENDAS_TOTAL", "Produto", "Total").row("Cafe", "14").row("Cha", "7");
		// Each of these three reports has one prompt whose type code the provider is expected to
		// reject, as tiposDePromptNaoSuportadosNomeiamOTipo checks.
		servidor.addReport("TIPO1", "Produto").prompt("C", "Constante", 1, "Produto");
		servidor.addReport("TIPO3", "Produto").prompt("E", "Expressão", 3, "Produto");
		servidor.addReport("TIPO4", "Produto").prompt("O", "Objetos", 4, "Produto");
	}

	@AfterClass
	public static void pararServidor() {
		servidor.stop();
	}

	@Test
	public void relatorioComPromptRespondido() {
		MicrostrategySession sessao = provider.get("analista", "s3nha");
		MicrostrategyReport relatorio = sessao.getReport("VENDAS_REGIAO");
		assertTrue(relatorio.isPrompted());

		List<Prompt> prompts = relatorio.retrivePrompts();
		assertEquals(1, prompts.size());
		Prompt regiao = prompts.get(0);
		assertEquals("Região", regiao.getNome());
		// Options keep the order they were added in, so index 1 is h2 / Sul.
		assertEquals("h2", regiao.getOpcoes().get(1).getId());
		assertEquals("Sul", regiao.getOpcoes().get(1).getValor());

		regiao.setAnswer("h2");
		relatorio.answerPrompt(prompts);
		assertFalse(relatorio.isReprompted());
		// Answering h2 filters the three rows down to Sul,Cha,7 and Sul,Cafe,4, printed under the
		// header with every line ending in a newline.
		assertEquals("Regiao,Produto,Total\nSul,Cha,7\nSul,Cafe,4\n", relatorio.execute().getCsvData());

		sessao.closeSession();
		// Closing the session must release it on the server; the count is zero only if no earlier
		// test left a session open.
		assertEquals(0, servidor.getOpenSessionCount());
	}

	@Test
	public void relatorioSemPrompt() {
		MicrostrategySession sessao = provider.get("analista", "s3nha");
		MicrostrategyReport relatorio = sessao.getReport("VENDAS_TOTAL");
		assertFalse(relatorio.isPrompted());
		assertEquals("Produto,Total\nCafe,14\nCha,7\n", relatorio.execute().getCsvData());
		sessao.closeSession();
	}

	@Test
	public void loginErradoERelatorioDesconhecido() {
		try {
			provider.get("analista", "errada");
			fail();
		} catch (IntegrationException e) {
			// The message carries the project name and the server's own failure text in brackets.
			assertEquals("Erro ao estabelecer sessão com o projeto [Vendas] MicroStrategy: [Login failure for user analista]", e.getMessage());
		}
		MicrostrategySession sessao = provider.get("analista", "s3nha");
		try {
			sessao.getReport("INEXISTENTE");
			fail();
		} catch (IntegrationException e) {
			assertEquals("Erro ao inicializar a instancia do relatório [INEXISTENTE] do MicroStrategy", e.getMessage());
		} finally {
			// Closed in finally so a failed assertion does not leave a session open on the shared
			// server.
			sessao.closeSession();
		}
	}

	@Test
	public void tiposDePromptNaoSuportadosNomeiamOTipo() {
		MicrostrategySession sessao = provider.get("analista", "s3nha");
		String[][] casos = { { "TIPO1", "WebConstantPrompt" }, { "TIPO3", "WebPromptTypeExpression" }, { "TIPO4", "WebObjectsPrompt" } };
		for (String[] caso : casos) {
			try {
				sessao.getReport(caso[0]).retrivePrompts();
				fail(caso[0]);
			} catch (IntegrationException e) {
				// The message is passed to assertTrue so a failure shows the text actually
				// received.
				assertTrue(e.getMessage(), e.getMessage().contains("Tipo de prompt " + caso[1] + " do MicroStrategy não suportado"));
			}
		}
		sessao.closeSession();
	}
}
