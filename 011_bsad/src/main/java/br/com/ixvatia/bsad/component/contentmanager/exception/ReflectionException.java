package br.com.ixvatia.bsad.component.contentmanager.exception;

/**
 * Falha ao ler ou gravar atributos por reflexão.
 *
 */
public class ReflectionException extends Exception {

	/** Anotação de Serialização. */
	private static final long serialVersionUID = 1L;

	/**
	 * @param pMessage Mensagem.
	 */
	public ReflectionException(final String pMessage) {
		super(pMessage);
	}

	/**
	 * @param pMessage Mensagem.
	 * @param pCause Exception origem.
	 */
	public ReflectionException(final String pMessage, final Throwable pCause) {
		super(pMessage, pCause);
	}
}
