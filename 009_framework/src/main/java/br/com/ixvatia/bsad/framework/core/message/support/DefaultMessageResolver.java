/*
 * Fills a Message with text looked up by its key and parameters in a configured MessageSource. The
 * lookup first uses the requested locale, or the default locale when none is passed, and then
 * retries with a null locale. If both attempts fail, a warning is logged and the message keeps a
 * "not found" placeholder.
 */
package br.com.ixvatia.bsad.framework.core.message.support;

import br.com.ixvatia.bsad.framework.core.message.Message;

import java.util.Locale;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.MessageSource;
import org.springframework.context.NoSuchMessageException;

public class DefaultMessageResolver implements MessageResolver {
	
	private static final Logger LOGGER = LoggerFactory.getLogger(DefaultMessageResolver.class);
		
	private MessageSource messageSource;
	
	private Locale defaultLocale;
	
	@Override
	public void resolveMessage(Message message) {
	 
		// defaultLocale stays null until it is set, and in that case both attempts use a null
		// locale.
		resolveMessage(message, defaultLocale);
		
	}
	
	public void resolveMessage(Message message, Locale locale) {
		try {
			internalResolveMessage(message, locale);
		} catch (NoSuchMessageException e) {
			try {
				internalResolveMessage(message, null);
			} catch (NoSuchMessageException e2) {
				LOGGER.warn(e2.getMessage(), e2);
			}
		}
	}
	
	/**
	 * Sets the placeholder before rethrowing, so the message still holds readable text when the
	 * caller swallows the exception.
	 */
	private void internalResolveMessage(Message message, Locale locale) {
		try {
			String messageString = messageSource.getMessage(message.getKey(), message.getParameters(), locale);
			message.setMessage(messageString);
		} catch (NoSuchMessageException noSuchMessageException) {
			message.setMessage("message '" + message.getKey() + "' not found");
			throw noSuchMessageException;
		}
	}

	public MessageSource getMessageSource() {
		return messageSource;
	}

	public void setMessageSource(MessageSource messageSource) {
		this.messageSource = messageSource;
	}
	
	public Locale getDefaultLocale() {
		return defaultLocale;
	}

	public void setDefaultLocale(Locale defaultLocale) {
		this.defaultLocale = defaultLocale;
	}
	
}
