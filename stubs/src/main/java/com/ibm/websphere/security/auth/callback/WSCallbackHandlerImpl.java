/*
 * Stand-in for IBM WebSphere's com.ibm.websphere.security.auth.callback.WSCallbackHandlerImpl (not
 * served by any registry): a JAAS callback handler that hands a login module the security token it was
 * built with, through a TokenCallback. It answers no other callback.
 */
package com.ibm.websphere.security.auth.callback;

import javax.security.auth.callback.Callback;
import javax.security.auth.callback.CallbackHandler;
import javax.security.auth.callback.UnsupportedCallbackException;

public class WSCallbackHandlerImpl implements CallbackHandler {

	/** Stand-in internal: asks the handler for its token. */
	public static class TokenCallback implements Callback {
		private byte[] token;

		public byte[] getToken() {
			return token;
		}

		public void setToken(byte[] token) {
			this.token = token;
		}
	}

	private final byte[] token;

	public WSCallbackHandlerImpl(byte[] token) {
		this.token = token == null ? null : token.clone();
	}

	public void handle(Callback[] callbacks) throws UnsupportedCallbackException {
		for (Callback c : callbacks) {
			if (!(c instanceof TokenCallback)) {
				throw new UnsupportedCallbackException(c);
			}
			((TokenCallback) c).setToken(token == null ? null : token.clone());
		}
	}
}
