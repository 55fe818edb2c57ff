/*
 * Starts a GreenMail SMTP server on a free local port, points the framework's mail settings at it
 * through a system property, and sends three messages built with the MailComposerProvider's fluent
 * API. The messages are plain text with To, Cc and Bcc; HTML with an attachment and an inline
 * part; and one with only an attachment. Received messages are checked through their headers and
 * MIME parts. descreve flattens the parts into a string. Cleanup clears the property, closes the
 * context and stops the server in every outcome.
 */
package br.com.ixvatia.bsad.framework.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import br.com.ixvatia.bsad.framework.core.mail.MailComposerProvider;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;

import java.net.ServerSocket;
import java.util.Arrays;

import javax.mail.Message.RecipientType;
import javax.mail.Multipart;
import javax.mail.Part;
import javax.mail.internet.MimeMessage;

import org.apache.commons.io.IOUtils;
import org.junit.Test;
import org.springframework.context.support.GenericXmlApplicationContext;

/**
 * MailComposerProvider do contexto do framework envia pelo JavaMailSender configurado para um
 * servidor SMTP desta máquina (GreenMail).
 */
public class MailComposerTest {

	@Test
	public void compoeEEnviaMensagens() throws Exception {
		int porta;
		// Opening and closing a ServerSocket on port 0 yields a port that was free a moment ago
		// for GreenMail to use.
		try (ServerSocket livre = new ServerSocket(0)) {
			porta = livre.getLocalPort();
		}
		GreenMail smtp = new GreenMail(new ServerSetup(porta, "127.0.0.1", ServerSetup.PROTOCOL_SMTP));
		smtp.start();
		// Must be set before the context is created, because the mail sender's port is read when
		// the context starts.
		System.setProperty("bsad.framework.mail.port", String.valueOf(porta));
		GenericXmlApplicationContext context = null;
		try {
			context = new GenericXmlApplicationContext("classpath:META-INF/bsad/spring/AppContext-Core.xml");
			MailComposerProvider provider = context.getBean(MailComposerProvider.class);
			provider.get().to("ana@exemplo.com", "Ana").cc("beto@exemplo.com").bcc("caio@exemplo.com").from("bsad@exemplo.com")
					.subject("Aviso").bodyText("Corpo simples").send();
			// Three deliveries are expected, one each for the To, Cc and Bcc recipients of the
			// first message.
			assertTrue(smtp.waitForIncomingEmail(5000, 3));
			MimeMessage simples = smtp.getReceivedMessages()[0];
			assertEquals("Aviso", simples.getSubject());
			assertEquals("bsad@exemplo.com", simples.getFrom()[0].toString());
			assertEquals("Ana <ana@exemplo.com>", simples.getRecipients(RecipientType.TO)[0].toString());
			assertEquals("beto@exemplo.com", simples.getRecipients(RecipientType.CC)[0].toString());
			// The Bcc recipient receives a copy, but the address does not appear in the message
			// headers.
			assertEquals(null, simples.getRecipients(RecipientType.BCC));
			assertEquals("Corpo simples", String.valueOf(simples.getContent()).trim());

			provider.get().to("ana@exemplo.com").from("bsad@exemplo.com", "BSAD").subject("Relatório")
					.bodyHtml("<p>Olá <img src='cid:logo'></p>").attach("dados.csv", "a;b".getBytes())
					.attachInline("logo", new byte[] { (byte) 0x89, 'P', 'N', 'G' }).send();
			// The running count reaches 4 because this message has one recipient.
			assertTrue(smtp.waitForIncomingEmail(5000, 4));
			MimeMessage mime = null;
			// Picks the message by subject, keeping the last match, instead of relying on arrival
			// order.
			for (MimeMessage recebida : smtp.getReceivedMessages()) {
				mime = "Relatório".equals(recebida.getSubject()) ? recebida : mime;
			}
			assertEquals("BSAD <bsad@exemplo.com>", mime.getFrom()[0].toString());
			StringBuilder partes = new StringBuilder();
			descreve(mime, partes);
			// Parts are walked in MIME order: HTML body, inline part with Content-ID <logo>, then
			// the attachment with its content.
			assertEquals(partes.toString(), "[html:<p>Olá <img src='cid:logo'></p>][inline:<logo>][anexo:dados.csv=a;b]", partes.toString());

			// só anexo, sem texto nem HTML
			provider.get().to("ana@exemplo.com").from("bsad@exemplo.com").subject("Anexo").attach("dados.csv", "c;d".getBytes()).send();
			// The running total reaches 5 with this single-recipient message.
			assertTrue(smtp.waitForIncomingEmail(5000, 5));
		} finally {
			System.clearProperty("bsad.framework.mail.port");
			if (context != null) {
				context.close();
			}
			smtp.stop();
		}
	}

	/**
	 * Appends one bracketed label per leaf part, recursing into any Multipart. The checks run in a
	 * fixed order: a file name marks an attachment, a Content-ID marks an inline part, and
	 * otherwise only text/html is recorded, so plain-text leaves add nothing.
	 */
	private static void descreve(Part part, StringBuilder partes) throws Exception {
		if (part.getContent() instanceof Multipart) {
			Multipart multipart = (Multipart) part.getContent();
			for (int i = 0; i < multipart.getCount(); i++) {
				descreve(multipart.getBodyPart(i), partes);
			}
		} else if (part.getFileName() != null) {
			partes.append("[anexo:").append(part.getFileName()).append('=').append(IOUtils.toString(part.getInputStream(), "UTF-8")).append(']');
		} else if (part.getHeader("Content-ID") != null) {
			// getHeader returns an array, so Arrays.toString gives "[<logo>]" and removing the
			// square brackets leaves "<logo>".
			partes.append("[inline:").append(Arrays.toString(part.getHeader("Content-ID")).replaceAll("[\\[\\]]", "")).append(']');
		} else if (part.isMimeType("text/html")) {
			partes.append("[html:").append(part.getContent()).append(']');
		}
	}
}
