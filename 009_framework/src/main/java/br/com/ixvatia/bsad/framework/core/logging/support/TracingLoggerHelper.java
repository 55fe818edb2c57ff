/*
 * Records one traced invocation of an AspectJ join point and writes it to the "TracingLogger"
 * logger at TRACE level. The constructor copies the target, method name, stringified arguments
 * and, inside a web request, the request context into a TracingEvent. begin() starts the
 * stopwatch, and one of the end overloads stops it, stores the return value or the error, and logs
 * the event. An instance holds the state of a single invocation.
 */
package br.com.ixvatia.bsad.framework.core.logging.support;

import br.com.ixvatia.bsad.framework.core.context.support.RequestContext;
import br.com.ixvatia.bsad.framework.core.logging.utils.LogUtils;

import ch.qos.logback.classic.Logger;

import javax.inject.Provider;

import org.aspectj.lang.ProceedingJoinPoint;
import org.slf4j.LoggerFactory;
import org.slf4j.Marker;
import org.slf4j.MarkerFactory;
import org.springframework.util.StopWatch;
import org.springframework.web.context.request.RequestContextHolder;

/**
 * Captura e imprime os dados da invocação do joinpoint no log.
 * 
 * As informações impressas incluem método invocado, argumentos de entrada, valor de saída, 
 * exception e duração.
 */
public class TracingLoggerHelper {
	private TracingEvent tracingEvent;
	private StopWatch stopWatch;
	/**
	 * The cast requires SLF4J to be bound to Logback; with another binding, class initialization
	 * fails with a ClassCastException.
	 */
	private static final Logger LOGGER = (Logger) LoggerFactory.getLogger("TracingLogger");
	private static final Marker TRACING = MarkerFactory.getMarker("TRACING");

	public TracingLoggerHelper(ProceedingJoinPoint pjp, Provider<RequestContext> requestContextProvider, boolean enableTracingArguments, boolean enableTracingReturn) {
		stopWatch = new StopWatch();
		tracingEvent = new TracingEvent();

		tracingEvent.target = pjp.getTarget();
		tracingEvent.methodName = pjp.getSignature().getName();
		tracingEvent.args = pjp.getArgs();
		// Arguments are turned into strings here, so the event keeps their state at call time even
		// if the method later changes them.
		traceArguments();

		// The provider is consulted only when request attributes are bound to the current thread;
		// otherwise requestContext stays null.
		if (RequestContextHolder.getRequestAttributes() != null) {
			tracingEvent.requestContext = requestContextProvider.get();
		}
	}

	private void traceArguments() {
		for (int i = 0; i < tracingEvent.args.length; i++) {
			tracingEvent.args[i] = LogUtils.toString(tracingEvent.args[i]);
		}
	}

	public void begin() {
		stopWatch.start();
	}

	public void end(Object returnValue) {
		stop();

		tracingEvent.returnValue = returnValue;
		// The event is passed as the single argument, and the TRACING marker tags the entry so
		// marker-based filters can select it.
		LOGGER.trace(TRACING, "{}", tracingEvent);
	}

	private void stop() {
		// If begin() was never called, the stopwatch is not running, so duration keeps its default
		// of 0 while the event is still logged.
		if (stopWatch.isRunning()) {
			stopWatch.stop();
			tracingEvent.duration = stopWatch.getTotalTimeMillis();
		}
	}

	public void end(Throwable error) {
		stop();

		tracingEvent.error = error;
		LOGGER.trace(TRACING, "{}", tracingEvent);
	}

	@SuppressWarnings("javadoc")
	public static class TracingEvent {
		/**
		 * Set when the helper's constructor creates the event, before begin(), so it marks the
		 * start of the invocation in epoch milliseconds.
		 */
		private long eventTime = System.currentTimeMillis(); 
		private RequestContext requestContext;
		private Object target;
		private String methodName;
		private Object[] args;
		private Object returnValue;
		private Throwable error;
		private long duration;

		public String getMethodName() {
			return this.methodName;
		}

		public Object[] getArgs() {
			return this.args;
		}

		public Object getReturnValue() {
			return this.returnValue;
		}

		public Throwable getError() {
			return this.error;
		}

		public long getDuration() {
			return this.duration;
		}
		
		public Object getTarget() {
			return target;
		}
		
		public RequestContext getRequestContext() {
			return requestContext;
		}
		
		public long getEventTime() {
			return eventTime;
		}
	}
}
