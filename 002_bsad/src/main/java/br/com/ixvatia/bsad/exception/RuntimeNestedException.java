/*
 * Unchecked counterpart of NestedException: it stores a wrapped exception and reports the wrapped
 * one's message, string form, cause and stack trace instead of its own. getRootCause follows
 * chains of RuntimeNestedException to the innermost exception. The other methods test only for a
 * wrapped NestedException before delegating, and otherwise call the wrapped exception directly.
 * With no wrapped exception, every method uses the RuntimeException behaviour.
 */
package br.com.ixvatia.bsad.exception;

import java.io.PrintStream;
import java.io.PrintWriter;

/**
 * 
 * <code>RuntimeNestedException</code>
 * 
 */
@Deprecated
public class RuntimeNestedException extends RuntimeException {

	private Exception exception;

	public RuntimeNestedException() {
		exception = null;
	}

	public RuntimeNestedException(String pMessage, Exception pException) {
		super(pMessage);
		exception = pException;
	}

	public RuntimeNestedException(String message) {
		this(message, null);
	}

	public RuntimeNestedException(Exception pException) {
		this(null, pException);
	}

	public Exception getException() {
		return exception;
	}

	/**
	 * For example, a RuntimeNestedException wrapping another that wraps a SQLException returns the
	 * SQLException. One wrapping nothing returns itself, so the result is never null.
	 */
	public Exception getRootCause() {
		if (exception instanceof RuntimeNestedException)
			return ((RuntimeNestedException) exception).getRootCause();
		return ((null == exception) ? this : exception);
	}

	
	public String toString() {
		if (exception instanceof NestedException)
			return ((NestedException) exception).toString();
		return ((null == exception) ? super.toString() : exception.toString());
	}

	
	public Throwable getCause() {
		if (exception instanceof NestedException)
			return ((NestedException) exception).getCause();
		return ((null == exception) ? super.getCause() : exception.getCause());
	}

	
	public String getLocalizedMessage() {
		if (exception instanceof NestedException)
			return ((NestedException) exception).getLocalizedMessage();
		return ((null == exception) ? super.getLocalizedMessage() : exception
				.getLocalizedMessage());
	}

	
	/**
	 * A wrapped RuntimeNestedException falls to the plain call, which dispatches to its own
	 * override. That override delegates again, so a chain of either type still ends at the
	 * innermost message.
	 */
	public String getMessage() {
		if (exception instanceof NestedException)
			return ((NestedException) exception).getMessage();
		return ((null == exception) ? super.getMessage() : exception
				.getMessage());
	}

	
	public StackTraceElement[] getStackTrace() {
		if (exception instanceof NestedException)
			return ((NestedException) exception).getStackTrace();
		return ((null == exception) ? super.getStackTrace() : exception
				.getStackTrace());
	}

	
	public void printStackTrace() {
		if (exception instanceof NestedException)
			((NestedException) exception).printStackTrace();
		else if (null == exception)
			super.printStackTrace();
		else
			exception.printStackTrace();
	}

	/**
	 * The instanceof test is false for null, so checking null second still reaches super when
	 * nothing is wrapped.
	 */
	public void printStackTrace(PrintStream ps) {
		if (exception instanceof NestedException)
			((NestedException) exception).printStackTrace(ps);
		else if (null == exception)
			super.printStackTrace(ps);
		else
			exception.printStackTrace(ps);
	}

	
	public void printStackTrace(PrintWriter pw) {
		if (exception instanceof NestedException)
			((NestedException) exception).printStackTrace(pw);
		else if (null == exception)
			super.printStackTrace(pw);
		else
			exception.printStackTrace(pw);
	}
}
