package br.com.ixvatia.bsad.example.struts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.util.Properties;

import javax.mail.Message.RecipientType;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.slf4j.LoggerFactory;

import br.com.ixvatia.bsad.example.ExampleServer;
import br.com.ixvatia.bsad.framework.web.struts.mail.support.DumpMailboxAction;
import ch.qos.logback.classic.Level;
import ch.qos.logback.classic.Logger;
import ch.qos.logback.classic.spi.ILoggingEvent;
import ch.qos.logback.core.read.ListAppender;

/**
 * DumpMailboxAction com o mock-javamail, que toma o lugar do SMTP desta JVM (execução própria do
 * surefire, ver pom.xml).
 */
public class DumpMailboxTest {

	@Rule
	public TemporaryFolder pasta = new TemporaryFolder();

	@Test
	public void despejaEEsvaziaAsCaixas() throws Exception {
		ExampleServer server = ExampleServer.start();
		try {
			Logger logger = (Logger) LoggerFactory.getLogger(DumpMailboxAction.class);
			logger.setLevel(Level.INFO);
			ListAppender<ILoggingEvent> log = new ListAppender<ILoggingEvent>();
			log.start();
			logger.addAppender(log);

			// o JavaMail 1.6 carrega o SMTP próprio antes do META-INF/javamail.providers do mock: a
			// sessão aponta o protocolo para o transporte do mock-javamail
			Properties propriedades = new Properties();
			propriedades.setProperty("mail.smtp.class", "org.jvnet.mock_javamail.MockTransport");
			MimeMessage mail = new MimeMessage(Session.getInstance(propriedades));
			mail.setFrom(new InternetAddress("loja@exemplo.com"));
			mail.setRecipient(RecipientType.TO, new InternetAddress("para@exemplo.com"));
			mail.setRecipient(RecipientType.CC, new InternetAddress("copia@exemplo.com"));
			mail.setRecipient(RecipientType.BCC, new InternetAddress("oculta@exemplo.com"));
			mail.setSubject("Pedido 42");
			mail.setText("Seu pedido foi enviado.");
			Transport.send(mail);

			String dump = server.getBaseUrl() + "struts/dumpMailbox.action?clear=true&dumpPath=" + pasta.getRoot().getPath();
			assertEquals(200, ((HttpURLConnection) new URL(dump).openConnection()).getResponseCode());
			StringBuilder texto = new StringBuilder();
			for (ILoggingEvent event : log.list) {
				texto.append(event.getFormattedMessage()).append('\n');
			}
			assertTrue(texto.toString(), texto.toString().contains(" Subject: 'Pedido 42'\n\n   To: [para@exemplo.com]\n"
					+ "   Cc: [copia@exemplo.com]\n   Bcc: [oculta@exemplo.com]\n"));
			// uma caixa por destinatário, cada uma com o .eml da mensagem
			for (String caixa : new String[] { "para@exemplo.com", "copia@exemplo.com", "oculta@exemplo.com" }) {
				File[] eml = new File(pasta.getRoot(), caixa).listFiles();
				assertEquals(caixa, 1, eml.length);
				String conteudo = new String(Files.readAllBytes(eml[0].toPath()), "UTF-8");
				assertTrue(conteudo, conteudo.contains("Subject: Pedido 42") && conteudo.contains("Seu pedido foi enviado."));
			}

			// clear=true esvaziou as caixas: o despejo seguinte não lista nenhuma
			log.list.clear();
			assertEquals(200, ((HttpURLConnection) new URL(server.getBaseUrl() + "struts/dumpMailbox.action").openConnection()).getResponseCode());
			for (ILoggingEvent event : log.list) {
				assertTrue(event.getFormattedMessage(), !event.getFormattedMessage().contains("Mailbox for"));
			}
		} finally {
			server.stop();
		}
	}
}
