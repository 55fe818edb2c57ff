/*
 * Wraps an intercepted call so that a FrameworkLogger is given its begin and end on every call,
 * and a TracingLoggerHelper is given them too when tracing is enabled and the current
 * TracingContext allows it. The flags, set through the setters, are copied into new helper objects
 * on each call, so a change takes effect on the next intercepted call. The order of calls nests
 * tracing inside framework logging: framework begin, tracing begin, proceed, tracing end,
 * framework end.
 */
package br.com.ixvatia.bsad.framework.core.logging.support;

import br.com.ixvatia.bsad.framework.core.context.support.RequestContext;
import br.com.ixvatia.bsad.framework.core.context.support.TracingContext;
import br.com.ixvatia.bsad.framework.core.logging.annotation.DisableLog;

import javax.inject.Provider;

import org.aspectj.lang.ProceedingJoinPoint;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * This class represents an logging aspect.
 */

@DisableLog
public class LoggingAspect {

	private boolean enableLogProfilling;
	private boolean enableLogRequestContext;
	private boolean enableLogBusinessExceptionAsError;
	private boolean enableInstanceLog;
	private boolean enableTracing;
	private boolean enableTracingArguments;
	
	@Autowired
	private Provider<RequestContext> requestContextProvider;

	@Autowired
	private Provider<TracingContext> tracingContextProvider;

	public Object handle(ProceedingJoinPoint pjp) throws Throwable {
		FrameworkLogger frameworkLogger = new FrameworkLogger(pjp, requestContextProvider, enableLogProfilling,
				enableLogRequestContext, enableLogBusinessExceptionAsError, enableInstanceLog);

		// Tracing is decided per call: the global flag first, then the current context, so a null
		// context or canTrace() returning false turns tracing off for this call only and leaves
		// the flag unchanged.
		boolean doTracing = this.enableTracing;

		if (doTracing) {
			TracingContext tracingContext = tracingContextProvider.get();
			doTracing = tracingContext != null && tracingContext.canTrace();
		}

		// Stays null when tracing is off; every later use is guarded by doTracing, which is never
		// changed after this point.
		TracingLoggerHelper tracingLogger = null;

		if (doTracing) {
			tracingLogger = new TracingLoggerHelper(pjp, requestContextProvider, enableTracingArguments, true);
		}

		try {
			frameworkLogger.begin();

			if (doTracing) {
				tracingLogger.begin();
			}

			Object returnValue = pjp.proceed();

			if (doTracing) {
				tracingLogger.end(returnValue);
			}

			frameworkLogger.end(returnValue);
			return returnValue;
		} catch (Throwable errorThrown) {

			if (doTracing) {
				tracingLogger.end(errorThrown);
			}

			frameworkLogger.end(errorThrown);
			// The same throwable is rethrown, so the caller gets exactly what the target threw.
			throw errorThrown;
		}
	}

	public boolean isEnableLogProfilling() {
		return enableLogProfilling;
	}

	public void setEnableLogProfilling(boolean enableLogProfilling) {
		this.enableLogProfilling = enableLogProfilling;
	}

	public boolean isEnableLogRequestContext() {
		return enableLogRequestContext;
	}

	public void setEnableLogRequestContext(boolean enableLogRequestContext) {
		this.enableLogRequestContext = enableLogRequestContext;
	}

	public boolean isEnableLogBusinessExceptionAsError() {
		return enableLogBusinessExceptionAsError;
	}

	public void setEnableLogBusinessExceptionAsError(boolean enableLogBusinessExceptionAsError) {
		this.enableLogBusinessExceptionAsError = enableLogBusinessExceptionAsError;
	}

	public boolean isEnableInstanceLog() {
		return enableInstanceLog;
	}

	public void setEnableInstanceLog(boolean enableInstanceLog) {
		this.enableInstanceLog = enableInstanceLog;
	}

	public boolean isEnableTracing() {
		return enableTracing;
	}

	public void setEnableTracing(boolean enableTracing) {
		this.enableTracing = enableTracing;
	}

	public boolean isEnableTracingArguments() {
		return enableTracingArguments;
	}

	public void setEnableTracingArguments(boolean enableTracingArguments) {
		this.enableTracingArguments = enableTracingArguments;
	}
}
