/*
 * Stand-in for IBM FileNet Content Engine's com.filenet.api.exception.EngineRuntimeException (not served
 * by any registry): the unchecked error of every engine call, carrying an ExceptionCode.
 */
package com.filenet.api.exception;

import java.util.Arrays;

public class EngineRuntimeException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	private final ExceptionCode exceptionCode;

	public EngineRuntimeException(ExceptionCode code, Object... values) {
		this(null, code, values);
	}

	public EngineRuntimeException(Throwable cause, ExceptionCode code, Object... values) {
		super(code + (values == null || values.length == 0 ? "" : " " + Arrays.toString(values)), cause);
		this.exceptionCode = code;
	}

	public ExceptionCode getExceptionCode() {
		return exceptionCode;
	}
}
