/*
 * Loads the core aspects configuration in a web context and calls a plain @Service through its
 * interface, so that the logging, tracing and exception-translation aspects wrap each call. Log
 * and trace events are captured in in-memory appenders and checked by list index, which is why
 * each test clears the lists first and why the calls happen in a fixed order. The request-scoped
 * requestContext bean supplies the request id and user that prefix every line and that thrown
 * exceptions must carry; WebContextLoader.newRequest starts a new request for it.
 */
package br.com.ixvatia.bsad.framework.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import br.com.ixvatia.bsad.framework.core.context.support.RequestContext;
import br.com.ixvatia.bsad.framework.core.context.support.UserTracingContext;
import br.com.ixvatia.bsad.framework.core.exception.BusinessException;
import br.com.ixvatia.bsad.framework.core.exception.IntegrationException;
import br.com.ixvatia.bsad.framework.core.logging.annotation.DisableLog;
import br.com.ixvatia.bsad.framework.core.logging.support.FrameworkLogger;
import br.com.ixvatia.bsad.framework.core.logging.support.TracingLayout;
import br.com.ixvatia.bsad.framework.core.message.Message;
import br.com.ixvatia.bsad.framework.test.WebContextLoader;

import ch.qos.logback.classic.Level;
import ch.qos.logback.classic.Logger;
import ch.qos.logback.classic.spi.ILoggingEvent;
import ch.qos.logback.core.read.ListAppender;

import java.util.Locale;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.slf4j.LoggerFactory;
import org.springframework.context.ConfigurableApplicationContext;
import org.springframework.context.support.StaticMessageSource;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.stereotype.Service;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletWebRequest;

/**
 * Serviço da aplicação chamado através dos aspectos declarados no AppContext-Core.xml, com o
 * contexto de requisição por requisição/sessão (WebContextLoader), log, trace e exceções.
 */
public class AspectsAndRequestContextTest {

	/** Serviço chamado pela interface, como a aplicação o usa. */
	public interface Operacoes {
		String ok(String texto);

		void falha();

		void recusa(String motivo);

		String semLog();
	}

	@Service
	public static class Servico implements Operacoes {
		public String ok(String texto) {
			// Throws NullPointerException on null input; the tests only pass non-null text.
			return texto.toUpperCase();
		}

		public void falha() {
			throw new IllegalStateException("quebrou");
		}

		public void recusa(String motivo) {
			throw new BusinessException(new Message("erro.recusa", motivo));
		}

		@DisableLog
		public String semLog() {
			return "quieto";
		}
	}

	private static ConfigurableApplicationContext context;
	private static final ListAppender<ILoggingEvent> LOG = new ListAppender<ILoggingEvent>();
	private static final ListAppender<ILoggingEvent> TRACE = new ListAppender<ILoggingEvent>();

	@BeforeClass
	public static void start() throws Exception {
		// The tracing property is set only while the context loads and then cleared in finally, so
		// it does not leak into other tests in the same JVM.
		System.setProperty("bsad.framework.tracing", "true");
		try {
			context = (ConfigurableApplicationContext) new WebContextLoader().loadContext("classpath:META-INF/test/core/AppContext-Aspectos.xml");
		} finally {
			System.clearProperty("bsad.framework.tracing");
		}
		// Registers the text for erro.recusa so the BusinessException message resolves to
		// "Recusado: sem saldo".
		context.getBean(StaticMessageSource.class).addMessage("erro.recusa", Locale.getDefault(), "Recusado: {0}");
		attach((Logger) LoggerFactory.getLogger(FrameworkLogger.class), LOG, Level.DEBUG);
		attach((Logger) LoggerFactory.getLogger("TracingLogger"), TRACE, Level.TRACE);
	}

	/**
	 * The appender needs the logger context and must be started before it records events; the
	 * level is lowered so DEBUG and TRACE events reach it.
	 */
	private static void attach(Logger logger, ListAppender<ILoggingEvent> appender, Level level) {
		appender.setContext(logger.getLoggerContext());
		appender.start();
		logger.setLevel(level);
		logger.addAppender(appender);
	}

	@AfterClass
	public static void stop() {
		((Logger) LoggerFactory.getLogger(FrameworkLogger.class)).detachAppender(LOG);
		((Logger) LoggerFactory.getLogger("TracingLogger")).detachAppender(TRACE);
		context.close();
		// Drops the request that the tests bound to the thread, including the one set directly in
		// contextoPorRequisicaoESessao.
		RequestContextHolder.resetRequestAttributes();
	}

	/**
	 * A new TracingLayout is built for each call so the format type applies to this event only;
	 * start must come before doLayout.
	 */
	private static String layout(String formato, ILoggingEvent event) {
		TracingLayout layout = new TracingLayout();
		layout.setFormatType(formato);
		layout.start();
		return layout.doLayout(event);
	}

