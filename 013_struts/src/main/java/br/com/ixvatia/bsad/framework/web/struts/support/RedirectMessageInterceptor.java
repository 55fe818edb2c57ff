/*
 * Before the action runs, moves messages, errors and field errors that
 * SaveErrorsAndRedirectActionResult saved in the session onto the current ValidationAware action,
 * so they outlive a redirect. Each entry is removed from the session as it is read, so it is
 * delivered once.
 */
package br.com.ixvatia.bsad.framework.web.struts.support;

import com.opensymphony.xwork2.ActionInvocation;
import com.opensymphony.xwork2.ValidationAware;
import com.opensymphony.xwork2.interceptor.Interceptor;

import java.util.Map;

/**
 * 
 * This interceptor removes the saved messages and errors from session and
 * transfer them to the current {@link ValidationAware} action.
 */
public class RedirectMessageInterceptor implements Interceptor {

	private static final long serialVersionUID = 9138141180220686304L;
	/**
	 * The helper holds no instance state, so one shared instance serves all requests.
	 */
	private static final SessionActionMessageHelper SESSION_HELPER = new SessionActionMessageHelper();

	public String intercept(ActionInvocation invocation) throws Exception {
		Object actionObject = invocation.getAction();
		if (actionObject instanceof ValidationAware) {
			ValidationAware validationAware = (ValidationAware) actionObject;
			Map<String, Object> session = invocation.getInvocationContext().getSession();
			// This runs before invoke so the action and its result see the restored messages.
			// Actions that are not ValidationAware leave the entries in the session for a later
			// request.
			SESSION_HELPER.addActionMessages(session, validationAware);
			SESSION_HELPER.addActionErrors(session, validationAware);
			SESSION_HELPER.addFieldErrors(session, validationAware);
		}
		return invocation.invoke();
	}

	public void destroy() {
	}

	public void init() {
	}

}
