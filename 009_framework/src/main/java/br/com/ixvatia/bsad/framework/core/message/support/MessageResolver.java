/*
 * Contract for filling a Message with its resolved text.
 */
package br.com.ixvatia.bsad.framework.core.message.support;

import br.com.ixvatia.bsad.framework.core.message.Message;

public interface MessageResolver {
	public void resolveMessage(Message message);
}
