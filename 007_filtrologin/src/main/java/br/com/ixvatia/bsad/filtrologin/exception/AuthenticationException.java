/*
 * Wraps a caught login failure so the filter can report it as an authentication error.
 */
package br.com.ixvatia.bsad.filtrologin.exception;

import br.com.ixvatia.bsad.exception.NestedException;

public class AuthenticationException extends NestedException {

	private Exception exception;
	
	public AuthenticationException (Exception e) {
		super (e);
	}

}
