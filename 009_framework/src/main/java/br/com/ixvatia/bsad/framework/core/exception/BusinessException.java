package br.com.ixvatia.bsad.framework.core.exception;

import br.com.ixvatia.bsad.framework.core.message.Message;

import java.util.List;

/**
 * <p>
 * Esta exceção deve ser lançada quando ocorre erro negocial na execução da regra de negócio da aplicação. 
 * Define que a a execução não pode ser efetuada e deve ser repetida uma ação que altere o cenário das 
 * informações enviadas, como por exemplo, não é possível autorizar uma integralização fora 
 * da vigencia do contrato.
 * </p>
 *
 */
public class BusinessException extends FrameworkException {

	/**
	 * A fixed serial id keeps serialized instances readable across builds; change it only when the
	 * serialized form changes.
	 */
	private static final long serialVersionUID = -6346136771921121798L;

	public BusinessException(List<Message> messages) {
		super(messages);
	}

	public BusinessException(String msg, Throwable cause) {
		super(msg, cause);
	}

	public BusinessException(String msg) {
		super(msg);
	}

	public BusinessException(Throwable exception) {
		super(exception);
	}

	/**
	 * With no arguments the varargs form passes an empty array upward, not null.
	 */
	public BusinessException(Message... messages) {
		super(messages);
	}

	/**
	 * Carries both a text and messages; ExceptionAspect resolves each message before the exception
	 * leaves the advised call.
	 */
	public BusinessException(String string, Message... messages) {
		super(string, messages);
	}

	public BusinessException(String string, Throwable cause,
			Message... messages) {
		super(string, cause, messages);
	}

	public BusinessException(Throwable cause, Message... messages) {
		super(cause, messages);
	}

}
