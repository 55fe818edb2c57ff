package br.com.ixvatia.bsad.framework.core.exception;

import br.com.ixvatia.bsad.framework.core.message.Message;

import java.util.List;

/**
 * <p>
 * Esta exceção deve ser lançada quando ocorrer uma falha de comunicaçõa/integração
 * com algum componente externo seja, banco de dados, mainframe, recurso acede, etc.
 * </p>
 *
 */
public class IntegrationException extends FrameworkException {

	private static final long serialVersionUID = 1L;

	/**
	 * Leaves message, cause and messages unset; ExceptionAspect instead wraps runtime failures
	 * through the Throwable constructor.
	 */
	public IntegrationException() {
	}

	public IntegrationException(List<Message> messages) {
		super(messages);
	}

	public IntegrationException(Message... messages) {
		super(messages);
	}

	public IntegrationException(String string, Message... messages) {
		super(string, messages);
	}

	public IntegrationException(String string, Throwable cause,
			Message... messages) {
		super(string, cause, messages);
	}

	public IntegrationException(String msg, Throwable cause) {
		super(msg, cause);
	}

	public IntegrationException(String msg) {
		super(msg);
	}

	public IntegrationException(Throwable cause, Message... messages) {
		super(cause, messages);
	}

	/**
	 * Used by ExceptionAspect to wrap any RuntimeException that escapes an advised call.
	 */
	public IntegrationException(Throwable throwable) {
		super(throwable);
	}

}
