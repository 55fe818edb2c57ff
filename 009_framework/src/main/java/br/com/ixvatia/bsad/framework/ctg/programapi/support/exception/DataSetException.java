package br.com.ixvatia.bsad.framework.ctg.programapi.support.exception;

import br.com.ixvatia.bsad.framework.core.exception.IntegrationException;

/**
 * DataSetException.java
 */
public class DataSetException extends IntegrationException {

	/**
	 * A fixed serial id keeps serialized instances readable across builds. Change it only when the
	 * class changes incompatibly.
	 */
	private static final long serialVersionUID = 3876566840931129960L;

	/**
	 * Construtor padrăo que representa uma exceçăo de Integraçăo com o serviço de {@link DataSetException}.
	 */
	public DataSetException() {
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
	public DataSetException(String message, Exception exception) {
		super(message, exception);
	}

	/**
	 * Costrutor da exceçăo de <a rel="See Also" href="br.com.ixvatia.bsad.framework.core.exception.IntegrationException.html">IntegrationException</a>.
	 * 
	 * @param message
	 *            A mensagem da exceçăo.
	 */
	public DataSetException(String message) {
		super(message);
	}

	/**
	 * Costrutor da exceçăo de <a rel="See Also" href="br.com.ixvatia.bsad.framework.core.exception.IntegrationException.html">IntegrationException</a>.
	 * 
	 * @param exception
	 *            A exceçăo em si mesma.
	 */
	public DataSetException(Exception exception) {
		// It extends IntegrationException, so callers can catch it together with the other
		// integration failures.
		super(exception);
	}

}
