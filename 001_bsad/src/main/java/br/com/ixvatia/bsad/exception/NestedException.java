package br.com.ixvatia.bsad.exception;

import java.io.PrintStream;
import java.io.PrintWriter;

/**
 * Classe de apoio para exce{oes encadeadas
 */
public class NestedException extends Exception
{
	/**
	 * Every accessor first unwraps nested NestedExceptions down to the innermost one that is not a
	 * NestedException, then answers from it. Throwable's own state is used only when this field is
	 * null. Example: a NestedException holding a NestedException holding SQLException s returns s
	 * from getRootCause and s.getMessage() from getMessage, and the message given to either
	 * wrapper is never shown. getCause returns s.getCause(), not s itself. These constructors
	 * never set Throwable's cause.
	 */
	private Exception exception;

	/**
	 * Construtor sem parametros
	 */
	public NestedException() {
		this.exception = null;
	} 
	/**
	 * Construtor com mensagem e exce{ao como parametros
	 * @param pMessage Mensagem que sera exibida
	 * @param pException Exce{ao encadeada
	 */
	public NestedException(String pMessage, Exception pException) {
		super(pMessage);
		this.exception = pException;
	}

	/**
	 * Construtor com mensagem como parametro
	 * @param pMessage Mensagem que sera exibida
	 */
	public NestedException(String pMessage) {
		// With the nested field null, this behaves like a plain Exception carrying the message.
		this(pMessage, null);
	}

	/**
	 * Construtor com exce{ao como parametro
	 * @param pException Exce{ao que sera exibida
	 */
	public NestedException(Exception pException) {
		// The message stays null, but the accessors answer from pException whenever it is
		// non-null.
		this(null, pException);
	}

	/**
	 * Metodo que retorna a exce{ao
	 */
	public Exception getException() {
		return exception;
	}

	/**
	 * Metodo que retorna a causa raiz da exce{ao
	 */
	public Exception getRootCause() {
		// Se a nested exception for uma NestedException
		if(this.exception instanceof NestedException) {
			// Retorna a root cause daquela nested exception
			return ((NestedException) this.exception).getRootCause();
		}
		// Se a nested exception n{o for uma NestedException
		else {
			// Se a nested exception for nula
			// Retorna esta pr{pria exception
			// Se a nested exception n{o for nula
			// A nested exception é a root cause
			// Retorna ela
			return (this.exception == null ? this : this.exception);
		}
	}

	/**
	 * Metodo que retorna mensagem da exce{ao
	 */
	public String toString() {
		// Se a nested exception for uma NestedException
		if(this.exception instanceof NestedException) {
			// Retorna o toString de acordo com esta mesma l@gica no objeto
			return ((NestedException) (this.exception)).toString();
		}
		// Se a nested exception n{o for uma NestedException
		else {
			// Se a nested exception for nula
			// Retorna o toString do caminho convencional obtido da super classe
			// Se a nested exception n{o for nula
			// Retorna o toString dela
			return (this.exception == null ? super.toString() : this.exception.toString());
		}
	}

	/**
	 * Metodo que retorna a causa de uma exce{ao
	 */
	public Throwable getCause() {
		// Se a nested exception for uma NestedException
		if(this.exception instanceof NestedException) {
			// Retorna o getCause de acordo com esta mesma l@gica no objeto
			return ((NestedException) (this.exception)).getCause();
		}
		// Se a nested exception n{o for uma NestedException
		else {
			// Se a nested exception for nula
			// Retorna o getCause do caminho convencional obtido da super classe
			// Se a nested exception n{o for nula
			// Retorna o getCause dela
			return (this.exception == null ? super.getCause() : this.exception.getCause());
		}
	}

	/**
	 * Metodo que retorna a mensagem de uma exce{ao
	 */
	public String getLocalizedMessage() {
		// Se a nested exception for uma NestedException
		if(this.exception instanceof NestedException) {
			// Retorna o getLocalizedMessage de acordo com esta mesma l@gica no objeto
			return ((NestedException) (this.exception)).getLocalizedMessage();
		}
		// Se a nested exception n{o for uma NestedException
		else {
			// Se a nested exception for nula
			// Retorna o getLocalizedMessage do caminho convencional obtido da super classe
			// Se a nested exception n{o for nula
			// Retorna o getLocalizedMessage dela
			return (this.exception == null ? super.getLocalizedMessage() : this.exception.getLocalizedMessage());
		}
	}

	/**
	 * Metodo que retorna a mensagem de uma exce{ao
	 */
	public String getMessage() {
		// Se a nested exception for uma NestedException
		if(this.exception instanceof NestedException) {
			// Retorna o getMessage de acordo com esta mesma l@gica no objeto
			return ((NestedException) (this.exception)).getMessage();
		}
		// Se a nested exception n{o for uma NestedException
		else {
			// Se a nested exception for nula
			// Retorna o getMessage do caminho convencional obtido da super classe
			// Se a nested exception n{o for nula
			// Retorna o getMessage dela
			return (this.exception == null ? super.getMessage() : this.exception.getMessage());
		}
	}

	/**
	 * Metodo que retorna o stack trace de uma exce{ao
	 */
	public StackTraceElement[] getStackTrace() {
		// Se a nested exception for uma NestedException
		if(this.exception instanceof NestedException) {
			// Retorna o getStackTrace de acordo com esta mesma l@gica no objeto
			return ((NestedException) (this.exception)).getStackTrace();
		}
		// Se a nested exception n{o for uma NestedException
		else {
			// Se a nested exception for nula
			// Retorna o getStackTrace do caminho convencional obtido da super classe
			// Se a nested exception n{o for nula
			// Retorna o getStackTrace dela
			return (this.exception == null ? super.getStackTrace() : this.exception.getStackTrace());
		}
	}

	/**
	 * Metodo para exibi{ao do stack trace
	 */
	public void printStackTrace() {
		// When a nested exception is set, only the innermost trace is printed; this wrapper's own
		// frames and message do not appear.
		if(this.exception == null) {
			super.printStackTrace();
		}
		else if(this.exception instanceof NestedException) {
			((NestedException) this.exception).printStackTrace();
		}
		else {
			this.exception.printStackTrace();
		}
	}

	/**
	 * The stream and writer overloads follow the same rule, so logging through either shows only
	 * the innermost trace.
	 */
	public void printStackTrace(PrintStream ps) {
		if(this.exception == null) {
			super.printStackTrace(ps);
		}
		else if(this.exception instanceof NestedException) {
			((NestedException) this.exception).printStackTrace(ps);
		}
		else {
			this.exception.printStackTrace(ps);
		}
	}

	public void printStackTrace(PrintWriter pw) {
		if(this.exception == null) {
			super.printStackTrace(pw);
		}
		else if(this.exception instanceof NestedException) {
			 ((NestedException) this.exception).printStackTrace(pw);
		}
		else {
			this.exception.printStackTrace(pw);
		}
	}
}
