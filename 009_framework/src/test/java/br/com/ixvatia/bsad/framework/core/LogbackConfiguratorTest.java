/*
 * Starts the core Spring context with a temporary application.properties and checks how the
 * logbackConfigurator bean configures Logback and the JUL bridge. In development it checks
 * appenders, the file name pattern, disabled loggers and level sharing between JUL and Logback. In
 * deployment the bean's init is re-run with values bound in a simulated JNDI. A second test runs a
 * rollover by hand against a log that is smaller than the size limit. restaura resets JUL and
 * Logback after each test so later tests get the default setup back.
 */
package br.com.ixvatia.bsad.framework.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import br.com.ixvatia.bsad.framework.core.logging.appender.rolling.BSADTimeBasedRollingPolicy;
import br.com.ixvatia.bsad.framework.core.logging.support.LogbackConfigurator;
import br.com.ixvatia.bsad.framework.core.logging.support.NullAppender;

import ch.qos.logback.classic.Level;
import ch.qos.logback.classic.Logger;
import ch.qos.logback.classic.LoggerContext;
import ch.qos.logback.classic.spi.ILoggingEvent;
import ch.qos.logback.classic.util.ContextInitializer;
import ch.qos.logback.core.rolling.RollingFileAppender;
import ch.qos.logback.core.rolling.SizeAndTimeBasedFNATP;

import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.logging.LogManager;

import javax.naming.InitialContext;

import org.apache.commons.io.FileUtils;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.slf4j.LoggerFactory;
import org.springframework.context.support.GenericXmlApplicationContext;
import org.springframework.mock.jndi.SimpleNamingContextBuilder;

/**
 * O bean logbackConfigurator aplica o META-INF/log/logconfig.xml do framework na subida do
 * contexto (desenvolvimento) e, com os valores do JNDI, em deployment.
 */
public class LogbackConfiguratorTest {

	/**
	 * Prefix shared by every JNDI name the configurator reads here.
	 */
	private static final String JNDI = "cell/persistent/str/";

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * The SLF4J factory cast to Logback's LoggerContext; the cast only succeeds when Logback is
	 * the bound SLF4J implementation.
	 */
	private final LoggerContext logback = (LoggerContext) LoggerFactory.getILoggerFactory();

	@After
	public void restaura() throws Exception {
		// Undoes the changes made by a test: reloads JUL from its configuration, clears Logback
		// and runs Logback's default auto-configuration again.
		LogManager.getLogManager().readConfiguration();
		logback.reset();
		new ContextInitializer(logback).autoConfig();
	}

