package br.com.ixvatia.bsad.exception;

/**
 * Exce{ao de integra{ao com recursos externos (JNDI, JDBC, criptografia, arquivos, CICS)
 */
public class IntegrationException extends NestedException
{
	/**
	 * Construtor sem parametros
	 */
	public IntegrationException() {
		super();
	}

	/**
	 * Construtor com mensagem como parametro
	 * @param pMessage Mensagem que sera exibida
	 */
	public IntegrationException(String pMessage) {
		super(pMessage);
	}

	/**
	 * Construtor com exce{ao como parametro
	 * @param pException Exce{ao encadeada
	 */
	public IntegrationException(Exception pException) {
		super(pException);
	}

	/**
	 * Construtor com mensagem e exce{ao como parametros
	 * @param pMessage Mensagem que sera exibida
	 * @param pException Exce{ao encadeada
	 */
	public IntegrationException(String pMessage, Exception pException) {
		super(pMessage, pException);
	}
}
