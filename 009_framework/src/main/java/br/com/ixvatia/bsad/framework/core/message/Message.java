package br.com.ixvatia.bsad.framework.core.message;

import java.io.Serializable;

/**
 * Mensagem identificada por uma chave e seus parâmetros; o texto resolvido (ver
 * {@link br.com.ixvatia.bsad.framework.core.message.support.MessageResolver}) fica em
 * {@link #getMessage()}.
 */
public class Message implements Serializable {

	private static final long serialVersionUID = 1L;

	private String key;

	private Object[] parameters;

	private String message;

	public Message(String key, Object... parameters) {
		this.key = key;
		this.parameters = parameters;
	}

	public String getKey() {
		return key;
	}

	public Object[] getParameters() {
		return parameters;
	}

	/**
	 * @return o texto resolvido da mensagem, ou null se ainda não foi resolvida.
	 */
	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	@Override
	public String toString() {
		return message != null ? message : key;
	}

}
