/*
 * Checked exception that the captcha servlet throws when no HTTP session exists; its constructors
 * just pass message and cause to Exception.
 */
package br.com.ixvatia.bsad.framework.utils.filter.exceptions;

public class NoSessionException extends Exception {

	private static final long	serialVersionUID	= 1011288377778406589L;

	public NoSessionException() {
		super();
	}

	public NoSessionException(String arg0) {
		super(arg0);
	}

	public NoSessionException(Throwable arg0) {
		super(arg0);
	}

	public NoSessionException(String arg0, Throwable arg1) {
		super(arg0, arg1);
	}

}
