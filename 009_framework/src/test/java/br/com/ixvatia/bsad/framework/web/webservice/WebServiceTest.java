/*
 * Exercises the asynchronous SOAP callback: a service calls
 * SoapServiceInterceptor.executeCallBack, and the result is sent to the reply address taken from
 * the message's adressReply header. Most tests start a local HttpServer on a system-chosen port as
 * the reply endpoint and stop it in finally. The tests cover a full round trip built from a Spring
 * XML context and the rule that a message without an address does not reuse the previous one on
 * the same thread. They also cover forty concurrent callbacks, and a published endpoint URL built
 * from a JNDI host and the servlet context name.
 */
package br.com.ixvatia.bsad.framework.web.webservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import br.com.ixvatia.bsad.framework.core.exception.IntegrationException;
import br.com.ixvatia.bsad.framework.web.webservice.assincrono.SoapServiceInterceptor;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.TreeMap;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import javax.jws.WebService;

import org.apache.commons.io.IOUtils;
import org.apache.cxf.jaxws.EndpointImpl;
import org.apache.cxf.message.Message;
import org.apache.cxf.message.MessageImpl;
import org.junit.Test;
import org.springframework.context.support.ClassPathXmlApplicationContext;
import org.springframework.mock.jndi.SimpleNamingContextBuilder;
import org.springframework.mock.web.MockServletContext;
import org.springframework.web.context.support.XmlWebApplicationContext;

public class WebServiceTest {

	@WebService
	public interface Eco {
		String ecoar(String texto);
	}

	/** Devolve o texto e envia o resultado, em maiúsculas, ao endereço de retorno do cliente. */
	@WebService(endpointInterface = "br.com.ixvatia.bsad.framework.web.webservice.WebServiceTest$Eco")
	public static class EcoImpl implements Eco {
		public String ecoar(String texto) {
			// The callback is sent before the method returns, so for "ola" the reply server
			// receives resultado=OLA.
			SoapServiceInterceptor.executeCallBack(Collections.singletonMap("resultado", texto.toUpperCase()));
			return texto;
		}
	}

	/**
	 * Binding to port 0 lets the system pick a free port; the socket is closed so that port can be
	 * given to the service.
	 */
	private static int portaLivre() throws IOException {
		ServerSocket socket = new ServerSocket(0);
		socket.close();
		return socket.getLocalPort();
	}

	@Test
	public void servicoEnviaORetornoAoEnderecoPostoPeloCliente() throws Exception {
		// Holds the callback line the handler records, which the test waits for with poll.
		final BlockingQueue<String> recebidos = new ArrayBlockingQueue<String>(1);
		HttpServer retorno = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		retorno.createContext("/retorno", new HttpHandler() {
			public void handle(HttpExchange troca) throws IOException {
				recebidos.add(troca.getRequestMethod() + " " + IOUtils.toString(troca.getRequestBody(), "UTF-8"));
				// A length of -1 means the response has no body; close then finishes the exchange
				// for the sender.
				troca.sendResponseHeaders(200, -1);
				troca.close();
			}
		});
		retorno.start();
		// Both ports are set as system properties before the XML context is built.
		System.setProperty("retorno.porta", String.valueOf(retorno.getAddress().getPort()));
		System.setProperty("eco.porta", String.valueOf(portaLivre()));
		ClassPathXmlApplicationContext context = new ClassPathXmlApplicationContext("web/webservice/assincrono.xml");
		try {
			assertEquals("ola", context.getBean("ecoCliente", Eco.class).ecoar("ola"));
			// The POST body carries the map key and the upper-cased text, showing the map given to
			// executeCallBack reached the reply address.
			assertEquals("POST resultado=OLA", recebidos.poll(10, TimeUnit.SECONDS));
		} finally {
			context.close();
			retorno.stop(0);
		}
	}

	/** Uma requisição sem endereço de retorno não herda o da requisição anterior na mesma thread. */
	@Test
	public void requisicaoSemEnderecoNaoUsaODaAnterior() throws Exception {
		HttpServer retorno = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		retorno.createContext("/retorno", troca -> { troca.sendResponseHeaders(200, -1); troca.close(); });
		retorno.start();
		SoapServiceInterceptor interceptor = new SoapServiceInterceptor();
		try {
			interceptor.handleMessage(mensagem("http://127.0.0.1:" + retorno.getAddress().getPort() + "/retorno"));
			// This message has no adressReply header, so the following executeCallBack must throw
			// IntegrationException instead of using the first address.
			interceptor.handleMessage(mensagem(null));
			SoapServiceInterceptor.executeCallBack();
			fail("o resultado foi ao endereço da requisição anterior");
		} catch (IntegrationException e) {
			// sem endereço não há para onde enviar
		} finally {
			retorno.stop(0);
		}
	}

	/** Retornos enviados ao mesmo tempo por várias threads chegam todos. */
	@Test
	public void retornosConcorrentes() throws Exception {
		AtomicInteger recebidos = new AtomicInteger();
		HttpServer retorno = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		ExecutorService atendimento = Executors.newFixedThreadPool(10);
		// Ten handler threads let the reply server answer callbacks in parallel.
		retorno.setExecutor(atendimento);
		retorno.createContext("/retorno", troca -> {
			recebidos.incrementAndGet();
			troca.sendResponseHeaders(200, -1);
			troca.close();
		});
		retorno.start();
		// The address is given once, on the test thread, yet the forty callbacks are sent from
		// pool threads; a count of 40 requires each of them to reach it.
		new SoapServiceInterceptor().handleMessage(mensagem("http://127.0.0.1:" + retorno.getAddress().getPort() + "/retorno"));
		ExecutorService threads = Executors.newFixedThreadPool(10);
		try {
			List<Future<?>> envios = new ArrayList<Future<?>>();
			for (int i = 0; i < 40; i++) {
				envios.add(threads.submit(() -> SoapServiceInterceptor.executeCallBack(Collections.singletonMap("resultado", "x"))));
			}
			for (Future<?> envio : envios) {
				// get rethrows any callback failure, so the test fails before the count check.
				envio.get();
			}
			assertEquals(40, recebidos.get());
		} finally {
			threads.shutdown();
			retorno.stop(0);
			atendimento.shutdown();
		}
	}

	private static Message mensagem(String endereco) {
		// Header names are matched without regard to case, as in HTTP.
		TreeMap<String, List<String>> headers = new TreeMap<String, List<String>>(String.CASE_INSENSITIVE_ORDER);
		if (endereco != null) {
			headers.put("adressReply", new ArrayList<String>(Collections.singletonList(endereco)));
		}
		Message message = new MessageImpl();
		message.put(Message.PROTOCOL_HEADERS, headers);
		return message;
	}

	@Test
	public void enderecoPublicadoVemDoJndiDoContextoEDoServlet() throws Exception {
		SimpleNamingContextBuilder jndi = SimpleNamingContextBuilder.emptyActivatedContextBuilder();
		jndi.bind("url/webServiceHost", "http://127.0.0.1:8080/");
		MockServletContext servletContext = new MockServletContext();
		servletContext.setServletContextName("loja");
		XmlWebApplicationContext context = new XmlWebApplicationContext();
		context.setServletContext(servletContext);
		context.setConfigLocation("classpath:web/webservice/endereco-publicado.xml");
		try {
			context.refresh();
			assertEquals("http://127.0.0.1:8080/loja/cxf/Eco", context.getBean("eco", EndpointImpl.class).getPublishedEndpointUrl());
		} finally {
			context.close();
			// Clearing the JNDI bindings keeps this entry from reaching later tests.
			jndi.clear();
		}
	}
}
