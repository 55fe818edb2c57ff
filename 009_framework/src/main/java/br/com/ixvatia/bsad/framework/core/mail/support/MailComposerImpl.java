/*
 * Collects the sender, recipients, subject, bodies and attachments through chained calls that each
 * return this, then sends them through an injected JavaMailSender. send chooses the message kind
 * from the collected state. When there is only text it builds a plain SimpleMailMessage; otherwise
 * a preparator builds a MIME message and reads the same fields when the sender invokes it.
 * Recipients share one list, tagged TO, CC or BCC, and are split by tag at send time. Nothing is
 * cleared after sending, so a later send on the same instance includes everything added before.
 */
package br.com.ixvatia.bsad.framework.core.mail.support;

import br.com.ixvatia.bsad.framework.core.exception.IntegrationException;
import br.com.ixvatia.bsad.framework.core.mail.MailComposer;
import br.com.ixvatia.bsad.framework.core.mail.support.MailComposerImpl.Recipient.RecipientType;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.io.FileSystemResource;
import org.springframework.core.io.InputStreamSource;
import org.springframework.core.io.Resource;
import org.springframework.mail.SimpleMailMessage;
import org.springframework.mail.javamail.JavaMailSender;
import org.springframework.mail.javamail.MimeMessageHelper;
import org.springframework.mail.javamail.MimeMessagePreparator;

public class MailComposerImpl implements MailComposer {

	@Autowired
	private JavaMailSender mailSender;
	
	/**
	 * Inline parts are added after the regular attachments, and any entry here makes the message
	 * multipart MIME.
	 */
	List<Attachment> inline = new ArrayList<Attachment>();
	private List<Attachment> attachments = new ArrayList<Attachment>();

	private String fromName;
	private String fromMail;

	private String subject;
	private String bodyText;
	private String bodyHtml;

	/**
	 * Recipients are kept in the order they were added. Duplicates stay, and each one becomes its
	 * own address.
	 */
	private List<Recipient> recipients = new ArrayList<Recipient>();

	@Override
	public MailComposer to(String mailAddress, String name) {
		recipients.add(new Recipient(RecipientType.TO, mailAddress, name));
		return this;
	}
	
	@Override
	public MailComposer to(String mailAddress) {
		recipients.add(new Recipient(RecipientType.TO, mailAddress));
		return this;
	}
	
	@Override
	public MailComposer cc(String mailAddress, String name) {
		recipients.add(new Recipient(RecipientType.CC, mailAddress, name));
		return this;
	}

	@Override
	public MailComposer cc(String mailAddress) {
		recipients.add(new Recipient(RecipientType.CC, mailAddress));
		return this;
	}
	
	@Override
	public MailComposer bcc(String mailAddress, String name) {
		recipients.add(new Recipient(RecipientType.BCC, mailAddress, name));
		return this;
	}
	
	@Override
	public MailComposer bcc(String mailAddress) {
		recipients.add(new Recipient(RecipientType.BCC, mailAddress));
		return this;
	}

	@Override
	public MailComposer from(String mailAddress) {
		this.fromMail = mailAddress;
		return this;
	}

	@Override
	public MailComposer from(String mailAddress, String name) {
		this.fromMail = mailAddress;
		this.fromName = name;
		return this;
	}

	@Override
	public MailComposer subject(String subject) {
		this.subject = subject;
		return this;
	}

	@Override
	public MailComposer bodyHtml(String content) {
		this.bodyHtml = content;
		return this;
	}
	
	@Override
	public MailComposer bodyText(String content) {
		this.bodyText = content;
		return this;
	}

	@Override
	public MailComposer attach(File file) {
		// The attachment keeps the file's own name. The file is only read when the message is
		// prepared, not here.
		attachments.add(new Attachment(file.getName(), new FileSystemResource(file)));
		return this;
	}

	@Override
	public MailComposer attach(String attachmentFileName, File file) {
		attachments.add(new Attachment(attachmentFileName, new FileSystemResource(file)));
		return this;
	}

	@Override
	public MailComposer attach(String attachmentFileName, String file) {
		attachments.add(new Attachment(attachmentFileName, new FileSystemResource(file)));
		return this;
	}

	@Override
	public MailComposer attach(String attachmentFileName, byte[] inputStream) { 
		// The bytes are wrapped in a resource that reports the given name, so the in-memory data
		// carries a file name.
		attachments.add(new Attachment(attachmentFileName, new NamedInputStreamResource(inputStream, attachmentFileName)));
		return this;
	}

	@Override
	public MailComposer attach(String file) {
		// The path becomes a File, so the attachment name is the path's last segment: "/tmp/r.pdf"
		// becomes "r.pdf".
		return attach(new File(file));
	}
	
	@Override
	public MailComposer attachInline(File file) {
		inline.add(new Attachment(file.getName(), new FileSystemResource(file)));
		return this;
	}

	@Override
	public MailComposer attachInline(String attachmentFileName, File file) {
		inline.add(new Attachment(attachmentFileName, new FileSystemResource(file)));
		return this;
	}

	@Override
	public MailComposer attachInline(String attachmentFileName, String file) {
		inline.add(new Attachment(attachmentFileName, new FileSystemResource(file)));
		return this;
	}

	@Override
	public MailComposer attachInline(String attachmentFileName, byte[] dados) {
		inline.add(new Attachment(attachmentFileName, new NamedInputStreamResource(dados, attachmentFileName)));
		return this;
	}

	@Override
	public MailComposer attachInline(String file) {
		return attachInline(new File(file));
	}
	
