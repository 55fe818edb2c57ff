package br.com.ixvatia.bsad.framework.ctg.programapi.support.exception;

import br.com.ixvatia.bsad.framework.core.exception.IntegrationException;

/**
 * CommonAreaParserException representa uma exceçăo de tratamento do Parser responsável por mapear exceçőes geradas no momento da criaçăo da Common Area.
 */
public class CommonAreaParserException extends IntegrationException {

	/**
	 * A fixed serial id keeps serialized instances readable across builds. Change it only when the
	 * class changes incompatibly.
	 */
	private static final long serialVersionUID = -7036090353629301594L;

	/**
	 * Construtor padrăo que representa uma exceçăo de Integraçăo com o serviço de {@link CommonAreaParserException}.
	 */
	public CommonAreaParserException() {
		// CommonAreaParser throws this when the received bytes end before every field in the
		// metadata has been read.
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
	public CommonAreaParserException(String message, Exception exception) {
		super(message, exception);
	}

	/**
	 * Costrutor da exceçăo de <a rel="See Also" href="br.com.ixvatia.bsad.framework.core.exception.IntegrationException.html">IntegrationException</a>.
	 * 
	 * @param message
	 *            A mensagem da exceçăo.
	 */
	public CommonAreaParserException(String message) {
		super(message);
	}

	/**
	 * Costrutor da exceçăo de <a rel="See Also" href="br.com.ixvatia.bsad.framework.core.exception.IntegrationException.html">IntegrationException</a>.
	 * 
	 * @param exception
	 *            A exceçăo em si mesma.
	 */
	public CommonAreaParserException(Exception exception) {
		super(exception);
	}
}
