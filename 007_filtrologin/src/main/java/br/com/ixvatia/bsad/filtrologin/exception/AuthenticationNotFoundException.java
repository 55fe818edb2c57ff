/*
 * Signals that no login object was found, and carries only a message.
 */
package br.com.ixvatia.bsad.filtrologin.exception;

import br.com.ixvatia.bsad.exception.NestedException;

public class AuthenticationNotFoundException extends NestedException {
	public AuthenticationNotFoundException(String msg) {
		super(msg);
	}
}
