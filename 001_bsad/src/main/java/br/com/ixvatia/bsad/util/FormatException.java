/*
 * Formatting-specific subtype of IntegrationException; its four constructors only pass message and
 * cause through to the parent, so any handler for IntegrationException also catches it.
 */
package br.com.ixvatia.bsad.util;

import br.com.ixvatia.bsad.exception.IntegrationException;

@SuppressWarnings("serial")
public class FormatException extends IntegrationException {

	public FormatException() {
		super();
	}

	public FormatException(String message, Exception cause) {
		super(message, cause);
	}

	public FormatException(String message) {
		super(message);
	}

	public FormatException(Exception cause) {
		super(cause);
	}
}
