package br.com.ixvatia.bsad.framework.core.mail;

import java.io.File;

/**
 * Interface to be implemented by different composer strategies.
 * 
 */
public interface MailComposer {
	/**
	 * Add recipient.
	 * 
	 * @param address
	 * @param name
	 * @return {@link MailComposer}
	 */
	public MailComposer to(String address, String name);

	/**
	 * Add recipient.
	 * 
	 * @param address
	 * @return {@link MailComposer}
	 */
	public MailComposer to(String address);

	/**
	 * Add CC.
	 * 
	 * @param address
	 * @param name
	 * @return {@link MailComposer}
	 */
	public MailComposer cc(String address, String name);

	/**
	 * Add CC.
	 * 
	 * @param address
	 * @return {@link MailComposer}
	 */
	public MailComposer cc(String address);

	/**
	 * Add CCO.
	 * 
	 * @param address
	 * @param name
	 * @return {@link MailComposer}
	 */
	public MailComposer bcc(String address, String name);

	/**
	 * Add CCO.
	 * 
	 * @param address
	 * @return {@link MailComposer}
	 */
	public MailComposer bcc(String address);

	/**
	 * Set sender e-mail address.
	 * @param address
	 * @return {@link MailComposer}
	 */
	public MailComposer from(String address);

	/**
	 * Set sender e-mail address.
	 * @param address
	 * @param name
	 * @return {@link MailComposer}
	 */
	public MailComposer from(String address, String name);

	/**
	 * Set subject.
	 * 
	 * @param subject
	 * @return {@link MailComposer}
	 */
	public MailComposer subject(String subject);

	/**
	 * Body text in HTML.
	 * 
	 * @param html
	 * @return {@link MailComposer}
	 */
	public MailComposer bodyHtml(String html);

	/**
	 * Body text.
	 * 
	 * @param text
	 * @return {@link MailComposer}
	 */
	public MailComposer bodyText(String text);

	/**
	 * Attach the file
	 * 
	 * @param attachment
	 * @return {@link MailComposer}
	 */
	public MailComposer attach(File attachment);

	/**
	 * Attach the file
	 * 
	 * @param path
	 * @return {@link MailComposer}
	 */
	public MailComposer attach(String path);

	/**
	 * Attach the file with a name in e-mail.
	 * 
	 * @param name
	 * @param attachment
	 * @return {@link MailComposer}
	 */
	public MailComposer attach(String name, File attachment);

	/**
	 * Attach the file with a name in e-mail.
	 * 
	 * @param name
	 * @param path
	 * @return {@link MailComposer}
	 */
	public MailComposer attach(String name, String path);

	/**
	 * Attach the content with a name in e-mail.
	 * 
	 * @param name
	 * @param content
	 * @return {@link MailComposer}
	 */
	public MailComposer attach(String name, byte[] content);

	/**
	 * Returns whether a message in MIME format.
	 * @return {@code true} if MIME or {@code false} in otherwise.
	 */
	public boolean isMimeMessage();

	/**
	 * Sends the e-mail .
	 */
	public void send();

	/**
	 * Attach the file inline.
	 * @param attachment
	 * @return {@link MailComposer}
	 */
	public MailComposer attachInline(File attachment);

	/**
	 * Attach the file inline with a name in e-mail.
	 * @param name
	 * @param attachment
	 * @return {@link MailComposer}
	 */
	public MailComposer attachInline(String name, File attachment);

	/**
	 * Attach the file inline with a name in e-mail.
	 * @param name
	 * @param path
	 * @return {@link MailComposer}
	 */
	public MailComposer attachInline(String name, String path);

	/**
	 * Attach the content inline with a name in e-mail.
	 * @param name
	 * @param content
	 * @return {@link MailComposer}
	 */
	public MailComposer attachInline(String name, byte[] content);

	/**
	 * Attach the file inline.
	 * @param path
	 * @return {@link MailComposer}
	 */
	public MailComposer attachInline(String path);

}
