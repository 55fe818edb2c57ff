package br.com.ixvatia.bsad.exception;

import java.io.PrintStream;
import java.io.PrintWriter;

/**
 * Classe de apoio para exce{oes encadeadas em tempo de execu{ao
 */
public class RuntimeNestedException extends RuntimeException
{
	/**
	 * Unwrapping differs by method. getRootCause follows only RuntimeNestedException chains and
	 * returns a wrapped NestedException as the root. toString, getCause, the message methods and
	 * the stack-trace methods let a wrapped NestedException do its own unwrapping. They treat
	 * anything else, including a nested RuntimeNestedException, as a plain exception, whose own
	 * overrides then run.
	 */
	private Exception exception;

	public RuntimeNestedException() {
		this.exception = null;
	} 

	/**
	 * As in NestedException, pMessage is shown only while pException is null.
	 */
	public RuntimeNestedException(String pMessage, Exception pException) {
		super(pMessage);
		this.exception = pException;
	}

	public RuntimeNestedException(String pMessage) {
		this(pMessage, null);
	}

	public RuntimeNestedException(Exception pException) {
		this(null, pException);
	}

	public Exception getException() {
		return exception;
	}

	public Exception getRootCause() {
		// Se a nested exception for uma RuntimeNestedException
		if(this.exception instanceof RuntimeNestedException) {
			// Retorna a root cause daquela nested exception
			return ((RuntimeNestedException) this.exception).getRootCause();
		}
		// Se a nested exception n{o for uma RuntimeNestedException
		else {
			// Se a nested exception for nula
			// Retorna esta pr{pria exception
			// Se a nested exception n{o for nula
			// A nested exception é a root cause
			// Retorna ela
			return (this.exception == null ? this : this.exception);
		}
	}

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

	public StackTraceElement[] getStackTrace() {
    	if(this.exception instanceof NestedException) {
			return ((NestedException) (this.exception)).getStackTrace();
    	}
    	else {
    		return (this.exception == null ? super.getStackTrace() : this.exception.getStackTrace());
		}
	}

	public void printStackTrace() {
		// The instanceof test can come first because null is never an instance, so a null field
		// still falls through to Throwable's own trace.
		if(this.exception instanceof NestedException) {
			((NestedException) this.exception).printStackTrace();
		}
		else if(this.exception == null) {
			super.printStackTrace();
		}
		else {
			this.exception.printStackTrace();
		}
	}

	public void printStackTrace(PrintStream ps) {
		if(this.exception instanceof NestedException) {
			((NestedException) this.exception).printStackTrace(ps);
		}
		else if(this.exception == null) {
			super.printStackTrace(ps);
		}
		else {
			this.exception.printStackTrace(ps);
		}
	}

	public void printStackTrace(PrintWriter pw) {
		if(this.exception instanceof NestedException) {
			 ((NestedException) this.exception).printStackTrace(pw);
		}
		else if(this.exception == null) {
			super.printStackTrace(pw);
		}
		else {
			this.exception.printStackTrace(pw);
		}
	}
}
