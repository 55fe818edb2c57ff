/*
 * Redirect-action result that copies the action's messages, action errors and field errors into
 * the session, then performs the normal redirect. RedirectMessageInterceptor restores them on the
 * next request.
 */
package br.com.ixvatia.bsad.framework.web.struts.support;

import com.opensymphony.xwork2.ActionInvocation;
import com.opensymphony.xwork2.ValidationAware;

import org.apache.struts2.dispatcher.ServletActionRedirectResult;

/**
 * Saves the action's messages and errors in session before redirecting.
 * 
 * @see SessionActionMessageHelper
 * @see RedirectMessageInterceptor
 */
public class SaveErrorsAndRedirectActionResult extends ServletActionRedirectResult {

	private static final long serialVersionUID = 8279317110727157627L;
	private static final SessionActionMessageHelper SESSION_HELPER = new SessionActionMessageHelper();

	@Override
	public void execute(ActionInvocation invocation) throws Exception {
		Object actionObject = invocation.getAction();
		// Saving must precede super.execute, which sends the redirect. A non-ValidationAware
		// action is redirected without saving, and any older session entries stay as they were.
		if (actionObject instanceof ValidationAware)
			SESSION_HELPER.saveMessages((ValidationAware) actionObject);
		super.execute(invocation);
	}
}