	@Test
	public void configuraEmDesenvolvimentoEDeployment() throws Exception {
		// Ends with a slash because the configurator appends the file name pattern directly to
		// this path.
		String logs = tmp.getRoot().getPath() + "/logs/";
		File app = tmp.newFolder("app");
		FileUtils.write(new File(app, "META-INF/bsad/application.properties"), "application.name=teste\n"
				+ "bsad.framework.configuration.type=development\nbsad.framework.logging.target.path=" + logs, "UTF-8");
		ClassLoader original = Thread.currentThread().getContextClassLoader();
		// The parent is the original loader, so the framework's own resources, such as
		// logconfig.xml, stay visible next to the temporary application.properties.
		Thread.currentThread().setContextClassLoader(new URLClassLoader(new URL[] { app.toURI().toURL() }, original));
		// Only read while the context starts; cleared in finally so no other test inherits it. The
		// asserts below expect both listed loggers at ERROR.
		System.setProperty("framework.logging.loggersToDisable", "org.exemplo,com.outro");
		LogManager.getLogManager().reset();
		GenericXmlApplicationContext context;
		try {
			context = new GenericXmlApplicationContext("classpath:META-INF/bsad/spring/AppContext-Core.xml");
		} finally {
			System.clearProperty("framework.logging.loggersToDisable");
		}
		try {
			Logger root = logback.getLogger(Logger.ROOT_LOGGER_NAME);
			RollingFileAppender<?> file = (RollingFileAppender<?>) root.getAppender("FILE");
			assertTrue(root.getAppender("CONSOLE") != null && file.getRollingPolicy() instanceof BSADTimeBasedRollingPolicy);
			// Pattern is the target path + application name + daily date + size index, for example
			// .../logs/teste-%d{yyyy-MM-dd}.%i.log.
			assertEquals(logs + "teste-%d{yyyy-MM-dd}.%i.log", ((BSADTimeBasedRollingPolicy<?>) file.getRollingPolicy()).getFileNamePattern());
			assertEquals(Level.ERROR, logback.getLogger("org.exemplo").getLevel());
			assertEquals(Level.ERROR, logback.getLogger("com.outro").getLevel());

			java.util.logging.Logger julBr = java.util.logging.Logger.getLogger("br");
			LoggerFactory.getLogger("br.teste").debug("linha de desenvolvimento");
			// httpclient.wire has the NullAppender attached and its debug line must not reach the
			// file.
			LoggerFactory.getLogger("httpclient.wire").debug("linha descartada");
			// JUL recebe o nível do logback na primeira vez; depois o JUL manda
			assertEquals(java.util.logging.Level.FINE, julBr.getLevel());
			// After JUL changes the level to WARNING, the next assertion expects Logback's "br"
			// logger at WARN, so the info line below is filtered out.
			julBr.setLevel(java.util.logging.Level.WARNING);
			LoggerFactory.getLogger("br.teste").info("nao sai");
			assertEquals(Level.WARN, logback.getLogger("br").getLevel());
			// The regex teste-\d.* picks the dated rolling log and skips teste-tracing.log.
			String conteudo = FileUtils.readFileToString(new File(logs).listFiles((d, nome) -> nome.matches("teste-\\d.*"))[0], "UTF-8");
			assertTrue(conteudo, conteudo.contains("linha de desenvolvimento") && !conteudo.contains("linha descartada") && !conteudo.contains("nao sai"));
			assertTrue(logback.getLogger("httpclient.wire").getAppender("NULL") instanceof NullAppender);
			assertTrue(new File(logs + "teste-tracing.log").exists());

			// deployment: tipo, nível, caminho, tamanho e índice máximo vindos do JNDI
			SimpleNamingContextBuilder.emptyActivatedContextBuilder();
			InitialContext jndi = new InitialContext();
			String deploy = tmp.getRoot().getPath() + "/deploy/";
			// Deployment values: BSAD-LogLevel is keyed by the application name "teste" and ends
			// up as the root level; size, index limit and target path go to the rolling policy.
			String[][] valores = { { "BSAD-ConfigType", "deployment" }, { "BSAD-LogLevel/teste", "WARN" }, { "BSAD-LogMaxFileSize", "5MB" },
					{ "BSAD-LogMaxIndexFileAllApp", "3" }, { "BSAD-LogTargetPath", deploy } };
			for (String[] v : valores) {
				jndi.bind(JNDI + v[0], v[1]);
			}
			LogbackConfigurator configurator = context.getBean(LogbackConfigurator.class);
			try {
				LogManager.getLogManager().reset();
				// JUL is reset again before init so the second configuration starts from an empty
				// JUL state.
				configurator.init();
			} finally {
				// Unbound right after init, so the later check without a size entry sees only what
				// it binds itself.
				for (String[] v : valores) {
					jndi.unbind(JNDI + v[0]);
				}
			}
			root = logback.getLogger(Logger.ROOT_LOGGER_NAME);
			file = (RollingFileAppender<?>) root.getAppender("FILE");
			BSADTimeBasedRollingPolicy<?> policy = (BSADTimeBasedRollingPolicy<?>) file.getRollingPolicy();
			// Deployment mode leaves the root logger without the CONSOLE appender.
			assertNull(root.getAppender("CONSOLE"));
			assertEquals(deploy + "teste-%d{yyyy-MM-dd}.%i.log", policy.getFileNamePattern());
			assertEquals(3, policy.getMaxIndexFile());
			assertEquals("5MB", ((SizeAndTimeBasedFNATP<?>) policy.getTimeBasedFileNamingAndTriggeringPolicy()).getMaxFileSize());
			// Comes from BSAD-LogLevel/teste.
			assertEquals("WARN", configurator.getRootLogLevel());
			LoggerFactory.getLogger("br.teste").error("linha de deployment");
			// The error line must produce at least one file in the deployment path.
			assertFalse(new File(deploy).list().length == 0);

			// sem o tamanho no JNDI vale o padrão de 10MB
			jndi.bind(JNDI + "BSAD-ConfigType", "deployment");
			try {
				configurator.init();
			} finally {
				jndi.unbind(JNDI + "BSAD-ConfigType");
			}
			// Read again because init replaces the appender and its policy.
			policy = (BSADTimeBasedRollingPolicy<?>) ((RollingFileAppender<?>) logback.getLogger(Logger.ROOT_LOGGER_NAME).getAppender("FILE")).getRollingPolicy();
			assertEquals("10MB", ((SizeAndTimeBasedFNATP<?>) policy.getTimeBasedFileNamingAndTriggeringPolicy()).getMaxFileSize());
			// The rebuilt policy must already be started.
			assertTrue(policy.isStarted());
		} finally {
			context.close();
			Thread.currentThread().setContextClassLoader(original);
		}
	}

	/** Um log de 1,5MB está abaixo do máximo de 5000KB: tamanhos em unidades diferentes são comparados em bytes. */
	@Test
	public void rolloverComparaTamanhosEmBytes() throws Exception {
		File app = tmp.newFolder("app");
		String logs = tmp.newFolder("logs").getPath() + "/";
		FileUtils.write(new File(app, "META-INF/bsad/application.properties"), "application.name=teste\n"
				+ "bsad.framework.logging.target.path=" + logs, "UTF-8");
		File log = new File(logs, "teste-2026-01-01.0.log");
		// 1536 * 1024 = 1,572,864 bytes in a file named like one produced by the rolling pattern.
		FileUtils.writeByteArrayToFile(log, new byte[1536 * 1024]);
		// 5000KB is 5,120,000 bytes with Logback's 1024-byte kilobyte, so the existing file is
		// below the limit.
		SimpleNamingContextBuilder.emptyActivatedContextBuilder().bind(JNDI + "BSAD-LogMaxFileSize", "5000KB");
		ClassLoader original = Thread.currentThread().getContextClassLoader();
		Thread.currentThread().setContextClassLoader(new URLClassLoader(new URL[] { app.toURI().toURL() }, original));
		try {
			// A policy built directly, without the Spring context; it reads the target path from
			// the class loader's properties and the size limit from JNDI.
			new BSADTimeBasedRollingPolicy<ILoggingEvent>().rollover();
		} finally {
			Thread.currentThread().setContextClassLoader(original);
		}
		// The file was not rolled away, so the size comparison found 1,572,864 below 5,120,000.
		assertTrue(log.exists());
	}
}
