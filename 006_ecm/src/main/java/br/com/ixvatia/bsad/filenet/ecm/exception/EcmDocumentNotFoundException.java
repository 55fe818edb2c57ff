/*
 * Unchecked exception for a document that cannot be found; its four constructors pass message and
 * cause straight to RuntimeException, so no throws clause is needed.
 */
package br.com.ixvatia.bsad.filenet.ecm.exception;

public class EcmDocumentNotFoundException extends RuntimeException {

	private static final long serialVersionUID = -1121954609785390064L;

	public EcmDocumentNotFoundException() {
	}

	public EcmDocumentNotFoundException(String pMessage) {
		super(pMessage);
	}

	public EcmDocumentNotFoundException(Throwable pCause) {
		super(pCause);
	}

	public EcmDocumentNotFoundException(String pMessage, Throwable pCause) {
		super(pMessage, pCause);
	}
}
