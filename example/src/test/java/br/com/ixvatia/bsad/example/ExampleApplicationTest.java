/*
 * Starts the example webapp once for the class and checks that the framework's Spring context
 * exists with its expected beans and that a page reflects request parameters and the request id in
 * a handled exception. The get helper asserts a 200 before reading, so any other status fails the
 * test at that point.
 */
package br.com.ixvatia.bsad.example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.web.context.WebApplicationContext;
import org.springframework.web.context.support.WebApplicationContextUtils;

/**
 * A aplicação de exemplo sobe no Jetty com o contexto do framework e atende uma requisição.
 */
public class ExampleApplicationTest {

	private static ExampleServer server;

	@BeforeClass
	public static void start() throws Exception {
		server = ExampleServer.start();
	}

	@AfterClass
	public static void stop() throws Exception {
		server.stop();
	}

	static String get(String path) throws Exception {
		HttpURLConnection con = (HttpURLConnection) new URL(server.getBaseUrl() + path).openConnection();
		assertEquals(200, con.getResponseCode());
		try (InputStream in = con.getInputStream(); Scanner s = new Scanner(in, "UTF-8")) {
			// The "\\A" delimiter makes Scanner return the whole body as one token; an empty body
			// would throw NoSuchElementException.
			return s.useDelimiter("\\A").next();
		}
	}

	@Test
	public void contextoDoFrameworkCriado() {
		WebApplicationContext ctx = WebApplicationContextUtils.getRequiredWebApplicationContext(server.getWebApp().getServletContext());
		// getBean throws when a name is missing, so assertNotNull mostly labels which bean failed.
		for (String bean : new String[] { "compressorProvider", "conversionService", "cryptography", "csvSource", "xlsSource",
				"mailComposerProvider", "loggingAspect", "exceptionAspect", "logbackConfigurator", "messageResolver" }) {
			assertNotNull(bean, ctx.getBean(bean));
		}
	}

	@Test
	public void paginaMostraRequestContextEAspectos() throws Exception {
		String page = get("?usuario=maria");
		assertTrue(page, page.contains("userId: maria") && page.contains("Olá, maria!"));
		String falha = get("?falha=teste");
		// Takes the request id printed on the page and requires the same id in the exception text,
		// tying both to one request.
		String requestId = falha.replaceAll("(?s).*requestId: ([^<]+)</p>.*", "$1");
		assertTrue(falha, falha.contains("IntegrationException requestId=" + requestId));
	}
}
