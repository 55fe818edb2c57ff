/*
 * Stand-in for the login modules behind IBM WebSphere's JAAS entry "WSLogin" and the FileNet client's
 * user/password entry (no registry serves them). Configure it in a JAAS file, for example:
 *   WSLogin { com.ibm.ws.security.auth.StandInLoginModule required; };
 *   FileNetP8 { com.ibm.ws.security.auth.StandInLoginModule required user.ecmuser="secret"; };
 * With a WSCallbackHandlerImpl it takes the token (the stand-in token is the user name in UTF-8) and
 * refuses an empty one; with a name/password handler it checks the password against the option
 * "user.<name>". The subject gets a principal named after the user.
 */
package com.ibm.ws.security.auth;

import com.ibm.websphere.security.auth.callback.WSCallbackHandlerImpl.TokenCallback;

import java.io.IOException;
import java.io.Serializable;
import java.nio.charset.StandardCharsets;
import java.security.Principal;
import java.util.Arrays;
import java.util.Map;

import javax.security.auth.Subject;
import javax.security.auth.callback.Callback;
import javax.security.auth.callback.CallbackHandler;
import javax.security.auth.callback.NameCallback;
import javax.security.auth.callback.PasswordCallback;
import javax.security.auth.callback.UnsupportedCallbackException;
import javax.security.auth.login.FailedLoginException;
import javax.security.auth.login.LoginException;
import javax.security.auth.spi.LoginModule;

public class StandInLoginModule implements LoginModule {

	/** The user a subject was logged in as. */
	public static final class UserPrincipal implements Principal, Serializable {
		private static final long serialVersionUID = 1L;
		private final String name;

		public UserPrincipal(String name) {
			this.name = name;
		}

		public String getName() {
			return name;
		}

		@Override
		public boolean equals(Object o) {
			return o instanceof UserPrincipal && ((UserPrincipal) o).name.equals(name);
		}

		@Override
		public int hashCode() {
			return name.hashCode();
		}

		@Override
		public String toString() {
			return name;
		}
	}

	private Subject subject;
	private CallbackHandler handler;
	private Map<String, ?> options;
	private UserPrincipal principal;

	public void initialize(Subject subject, CallbackHandler handler, Map<String, ?> sharedState, Map<String, ?> options) {
		this.subject = subject;
		this.handler = handler;
		this.options = options;
	}

	public boolean login() throws LoginException {
		String user;
		try {
			try {
				TokenCallback token = new TokenCallback();
				handler.handle(new Callback[] { token });
				if (token.getToken() == null || token.getToken().length == 0) {
					throw new FailedLoginException("Token vazio.");
				}
				user = new String(token.getToken(), StandardCharsets.UTF_8);
			} catch (UnsupportedCallbackException noToken) {
				NameCallback name = new NameCallback("user");
				PasswordCallback password = new PasswordCallback("password", false);
				handler.handle(new Callback[] { name, password });
				user = name.getName();
				Object expected = options.get("user." + user);
				if (expected == null || password.getPassword() == null
						|| !Arrays.equals(expected.toString().toCharArray(), password.getPassword())) {
					throw new FailedLoginException("Usuário ou senha inválidos: " + user);
				}
			}
		} catch (IOException e) {
			throw (LoginException) new LoginException(e.getMessage()).initCause(e);
		} catch (UnsupportedCallbackException e) {
			throw (LoginException) new LoginException(e.getMessage()).initCause(e);
		}
		principal = new UserPrincipal(user);
		return true;
	}

	public boolean commit() {
		subject.getPrincipals().add(principal);
		return true;
	}

	public boolean abort() {
		principal = null;
		return true;
	}

	public boolean logout() {
		subject.getPrincipals().remove(principal);
		return true;
	}
}
