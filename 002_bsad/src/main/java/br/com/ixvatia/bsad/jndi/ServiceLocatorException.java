/*
 * Signals a failure while building a ServiceLocator or looking up a name through it. Each
 * constructor passes its arguments unchanged to IntegrationException.
 */
package br.com.ixvatia.bsad.jndi;

import br.com.ixvatia.bsad.exception.IntegrationException;

/**
 * 
 * <code>ServiceLocatorException</code>
 * 
 */
@Deprecated
public class ServiceLocatorException extends IntegrationException {

	public ServiceLocatorException() {
		super();
	}

	public ServiceLocatorException(String message, Exception exception) {
		super(message, exception);
	}

	public ServiceLocatorException(String message) {
		super(message);
	}

	public ServiceLocatorException(Exception exception) {
		super(exception);
	}
}
