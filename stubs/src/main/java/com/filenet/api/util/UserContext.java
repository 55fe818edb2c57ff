/*
 * Stand-in for IBM FileNet Content Engine's com.filenet.api.util.UserContext (not served by any
 * registry): the stack of JAAS subjects a thread works as. createSubject logs the user in through the
 * JAAS configuration entry named by the stanza ("FileNetP8" when null); the stand-in engine refuses
 * every call made with no subject pushed, and records the subject's user as Creator/LastModifier.
 */
package com.filenet.api.util;

import com.filenet.api.core.Connection;
import com.filenet.api.exception.EngineRuntimeException;
import com.filenet.api.exception.ExceptionCode;

import java.security.Principal;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.Iterator;

import javax.security.auth.Subject;
import javax.security.auth.callback.Callback;
import javax.security.auth.callback.CallbackHandler;
import javax.security.auth.callback.NameCallback;
import javax.security.auth.callback.PasswordCallback;
import javax.security.auth.callback.UnsupportedCallbackException;
import javax.security.auth.login.LoginContext;
import javax.security.auth.login.LoginException;

public class UserContext {

	private static final ThreadLocal<UserContext> CURRENT = new ThreadLocal<UserContext>() {
		@Override
		protected UserContext initialValue() {
			return new UserContext();
		}
	};

	private final Deque<Subject> subjects = new ArrayDeque<Subject>();

	public static UserContext get() {
		return CURRENT.get();
	}

	public void pushSubject(Subject subject) {
		subjects.push(subject);
	}

	public static Subject createSubject(Connection connection, final String user, final String password, String stanza) {
		try {
			LoginContext lc = new LoginContext(stanza == null ? "FileNetP8" : stanza, new CallbackHandler() {
				public void handle(Callback[] callbacks) throws UnsupportedCallbackException {
					for (Callback c : callbacks) {
						if (c instanceof NameCallback) {
							((NameCallback) c).setName(user);
						} else if (c instanceof PasswordCallback) {
							((PasswordCallback) c).setPassword(password == null ? null : password.toCharArray());
						} else {
							throw new UnsupportedCallbackException(c);
						}
					}
				}
			});
			lc.login();
			return lc.getSubject();
		} catch (LoginException e) {
			throw new EngineRuntimeException(e, ExceptionCode.E_NOT_AUTHENTICATED, user);
		}
	}

	/** Stand-in internal: the user of the subject on top of this thread's stack, or E_NOT_AUTHENTICATED. */
	public static String authenticatedUser() {
		Subject subject = get().subjects.peek();
		Iterator<Principal> it = subject == null ? null : subject.getPrincipals().iterator();
		if (it == null || !it.hasNext()) {
			throw new EngineRuntimeException(ExceptionCode.E_NOT_AUTHENTICATED);
		}
		return it.next().getName();
	}
}
