/*
 * Wraps another exception and reports it in place of itself. The message, string form, stack
 * trace, cause and printed trace all come from the wrapped exception, following chains of
 * NestedException down to the innermost one. Only when nothing is wrapped does each method fall
 * back to the plain Throwable behaviour. As a result, a message given alongside a wrapped
 * exception is stored but never returned by getMessage.
 */
package br.com.ixvatia.bsad.exception;

import java.io.PrintStream;
import java.io.PrintWriter;

/**
 * 
 * <code>NestedException</code>
 * 
 */
@Deprecated
public class NestedException extends Exception {

	/**
	 * The wrapped exception, or null when none was given. It is not passed to super, so
	 * Throwable's own cause is never set by these constructors.
	 */
	private Exception exception;

	public NestedException() {
		exception = null;
	}

	public NestedException(String pMessage, Exception pException) {
		super(pMessage);
		exception = pException;
	}

	public NestedException(String message) {
		this(message, null);
	}

	public NestedException(Exception pException) {
		this(null, pException);
	}

	public Exception getException() {
		return exception;
	}

	/**
	 * Never returns null. For a NestedException wrapping a NestedException that wraps an
	 * IOException, the recursion yields the IOException, while a NestedException wrapping nothing
	 * returns itself.
	 */
	public Exception getRootCause() {
		if (exception instanceof NestedException)
			return ((NestedException) exception).getRootCause();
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
	 * For example, new NestedException("outer", new IOException("disk")).getMessage() returns
	 * "disk", not "outer".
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
		if (null == exception)
			super.printStackTrace();
		else {
			if (exception instanceof NestedException)
				((NestedException) exception).printStackTrace();
			else
				exception.printStackTrace();
		}
	}

	
	public void printStackTrace(PrintStream ps) {
		if (null == exception)
			super.printStackTrace(ps);
		else {
			if (exception instanceof NestedException)
				((NestedException) exception).printStackTrace(ps);
			else
				exception.printStackTrace(ps);
		}
	}

	
	public void printStackTrace(PrintWriter pw) {
		if (null == exception)
			super.printStackTrace(pw);
		else {
			if (exception instanceof NestedException)
				((NestedException) exception).printStackTrace(pw);
			else
				exception.printStackTrace(pw);
		}
	}
}
