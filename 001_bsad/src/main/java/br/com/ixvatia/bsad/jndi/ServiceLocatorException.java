package br.com.ixvatia.bsad.jndi;

import br.com.ixvatia.bsad.exception.IntegrationException;

/**
 * <p>
 *  Esta classe implementa o componente ServiceLocatorException
 * </p>
 */
public class ServiceLocatorException extends IntegrationException {

	/**
	 * Every constructor delegates to IntegrationException. ServiceLocator uses only the form that
	 * takes an Exception, so the cause holds the naming or cast failure.
	 */
	public ServiceLocatorException() {
		super();
	}

	/**
	 * @param message
	 * @param exception
	 */
	public ServiceLocatorException(final String message, final Exception exception) {
		super(message, exception);
	}

	/**
	 * @param message
	 */
	public ServiceLocatorException(final String message) {
		super(message);
	}

	/**
	 * @param exception
	 */
	public ServiceLocatorException(final Exception exception) {
		super(exception);
	}

}
