package br.com.ixvatia.bsad.framework.core.exception;

import br.com.ixvatia.bsad.framework.core.message.Message;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * <p>
 * Exceção base (não checada) do framework. Carrega, além do texto e da causa, as mensagens
 * ({@link Message}) a serem resolvidas e o identificador da requisição em que ocorreu.
 * </p>
 *
 */
public class FrameworkException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	/**
	 * Mensagens da exceção; nula quando nenhuma foi informada.
	 */
	private List<Message> messages;

	private String requestId;

	public FrameworkException() {
	}

	public FrameworkException(List<Message> messages) {
		this.messages = messages;
	}

	public FrameworkException(String msg) {
		super(msg);
	}

	public FrameworkException(String msg, Throwable cause) {
		super(msg, cause);
	}

	public FrameworkException(Throwable cause) {
		super(cause);
	}

	public FrameworkException(Message... messages) {
		this.messages = toList(messages);
	}

	public FrameworkException(String msg, Message... messages) {
		super(msg);
		this.messages = toList(messages);
	}

	public FrameworkException(String msg, Throwable cause, Message... messages) {
		super(msg, cause);
		this.messages = toList(messages);
	}

	public FrameworkException(Throwable cause, Message... messages) {
		super(cause);
		this.messages = toList(messages);
	}

	private static List<Message> toList(Message[] messages) {
		return messages == null ? null : new ArrayList<Message>(Arrays.asList(messages));
	}

	public List<Message> getMessages() {
		return messages;
	}

	public String getRequestId() {
		return requestId;
	}

	public void setRequestId(String requestId) {
		this.requestId = requestId;
	}

}
