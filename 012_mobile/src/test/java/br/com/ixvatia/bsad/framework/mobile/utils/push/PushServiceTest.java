/*
 * Runs PushService against a local TLS server and checks the exact binary frame it sends. keytool
 * generates one PKCS12 key pair. Its certificate serves as the server's identity, as the client
 * certificate, and, through the JVM trust-store properties, as the certificate the client trusts.
 * A single-thread executor accepts one connection, records the client's peer principal and
 * collects bytes until the stream ends, while the test thread sends one notification. The expected
 * frame is then rebuilt from the payload JSON and compared byte for byte.
 */
package br.com.ixvatia.bsad.framework.mobile.utils.push;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.security.KeyStore;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLServerSocket;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManagerFactory;
import javax.xml.bind.DatatypeConverter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Push em modo development: TLS com certificado cliente PKCS12 (keytool) para um servidor em 127.0.0.1.
 */
public class PushServiceTest {

	private static final String SENHA = "senha123";
	/**
	 * 64 hex characters, which parseHexBinary turns into the 32-byte token written into the frame.
	 */
	private static final String TOKEN = "0123456789abcdef0123456789abcdef0123456789abcdef0123456789abcdef";

	@Rule
	public TemporaryFolder pasta = new TemporaryFolder();

	@Test
	public void enviaFrameComTokenEPayloadJson() throws Exception {
		File p12 = new File(pasta.getRoot(), "push.p12");
		Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair", "-alias", "push",
				"-keyalg", "RSA", "-keysize", "2048", "-dname", "CN=127.0.0.1", "-validity", "2", "-storetype", "PKCS12",
				"-keystore", p12.getPath(), "-storepass", SENHA, "-keypass", SENHA).redirectErrorStream(true).start();
		// A nonzero exit means no keystore was written, so the test stops here.
		assertEquals(0, keytool.waitFor());

		// o servidor usa o mesmo certificado e exige o do cliente; o cliente confia nele pelo trustStore do JVM
		KeyStore ks = KeyStore.getInstance("PKCS12");
		FileInputStream in = new FileInputStream(p12);
		ks.load(in, SENHA.toCharArray());
		in.close();
		KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509");
		kmf.init(ks, SENHA.toCharArray());
		TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
		// Trusting the same keystore lets the server accept a client certificate taken from it.
		tmf.init(ks);
		SSLContext ctx = SSLContext.getInstance("TLS");
		ctx.init(kmf.getKeyManagers(), tmf.getTrustManagers(), null);
		// Port 0 picks a free port, read back later with getLocalPort; the socket is bound to
		// loopback with a backlog of one.
		final SSLServerSocket server = (SSLServerSocket) ctx.getServerSocketFactory().createServerSocket(0, 1,
				java.net.InetAddress.getByName("127.0.0.1"));
		server.setNeedClientAuth(true);
		// Set before PushService connects and cleared in the finally block, so these trust
		// settings do not outlast this test.
		System.setProperty("javax.net.ssl.trustStore", p12.getPath());
		System.setProperty("javax.net.ssl.trustStorePassword", SENHA);
		System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");

		ExecutorService executor = Executors.newSingleThreadExecutor();
		Future<Object[]> recebido = executor.submit(new Callable<Object[]>() {
			public Object[] call() throws Exception {
				SSLSocket s = (SSLSocket) server.accept();
				try {
					ByteArrayOutputStream frame = new ByteArrayOutputStream();
					DataInputStream data = new DataInputStream(s.getInputStream());
					byte[] b = new byte[512];
					int n;
					// The loop stops only at end of stream, so the frame is complete once the
					// client closes its side.
					while ((n = data.read(b)) > 0) {
						frame.write(b, 0, n);
					}
					return new Object[] { s.getSession().getPeerPrincipal().getName(), frame.toByteArray() };
				} finally {
					s.close();
				}
			}
		});

		try {
			PushNotificationParameter parametros = new PushNotificationParameter();
			parametros.setHostName("127.0.0.1");
			parametros.setPort(server.getLocalPort());
			parametros.setCertLocation(p12.getPath());
			parametros.setKeyManager("SunX509");
			parametros.setPasswordKey(SENHA);
			parametros.afterPropertiesSet();
			PushService service = new PushService();
			service.setPushParameter(parametros);

			PushModel model = new PushModel();
			// alerta longo: o payload passa de 255 bytes e o tamanho ocupa os dois bytes
			String alerta = "Nova mensagem " + new String(new char[250]).replace('\0', 'x');
			model.setAlert(alerta);
			model.setBadge(2L);
			model.setProperty("id", "42");
			service.pushNotification(model, TOKEN);

			// Waits at most 20 seconds for the server task, so a stalled handshake fails the test
			// instead of hanging it.
			Object[] r = recebido.get(20, TimeUnit.SECONDS);
			assertEquals("CN=127.0.0.1", r[0]);
			// Fixes both the JSON layout (aps first, alert before badge, then the custom property)
			// and the US-ASCII encoding.
			byte[] payload = ("{\"aps\":{\"alert\":\"" + alerta + "\",\"badge\":2},\"id\":\"42\"}").getBytes("US-ASCII");
			ByteArrayOutputStream esperado = new ByteArrayOutputStream();
			// Command byte 0, then the token length 32 as two big-endian bytes.
			esperado.write(new byte[] { 0, 0, 32 });
			esperado.write(DatatypeConverter.parseHexBinary(TOKEN));
			// Payload length in two big-endian bytes: 17 + 264 + 23 = 304 bytes gives 1 and 48, so
			// the high byte is in use.
			esperado.write(new byte[] { (byte) (payload.length >> 8), (byte) payload.length });
			esperado.write(payload);
			assertArrayEquals(esperado.toByteArray(), (byte[]) r[1]);
		} finally {
			server.close();
			executor.shutdownNow();
			System.clearProperty("javax.net.ssl.trustStore");
			System.clearProperty("javax.net.ssl.trustStorePassword");
			System.clearProperty("javax.net.ssl.trustStoreType");
		}
	}
}
