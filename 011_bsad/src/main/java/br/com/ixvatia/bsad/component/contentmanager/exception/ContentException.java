package br.com.ixvatia.bsad.component.contentmanager.exception;

/**
 * Exception base da aplicação.
 *
 */
public class ContentException extends Exception {
	
	/** Anotação de Serialização. */
	private static final long serialVersionUID = 4078311834099808956L;

	/**
	 * Construtor padrão.
	 */
	public ContentException() {
		super();
	}

	/**
	 * @param pMessage Mensagem.
	 */
	public ContentException(final String pMessage) {
		super(pMessage);
	}

	/**
	 * @param pCause exception origem.
	 */
	public ContentException(final Throwable pCause) {
		// With only a cause, the message is taken from the cause's toString.
		super(pCause);
	}

	/**
	 * @param pMessage Mensagem.
	 * @param pCause Exception origem.
	 */
	public ContentException(final String pMessage, final Throwable pCause) {
		// Keeps the cause so its stack trace stays with this exception.
		super(pMessage, pCause);
	}
}
