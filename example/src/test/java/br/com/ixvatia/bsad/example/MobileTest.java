package br.com.ixvatia.bsad.example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.server.handler.ContextHandlerCollection;
import org.eclipse.jetty.webapp.Configuration;
import org.eclipse.jetty.webapp.WebAppContext;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Mobile (012) na aplicação de exemplo: site normal em "localhost", site mobile em "127.0.0.1" (application.properties).
 */
public class MobileTest {

	static final String IPHONE = "Mozilla/5.0 (iPhone; CPU iPhone OS 6_0 like Mac OS X) AppleWebKit/536.26 (KHTML, like Gecko) Version/6.0 Mobile/10A5376e Safari/8536.25";
	static final String ANDROID = "Mozilla/5.0 (Linux; Android 4.4.2; Nexus 5 Build/KOT49H) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/32.0.1700.99 Mobile Safari/537.36";
	static final String IPAD = "Mozilla/5.0 (iPad; CPU OS 6_0 like Mac OS X) AppleWebKit/536.26 (KHTML, like Gecko) Version/6.0 Mobile/10A5355d Safari/8536.25";

	private static ExampleServer server;

	private static String mobile;

	private static String normal;

	@BeforeClass
	public static void start() throws Exception {
		server = ExampleServer.start();
		mobile = server.getBaseUrl();
		normal = mobile.replace("127.0.0.1", "localhost");
	}

	@AfterClass
	public static void stop() throws Exception {
		server.stop();
	}

	/**
	 * A null user agent keeps Navegador's default desktop Firefox string, which is the nonMobile
	 * case.
	 */
	private static Navegador navegador(String userAgent) {
		Navegador navegador = new Navegador();
		if (userAgent != null) {
			navegador.userAgent = userAgent;
		}
		return navegador;
	}

	@Test
	public void deteccaoDoDispositivo() throws Exception {
		// Each pair is a user agent and the device name the page must print; the iPad is expected
		// as "tablet", not as an iPhone.
		String[][] casos = { { IPHONE, "iphone" }, { ANDROID, "android" }, { IPAD, "tablet" }, { null, "nonMobile" } };
		for (String[] caso : casos) {
			String pagina = navegador(caso[0]).get(mobile + "mobile/dispositivo.jsp");
			assertTrue(pagina, pagina.contains("dispositivo=" + caso[1] + ";"));
		}
		// css/js/imagens não passam pelo dispositivo nem pela troca de site
		Navegador iphone = navegador(IPHONE);
		// On the normal host, the iPhone gets a 200 for the stylesheet but a 302 for the JSP,
		// which shows static resources skip the site switch.
		iphone.get(normal + "mobile/estilo.css");
		assertEquals(200, iphone.status);
		iphone.get(normal + "mobile/dispositivo.jsp");
		assertEquals(302, iphone.status);
	}

	@Test
	public void preferenciaGravadaNoCookie() throws Exception {
		Navegador desktop = navegador(null);
		String pagina = desktop.get(mobile + "mobile/dispositivo.jsp?site_preference=mobile");
		assertTrue(pagina, pagina.contains("preferencia=MOBILE"));
		// The cookie name is the preference class's full name plus ".USER_PREFERENCE".
		assertEquals("MOBILE", desktop.cookies.get("br.com.ixvatia.bsad.framework.mobile.site.support.CookieUserPreference.USER_PREFERENCE"));
		pagina = desktop.get(mobile + "mobile/dispositivo.jsp");
		// The cookie alone keeps the preference: the device is still nonMobile, yet the page
		// reports MOBILE without the parameter.
		assertTrue(pagina, pagina.contains("dispositivo=nonMobile; preferencia=MOBILE"));
	}

