/*
 * Sends mail two ways, through the application's enviarEmail action and directly through the mock
 * transport, then calls the dump action and checks both its log output and the .eml files it
 * writes per recipient. The server runs in this JVM, so messages sent from the test reach the same
 * mock mailboxes the action reads. The action's log is captured by attaching a logback
 * ListAppender to its logger, which relies on logback backing SLF4J for the cast. The server is
 * started and stopped inside this one test.
 */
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
 * DumpMailboxAction com o mock-javamail da aplicação de exemplo, para onde vão os e-mails do
 * MailComposerProvider (enviarEmail.action).
 */
public class DumpMailboxTest {

	@Rule
	public TemporaryFolder pasta = new TemporaryFolder();

	private static int get(String url) throws Exception {
		// Returns only the status code; the response body is never read.
		return ((HttpURLConnection) new URL(url).openConnection()).getResponseCode();
	}

	@Test
	public void despejaEEsvaziaAsCaixas() throws Exception {
		ExampleServer server = ExampleServer.start();
		try {
			Logger logger = (Logger) LoggerFactory.getLogger(DumpMailboxAction.class);
			// INFO is set explicitly so the dump lines are captured whatever level the application
			// configures.
			logger.setLevel(Level.INFO);
			ListAppender<ILoggingEvent> log = new ListAppender<ILoggingEvent>();
			log.start();
			logger.addAppender(log);

			// dois e-mails pela aplicação e um, com cópias, por uma sessão que nomeia o transporte do mock
			assertEquals(200, get(server.getBaseUrl() + "struts/enviarEmail.action?para=ana@exemplo.com&assunto=Boleto&texto=Segue+o+boleto."));
			assertEquals(200, get(server.getBaseUrl() + "struts/enviarEmail.action?para=beto@exemplo.com&assunto=Recibo&texto=Segue+o+recibo."));
			Properties propriedades = new Properties();
			// Naming the mock class for the smtp protocol makes Transport.send deliver into the
			// in-memory mailboxes instead of opening a network connection.
			propriedades.setProperty("mail.smtp.class", "org.jvnet.mock_javamail.MockTransport");
			MimeMessage mail = new MimeMessage(Session.getInstance(propriedades));
			mail.setFrom(new InternetAddress("loja@exemplo.com"));
			mail.setRecipient(RecipientType.TO, new InternetAddress("para@exemplo.com"));
			mail.setRecipient(RecipientType.CC, new InternetAddress("copia@exemplo.com"));
			mail.setRecipient(RecipientType.BCC, new InternetAddress("oculta@exemplo.com"));
			mail.setSubject("Pedido 42");
			mail.setText("Seu pedido foi enviado.");
			// One message with a To, a Cc and a Bcc recipient ends up in three mailboxes.
			Transport.send(mail);
			// sem assunto e só com cópia oculta
			MimeMessage oculta = new MimeMessage(Session.getInstance(propriedades));
			oculta.setFrom(new InternetAddress("loja@exemplo.com"));
			oculta.setRecipient(RecipientType.BCC, new InternetAddress("sigilo@exemplo.com"));
			oculta.setText("Aviso sem assunto.");
			// With no subject and only a Bcc recipient, the log shows an empty subject and empty
			// To and Cc lists.
			Transport.send(oculta);

			// clear=true empties the mailboxes after the dump, and dumpPath makes the action write
			// the files under the temporary folder.
			assertEquals(200, get(server.getBaseUrl() + "struts/dumpMailbox.action?clear=true&dumpPath=" + pasta.getRoot().getPath()));
			StringBuilder texto = new StringBuilder();
			for (ILoggingEvent event : log.list) {
				texto.append(event.getFormattedMessage()).append('\n');
			}
			// An empty address list is printed as "[]", and a Bcc line is expected for the two
			// messages that have one.
			assertTrue(texto.toString(), texto.toString().contains(" Subject: 'Boleto'\n\n   To: [ana@exemplo.com]\n   Cc: []\n")
					&& texto.toString().contains(" Subject: 'Recibo'\n\n   To: [beto@exemplo.com]\n")
					&& texto.toString().contains(" Subject: 'Pedido 42'\n\n   To: [para@exemplo.com]\n"
							+ "   Cc: [copia@exemplo.com]\n   Bcc: [oculta@exemplo.com]\n")
					&& texto.toString().contains(" Subject: ''\n\n   To: []\n   Cc: []\n   Bcc: [sigilo@exemplo.com]\n"));
			// uma caixa por destinatário, cada uma com o .eml da mensagem
			String[][] caixas = { { "ana@exemplo.com", "Segue o boleto." }, { "beto@exemplo.com", "Segue o recibo." },
					{ "para@exemplo.com", "Seu pedido foi enviado." }, { "copia@exemplo.com", "Seu pedido foi enviado." },
					{ "oculta@exemplo.com", "Seu pedido foi enviado." }, { "sigilo@exemplo.com", "Aviso sem assunto." } };
			// There is one folder per recipient, including the Cc and Bcc ones, each holding
			// exactly one .eml; listFiles returns null when a folder is missing, which fails here.
			for (String[] caixa : caixas) {
				File[] eml = new File(pasta.getRoot(), caixa[0]).listFiles();
				assertEquals(caixa[0], 1, eml.length);
				String conteudo = new String(Files.readAllBytes(eml[0].toPath()), "UTF-8");
				assertTrue(conteudo, conteudo.contains("From: loja@exemplo.com") && conteudo.contains(caixa[1]));
			}

			// clear=true esvaziou as caixas: o despejo seguinte não lista nenhuma
			log.list.clear();
			// This dump has no parameters; the loop that follows requires that no "Mailbox for"
			// line is logged, which proves the earlier clear emptied every mailbox.
			assertEquals(200, get(server.getBaseUrl() + "struts/dumpMailbox.action"));
			for (ILoggingEvent event : log.list) {
				assertTrue(event.getFormattedMessage(), !event.getFormattedMessage().contains("Mailbox for"));
			}
		} finally {
			server.stop();
		}
	}
}
