package br.com.ixvatia.bsad.framework.ctg.programapi.support.exception;

import br.com.ixvatia.bsad.framework.core.exception.IntegrationException;

/**
 * FieldFormatException.java
 * 
 */
public class FieldFormatException extends IntegrationException {

	/**
	 * A fixed serial id keeps serialized instances readable across builds. Change it only when the
	 * class changes incompatibly.
	 */
	private static final long serialVersionUID = -4493379674874691303L;

	/**
	 * Construtor padrăo que representa uma exceçăo de Integraçăo com o serviço de {@link FieldFormatException}.
	 */
	public FieldFormatException() {
		// CommonAreaParser.parseCommonArea declares this alongside CommonAreaParserException. As
		// an IntegrationException, it can be caught with the other integration failures.
		super();
	}

	/**
	 * Costrutor da exceçăo de <a rel="See Also" href="br.com.ixvatia.bsad.framework.core.exception.IntegrationException.html">IntegrationException</a>.
	 * 
	 * @param message
	 *            A mensagem da exceçăo.
	 * @param exception
	 *            A exceçăo em si mesma.
	 */
	public FieldFormatException(String message, Exception exception) {
		super(message, exception);
	}

	/**
	 * Costrutor da exceçăo de <a rel="See Also" href="br.com.ixvatia.bsad.framework.core.exception.IntegrationException.html">IntegrationException</a>.
	 * 
	 * @param message
	 *            A mensagem da exceçăo.
	 */
	public FieldFormatException(String message) {
		super(message);
	}

	/**
	 * Costrutor da exceçăo de <a rel="See Also" href="br.com.ixvatia.bsad.framework.core.exception.IntegrationException.html">IntegrationException</a>.
	 * 
	 * @param exception
	 *            A exceçăo em si mesma.
	 */
	public FieldFormatException(Exception exception) {
		super(exception);
	}

}
