/*
 * General unchecked exception whose constructors hand an optional message and cause to
 * RuntimeException, so methods need not declare it.
 */
package br.com.ixvatia.bsad.filenet.ecm.exception;

public class EcmException extends RuntimeException {

	private static final long serialVersionUID = 4078311834099808956L;

	public EcmException() {
	}

	public EcmException(String pMessage) {
		super(pMessage);
	}

	public EcmException(Throwable pCause) {
		super(pCause);
	}

	public EcmException(String pMessage, Throwable pCause) {
		super(pMessage, pCause);
	}
}