	@Test
	public void trocaDeSitePorHost() throws Exception {
		Navegador iphone = navegador(IPHONE);
		iphone.get(normal + "mobile/dispositivo.jsp");
		assertEquals(302, iphone.status);
		// The redirect keeps the path and swaps only the host, from localhost to 127.0.0.1.
		assertEquals(mobile + "mobile/dispositivo.jsp", iphone.cabecalho("Location"));

		iphone.get(mobile + "mobile/dispositivo.jsp?site_preference=normal");
		// Asking for the normal site on the mobile host redirects back to the normal host with the
		// query string kept.
		assertEquals(normal + "mobile/dispositivo.jsp?site_preference=normal", iphone.cabecalho("Location"));
		String pagina = iphone.get(iphone.cabecalho("Location"));
		// Once the preference is NORMAL, the iPhone stays on the normal host with a 200 instead of
		// being redirected again.
		assertTrue(pagina, iphone.status == 200 && pagina.contains("dispositivo=iphone; preferencia=NORMAL"));
	}

	@Test
	public void trocaDeAplicacaoPorContextPath() throws Exception {
		// a mesma aplicação em "/" (normal) e em "/m" (mobile), com bsad.framework.mobile.switcherMethod=app
		System.setProperty("bsad.framework.mobile.switcherMethod", "app");
		// The switcher property is set just above, before either context starts, and is cleared in
		// finally so later tests see the default method; no port is set, so the connector picks a
		// free one.
		Server jetty = new Server();
		try {
			ServerConnector connector = new ServerConnector(jetty);
			connector.setHost("127.0.0.1");
			jetty.addConnector(connector);
			Configuration.ClassList.setServerDefault(jetty).addBefore("org.eclipse.jetty.webapp.JettyWebXmlConfiguration",
					"org.eclipse.jetty.annotations.AnnotationConfiguration");
			ContextHandlerCollection contextos = new ContextHandlerCollection();
			// The same webapp directory is deployed twice, at "/" as the normal application and at
			// "/m" as the mobile one.
			for (String contexto : new String[] { "/", "/m" }) {
				WebAppContext webapp = new WebAppContext(new File(System.getProperty("basedir", "."), "src/main/webapp").getPath(), contexto);
				webapp.setAttribute("org.eclipse.jetty.server.webapp.ContainerIncludeJarPattern", ExampleServer.CONTAINER_JARS);
				webapp.setParentLoaderPriority(true);
				webapp.setThrowUnavailableOnStartupException(true);
				contextos.addHandler(webapp);
			}
			jetty.setHandler(contextos);
			jetty.start();
			String base = "http://127.0.0.1:" + connector.getLocalPort() + "/";

			Navegador iphone = navegador(IPHONE);
			iphone.get(base + "mobile/dispositivo.jsp");
			// In app mode the iPhone is sent to the same path under the "/m" context instead of to
			// another host.
			assertEquals(base + "m/mobile/dispositivo.jsp", iphone.cabecalho("Location"));
			assertTrue(iphone.get(base + "m/mobile/dispositivo.jsp").contains("dispositivo=iphone"));
			iphone.get(base + "m/mobile/dispositivo.jsp?site_preference=normal");
			// The normal preference on "/m" sends the request back to the root context with the
			// query string kept.
			assertEquals(base + "mobile/dispositivo.jsp?site_preference=normal", iphone.cabecalho("Location"));
		} finally {
			System.clearProperty("bsad.framework.mobile.switcherMethod");
			jetty.stop();
		}
	}

	@Test
	public void paginaEDecoradorDoDispositivo() throws Exception {
		// Each case gives a user agent, the view page it must get and the decorator around it:
		// iPhone has its own page, Android falls back to the generic mobile page, and the desktop
		// agent gets the normal one.
		String[][] casos = { { IPHONE, "pagina_iphone.jsp", "Decorador mobile" }, { ANDROID, "pagina_mobile.jsp", "Decorador mobile" },
				{ null, "pagina.jsp", "Decorador normal" } };
		for (String[] caso : casos) {
			String pagina = navegador(caso[0]).get(mobile + "mobile/pagina.action");
			assertTrue(pagina, pagina.contains("<p>" + caso[1] + "</p>") && pagina.contains(caso[2]) && pagina.contains("<title>Página</title>"));
		}
	}
}
