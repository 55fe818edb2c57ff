package br.com.ixvatia.bsad.example;

import static org.junit.Assert.assertTrue;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * LoginFilter (007) em /protegido/* na aplicação de exemplo.
 */
public class LoginFilterTest {

	private static ExampleServer server;

	@BeforeClass
	public static void start() throws Exception {
		server = ExampleServer.start();
	}

	@AfterClass
	public static void stop() throws Exception {
		server.stop();
	}

	@Test
	public void semLoginVaiParaPaginaDeErroComLoginPassa() throws Exception {
		Navegador navegador = new Navegador();
		String pagina = navegador.get(server.getBaseUrl() + "protegido/pagina.jsp");
		assertTrue(pagina, pagina.contains("Acesso negado") && pagina.contains("AuthenticationNotFoundException: LoginFilter:"));

		// The login page stores the user in the session from the id and nome query parameters.
		navegador.get(server.getBaseUrl() + "login/entrar.jsp?id=1&nome=maria");
		pagina = navegador.get(server.getBaseUrl() + "protegido/pagina.jsp");
		// ConstantesLogin fica na sessão como "constantesLogin"
		assertTrue(pagina, pagina.contains("Usuário: maria; chave do login: login-usuario"));

		// com login, a URL de encaminhamento substitui o restante da cadeia
		pagina = navegador.get(server.getBaseUrl() + "login/encaminhar.jsp");
		assertTrue(pagina, pagina.contains("<h1>BSAD example</h1>") && !pagina.contains("Área protegida"));
	}

	@Test
	public void loginCanceladoPassaUmaVez() throws Exception {
		// A fresh Navegador has no session and no login, so reaching the protected area here
		// depends only on the cancel.
		String pagina = new Navegador().get(server.getBaseUrl() + "login/cancelar.jsp");
		assertTrue(pagina, pagina.contains("Área protegida") && pagina.contains("cancelado depois: false"));
	}
}
