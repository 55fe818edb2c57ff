/*
 * Tests the three ways of opening a Content Engine connection: application login through an HTTP
 * authenticator, JNDI user and password, and credentials from a resource-adapter connection. Each
 * test opens a session and checks which user it authenticated as, using the Creator of a document
 * inserted through that session. The HTTP server and the JNDI context are built inside the test,
 * so nothing outside the JVM is needed.
 */
package br.com.ixvatia.bsad.filenet.ecm.dao.ce.aplicacao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import br.com.ixvatia.bsad.filenet.ecm.dao.ce.EcmConnection;
import br.com.ixvatia.bsad.filenet.ecm.dao.ce.EcmContentEngineDAOImpl;
import br.com.ixvatia.bsad.filenet.ecm.dao.ce.EcmContentEngineDAOImplTest;
import br.com.ixvatia.bsad.framework.core.exception.IntegrationException;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.resource.cci.Connection;
import javax.resource.cci.ConnectionFactory;

import org.junit.Test;
import org.springframework.mock.jndi.SimpleNamingContextBuilder;
import org.springframework.util.StreamUtils;

public class EcmApplicationConnectionTest {

	/** Conexão do resource adapter com as credenciais lidas por reflexão. */
	public interface P8Connection extends Connection {
		String getUsername();

		String getPassword();
	}

	/** Quem a sessão aberta na conexão autenticou: o Creator de um documento inserido por ela. */
	private static String usuario(EcmConnection connection) {
		// The DAO comes from the Content Engine DAO test, so every connection type writes through
		// the same setup and the Creator reflects only the session's login.
		EcmContentEngineDAOImpl dao = EcmContentEngineDAOImplTest.openDao(connection);
		// The document must be inserted before getByKey can read it back by the same key, "U-1".
		dao.insert(EcmContentEngineDAOImplTest.contrato("U-1", 1.0, true, 0, "x"));
		return dao.getByKey(EcmContentEngineDAOImplTest.chave("U-1")).getCriador();
	}

	@Test
	public void applicationLoginThroughAuthenticatorService() throws Exception {
		// Port 0 makes the OS pick a free port; the real one is read back from server.getAddress()
		// when the URL is built.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/autenticador", new HttpHandler() {
			public void handle(HttpExchange exchange) throws IOException {
				String body = StreamUtils.copyToString(exchange.getRequestBody(), StandardCharsets.ISO_8859_1);
				// The body is read as ISO-8859-1, and the first nomeAplicacao element decides the
				// reply; the greedy group would include any later tags if the element appeared
				// twice on one line.
				Matcher m = Pattern.compile("<nomeAplicacao>(.*)</nomeAplicacao>").matcher(body);
				byte[] reply = new byte[0];
				int status = 500;
				// A missing or empty application name gets status 500 with no body, which is the
				// failure the second half of the test relies on.
				if (m.find() && !m.group(1).isEmpty()) {
					status = 200;
					// The token is just the application name in Base64, so the user the session
					// reports equals the name sent, as the "app-ecm" assertion expects.
					String token = Base64.getEncoder().encodeToString(m.group(1).getBytes(StandardCharsets.UTF_8));
					reply = ("<ResultadoAutenticadorVO><autenticado>true</autenticado><ltpaToken2>" + token
							+ "</ltpaToken2></ResultadoAutenticadorVO>").getBytes(StandardCharsets.UTF_8);
				}
				// Passing -1 as the length tells HttpServer there is no body; writing the empty
				// array afterwards is then harmless.
				exchange.sendResponseHeaders(status, reply.length == 0 ? -1 : reply.length);
				exchange.getResponseBody().write(reply);
				exchange.close();
			}
		});
		server.start();
		try {
			String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/autenticador";
			assertEquals("app-ecm", usuario(new EcmApplicationConnection(EcmContentEngineDAOImplTest.URI, "app-ecm", url)));
			try {
				// An empty application name makes the stub answer 500, and the constructor is
				// expected to fail while creating the session.
				new EcmApplicationConnection(EcmContentEngineDAOImplTest.URI, "", url);
				fail();
			} catch (IntegrationException e) {
				assertEquals("Erro na criação de uma nova sessão com o filenet P8.", e.getMessage());
			}
		} finally {
			// stop(0) releases the port at once even when an assertion above failed.
			server.stop(0);
		}
	}

	@Test
	public void jndiUserAndEncodedPassword() throws Exception {
		// The password is stored in JNDI with each byte XORed with 0x5f and then Base64-encoded,
		// the encoded form this test builds.
		byte[] senha = "p8pass".getBytes(StandardCharsets.US_ASCII);
		for (int i = 0; i < senha.length; i++) {
			senha[i] ^= 0x5f;
		}
		SimpleNamingContextBuilder jndi = SimpleNamingContextBuilder.emptyActivatedContextBuilder();
		jndi.bind("java:comp/env/str/P8UsernameRef", "p8app");
		jndi.bind("java:comp/env/str/P8PasswordRef", Base64.getEncoder().encodeToString(senha));
		assertEquals("p8app", usuario(new EcmApplicationConnection(EcmContentEngineDAOImplTest.URI)));

		// Activating a fresh empty builder drops both bindings, so the next constructor finds
		// nothing in JNDI and must fail.
		SimpleNamingContextBuilder.emptyActivatedContextBuilder();
		try {
			new EcmApplicationConnection(EcmContentEngineDAOImplTest.URI);
			fail();
		} catch (IntegrationException e) {
			assertEquals("Nao foi possivel iniciar a conexão com o CE através do JNDI.", e.getMessage());
		}
	}

	@Test
	@SuppressWarnings("deprecation")
	public void resourceAdapterCredentials() throws Exception {
		// The proxy implements P8Connection, so its getUsername and getPassword return "ra-user"
		// and "ra-pass"; every other method returns null.
		final Connection connection = (Connection) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class<?>[] { P8Connection.class }, new InvocationHandler() {
					public Object invoke(Object proxy, Method method, Object[] args) {
						return method.getName().equals("getUsername") ? "ra-user" : method.getName().equals("getPassword") ? "ra-pass" : null;
					}
				});
		ConnectionFactory factory = (ConnectionFactory) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class<?>[] { ConnectionFactory.class }, new InvocationHandler() {
					public Object invoke(Object proxy, Method method, Object[] args) {
						// Any getConnection overload hands back the same credential-carrying
						// proxy.
						return method.getName().equals("getConnection") ? connection : null;
					}
				});
		SimpleNamingContextBuilder.emptyActivatedContextBuilder().bind("java:comp/env/eis/P8ConnectionFactoryRef", factory);
		// Only the user is checked: the session is expected to log in as "ra-user" taken from the
		// connection.
		assertEquals("ra-user", usuario(new EcmRAApplicationConnection(EcmContentEngineDAOImplTest.URI)));
	}
}