	@Test
	public void servicoPelosAspectos() {
		WebContextLoader.newRequest();
		RequestContext requestContext = context.getBean("requestContext", RequestContext.class);
		requestContext.setUserId("ana");
		// The expected prefix has the same shape as DefaultRequestContext.getLogString: request id
		// and user in brackets, separated by a pipe.
		String prefixo = "[" + requestContext.getRequestId() + "|ana]";
		Operacoes servico = context.getBean(Operacoes.class);
		// Cleared after the beans are fetched so the fixed indices below count only this test's
		// calls.
		LOG.list.clear();
		TRACE.list.clear();

		assertEquals("ABC", servico.ok("abc"));
		assertEquals(prefixo + " Iniciando   Servico.ok(String texto)", LOG.list.get(0).getFormattedMessage());
		assertTrue(LOG.list.get(1).getFormattedMessage(),
				LOG.list.get(1).getFormattedMessage().matches("\\Q" + prefixo + " Finalizando Servico.ok(String texto); duração=\\E\\d+ms"));
		// Trace line for a successful call: prefix, class, method, "success", the duration in ms,
		// then two empty fields.
		assertTrue(layout("CSV", TRACE.list.get(0)).matches("\\Q" + prefixo + ";Servico;ok;success;\\E\\d+;;\n"));

		try {
			servico.falha();
			fail();
		} catch (IntegrationException e) {
			assertEquals(requestContext.getRequestId(), e.getRequestId());
			assertTrue(e.getCause() instanceof IllegalStateException);
		}
		// Index 3 is the closing entry of falha: ok logged entries 0 and 1, and falha logged 2
		// when starting and 3 for the failure, at ERROR.
		assertEquals(Level.ERROR, LOG.list.get(3).getLevel());
		String xml = layout("XML", TRACE.list.get(1));
		assertTrue(xml, xml.startsWith("<trace type='" + Servico.class.getName() + "'") && xml.contains("method='falha' result='failure' errorType='" + IntegrationException.class.getName() + "'")
				&& xml.contains("requestContext='" + prefixo + "'"));

		try {
			servico.recusa("sem saldo");
			fail();
		} catch (BusinessException e) {
			assertEquals("Recusado: sem saldo", e.getMessages().get(0).getMessage());
			assertEquals(requestContext.getRequestId(), e.getRequestId());
		}
		// negócio: DEBUG, não ERROR
		assertEquals(Level.DEBUG, LOG.list.get(5).getLevel());

		int linhas = LOG.list.size();
		assertEquals("quieto", servico.semLog());
		// @DisableLog on semLog means the call adds no log entries at all.
		assertEquals(linhas, LOG.list.size());
	}

	/** Com o filtro de usuários ligado, só os usuários da lista são traçados. */
	@Test
	public void filtroDeUsuariosNoTracing() {
		UserTracingContext tracing = context.getBean(UserTracingContext.class);
		// Turns on the user filter for ana only; the finally block turns it off so the other tests
		// trace every user.
		tracing.setUserFilter(true);
		tracing.setUsers(new String[] { "ana" });
		try {
			Operacoes servico = context.getBean(Operacoes.class);
			for (String usuario : new String[] { "ana", "beto" }) {
				WebContextLoader.newRequest();
				context.getBean("requestContext", RequestContext.class).setUserId(usuario);
				TRACE.list.clear();
				servico.ok("x");
				// Each call runs in a new request with its own user: ana produces one trace event
				// and beto none; the user name is the assertion message.
				assertEquals(usuario, "ana".equals(usuario) ? 1 : 0, TRACE.list.size());
			}
		} finally {
			tracing.setUserFilter(false);
		}
	}

	@Test
	public void contextoPorRequisicaoESessao() {
		MockHttpServletRequest primeira = WebContextLoader.newRequest();
		RequestContext contexto = context.getBean("requestContext", RequestContext.class);
		contexto.setUserId("beto");
		String id = contexto.getRequestId();

		// nova requisição na mesma sessão: outro id, mesmo usuário
		MockHttpServletRequest segunda = new MockHttpServletRequest();
		// Sharing the first request's session makes the second request get a new request id but
		// keep the user set earlier, since the user is expected to persist per session.
		segunda.setSession(primeira.getSession());
		RequestContextHolder.setRequestAttributes(new ServletWebRequest(segunda));
		RequestContext mesmaSessao = context.getBean("requestContext", RequestContext.class);
		assertNotEquals(id, mesmaSessao.getRequestId());
		assertEquals("beto", mesmaSessao.getUserId());

		// outra sessão: sem usuário
		WebContextLoader.newRequest();
		assertEquals(null, context.getBean("requestContext", RequestContext.class).getUserId());
		assertFalse(id.equals(context.getBean("requestContext", RequestContext.class).getRequestId()));
	}
}
