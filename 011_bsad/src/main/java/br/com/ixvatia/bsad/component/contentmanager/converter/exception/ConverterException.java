package br.com.ixvatia.bsad.component.contentmanager.converter.exception;

/**
 * Falha na conversão de um valor entre texto e objeto.
 *
 */
public class ConverterException extends Exception {

	/** Anotação de Serialização. */
	private static final long serialVersionUID = 1L;

	/**
	 * @param pMessage Mensagem.
	 */
	public ConverterException(final String pMessage) {
		super(pMessage);
	}

	/**
	 * @param pMessage Mensagem.
	 * @param pCause Exception origem.
	 */
	public ConverterException(final String pMessage, final Throwable pCause) {
		super(pMessage, pCause);
	}
}
