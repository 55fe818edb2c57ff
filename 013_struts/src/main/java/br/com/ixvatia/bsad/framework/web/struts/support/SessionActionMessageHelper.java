/*
 * Stores an action's messages, action errors and field errors in the session under prefixed keys,
 * and reads them back into another action. saveMessages writes all three keys using the session of
 * the current ActionContext. Each add method removes one key and merges its contents into the
 * action, so each saved set is read once.
 */
package br.com.ixvatia.bsad.framework.web.struts.support;

import com.opensymphony.xwork2.ActionContext;
import com.opensymphony.xwork2.ValidationAware;

import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * Utility class used to persist messages in session and retrive them.
 * <ul>
 * <li>{@link #addActionMessages(Map, ValidationAware)}
 * <li>{@link #addActionErrors(Map, ValidationAware)}
 * <li>{@link #addFieldErrors(Map, ValidationAware)}
 * <li>{@link #saveMessages(ValidationAware)}
 * </ul>
 * 
 *
 */
public class SessionActionMessageHelper {

	/**
	 * The prefix keeps these keys apart from other session attributes.
	 */
	private static final String SESSION_PREFIX = "redirect-message-";
	private static final String ACTION_MESSAGES = SESSION_PREFIX + "actionMessages";
	private static final String ACTION_ERRORS = SESSION_PREFIX + "actionErrors";
	private static final String FIELD_ERRORS = SESSION_PREFIX + "fieldErrors";

	@SuppressWarnings("unchecked")
	public void addActionMessages(Map<String, Object> session, ValidationAware validationAware) {
		// remove reads and clears the entry in one step, so a second call in the same session
		// finds nothing.
		Object source = session.remove(ACTION_MESSAGES);
		if (source != null) {
			Collection<String> messages = (Collection<String>) source;
			// If the action has no collection yet, the saved one is installed as is; otherwise
			// each message is appended.
			if (validationAware.getActionMessages() == null)
				validationAware.setActionMessages(messages);
			else {
				for (String message : messages) {
					validationAware.addActionMessage(message);
				}
			}
		}
	}

	@SuppressWarnings("unchecked")
	public void addActionErrors(Map<String, Object> session, ValidationAware validationAware) {
		// Same read-once and merge rule as for action messages.
		Object source = session.remove(ACTION_ERRORS);
		if (source != null) {
			Collection<String> errors = (Collection<String>) source;
			if (validationAware.getActionErrors() == null)
				validationAware.setActionErrors(errors);
			else {
				for (String error : errors) {
					validationAware.addActionError(error);
				}
			}
		}
	}

	@SuppressWarnings("unchecked")
	public void addFieldErrors(Map<String, Object> session, ValidationAware validationAware) {
		// Same read-once rule, applied to the field error map.
		Object source = session.remove(FIELD_ERRORS);
		if (source != null) {
			Map<String, List<String>> fieldErrors = (Map<String, List<String>>) source;
			if (validationAware.getFieldErrors() == null)
				validationAware.setFieldErrors(fieldErrors);
			else {
				// Example: saved {name=[required]} merged into an action holding {age=[invalid]}
				// leaves both fields, with errors appended per key.
				for (Map.Entry<String, List<String>> entries : fieldErrors.entrySet()) {
					List<String> errors = entries.getValue();
					for (String error : errors) {
						validationAware.addFieldError(entries.getKey(), error);
					}
				}
			}
		}
	}

	public void saveMessages(ValidationAware validationAware) {
		// Reads the thread's ActionContext, so it must run while a request is being processed.
		Map<String, Object> session = ActionContext.getContext().getSession();
		// Whatever the getters return is stored, null included. The add methods skip a null entry
		// when reading it back.
		session.put(ACTION_MESSAGES, validationAware.getActionMessages());
		session.put(ACTION_ERRORS, validationAware.getActionErrors());
		session.put(FIELD_ERRORS, validationAware.getFieldErrors());
	}
}