	@Override
	public boolean isMimeMessage() {
		// HTML, any attachment or any inline part needs MIME. For example, a message with only a
		// subject, a text body and a TO address returns false and is sent as a plain message.
		return !attachments.isEmpty() || bodyHtml != null || !inline.isEmpty();
	}

	@Override
	public void send() {
		if (isMimeMessage()) {
			sendMimeMessage();
		} else {
			sendSimpleMessage();
		}
	}

	private void sendSimpleMessage() {
		mailSender.send(getSimpleMailMessage());
	}

	private void sendMimeMessage() {
		mailSender.send(getMimeMessagePreparator());
	}
	
	private SimpleMailMessage getSimpleMailMessage() {
		SimpleMailMessage mailMessage = new SimpleMailMessage();
		mailMessage.setSubject(subject);
		// On the plain path, a sender with a name becomes one string such as Name <mail>; without
		// a name it is the bare address.
		mailMessage.setFrom(toMail(fromMail, fromName)); 
		mailMessage.setTo(getRecipients(RecipientType.TO));
		mailMessage.setCc(getRecipients(RecipientType.CC));
		mailMessage.setBcc(getRecipients(RecipientType.BCC));
		mailMessage.setText(bodyText);
		return mailMessage;
	}

	/**
	 * Filters the shared list by type, keeps the order and formats each entry with toMail. A type
	 * with no entries gives an empty array.
	 */
	private String[] getRecipients(RecipientType recipientType) {
		List<String> mails = new ArrayList<String>();
		for (Recipient recipient : recipients) {
			if (recipient.getRecipientType() == recipientType) {
				mails.add(toMail(recipient.getMail(), recipient.getName()));
			}
		}
		return mails.toArray(new String[mails.size()]);
	}

	/**
	 * A null name returns the address unchanged. Otherwise InternetAddress encodes the display
	 * name and toUnicodeString gives the readable form. An unsupported encoding is rethrown
	 * unchecked as IntegrationException.
	 */
	private String toMail(String mail, String name) {
		try {
			if (name == null) {
				return mail;
			}
			return new InternetAddress(mail, name).toUnicodeString();
		} catch (UnsupportedEncodingException e) {
			throw new IntegrationException(e);
		}
	}

	private MimeMessagePreparator getMimeMessagePreparator() {
		MimeMessagePreparator preparator = new MimeMessagePreparator() {
			@Override
			public void prepare(MimeMessage mimeMessage) throws Exception {
				// Multipart mode is needed to add file or inline parts. A message that is MIME
				// only because of its HTML body stays single-part.
				boolean hasAttachments = !attachments.isEmpty() || !inline.isEmpty();
				MimeMessageHelper helper = new MimeMessageHelper(mimeMessage, hasAttachments);
				// HTML wins when both bodies are set, so bodyText is then dropped. A missing text
				// body is sent as an empty string.
				if (bodyHtml != null) {
					helper.setText(bodyHtml, true);
				} else {
					helper.setText(bodyText != null ? bodyText : "", false);
				}
				helper.setFrom(fromMail, fromName); 
				helper.setSubject(subject);
				// Each recipient becomes an InternetAddress with its optional display name. An
				// encoding failure propagates out of prepare to the sender.
				for (Recipient recipient : recipients) {
					switch (recipient.getRecipientType()) {
					case TO:
						helper.addTo(recipient.getAddress());
						break;

					case CC:
						helper.addCc(recipient.getAddress());
						break;
						
					case BCC:
						helper.addBcc(recipient.getAddress());
						break;
					}
				}
				for (Attachment attachment : attachments) {
					helper.addAttachment(attachment.getFileName(), attachment.getResource());
				}
				// The stored name is passed as the content ID, which an HTML body can reference.
				for (Attachment attachment : inline) {
					helper.addInline(attachment.getFileName(), attachment.getResource());
				}
			}
		};

		return preparator;
	}
	
	/**
	 * Holds one address with its delivery type and optional display name. The two-argument
	 * constructor leaves the name null, which toMail treats as no name.
	 */
	public static class Recipient {
		public static enum RecipientType {
			TO,
			CC,
			BCC
		}
		
		private RecipientType recipientType;
		private String mail;
		private String name;
		
		public Recipient(RecipientType recipientType, String mail, String name) {
			this.recipientType = recipientType;
			this.mail = mail;
			this.name = name;
		}
		
		public Recipient(RecipientType recipientType, String mail) {
			this.recipientType = recipientType;
			this.mail = mail;
		}

		public RecipientType getRecipientType() {
			return recipientType;
		}

		public void setRecipientType(RecipientType recipientType) {
			this.recipientType = recipientType;
		}

		public String getMail() {
			return mail;
		}

		public void setMail(String mail) {
			this.mail = mail;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}
		
		public InternetAddress getAddress() throws UnsupportedEncodingException {
			return new InternetAddress(mail, name);
		}
	}
	
	/**
	 * Holds a named part for the MIME message. The composer always passes a Resource, and
	 * NamedInputStreamResource binds to the Resource constructor as the more specific type, so
	 * getResource is the value that gets filled.
	 */
	public static class Attachment {
		private String fileName;
		private Resource resource;
		private InputStreamSource inputStreamSource;
		
		public Attachment(String fileName, Resource resource) {
			this.fileName = fileName;
			this.resource = resource;
		}
		
		public Attachment(String fileName, InputStreamSource inputStreamSource) {
			this.fileName = fileName;
			this.inputStreamSource = inputStreamSource;
		}

		public String getFileName() {
			return fileName;
		}

		public void setFileName(String fileName) {
			this.fileName = fileName;
		}

		public InputStreamSource getInputStreamSource() {
			return inputStreamSource;
		}
		
		public Resource getResource() {
			return resource;
		}
	}
}
