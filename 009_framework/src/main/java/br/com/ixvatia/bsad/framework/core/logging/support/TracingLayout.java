/*
 * Turns logging events whose first argument is a TracingLoggerHelper.TracingEvent into one CSV
 * line or one XML trace element; doLayout returns null for any other event. start runs
 * activateOptions, which turns formatType into the isCsv/isXml pair, so setFormatType must be
 * called before start for the format to apply. A formatType that is neither CSV nor XML leaves
 * both flags false, and every event then yields null.
 */
package br.com.ixvatia.bsad.framework.core.logging.support;

import br.com.ixvatia.bsad.framework.core.logging.utils.LogUtils;

import ch.qos.logback.classic.spi.ILoggingEvent;
import ch.qos.logback.core.LayoutBase;
import ch.qos.logback.core.helpers.Transform;

import org.apache.commons.lang.time.DateFormatUtils;

/**
 * This class represents a layout to transform trace log events to an easy to read string,
 * in CSV or XML format.
 */
public class TracingLayout extends LayoutBase<ILoggingEvent> {

	/**
	 * Read only by activateOptions; changing it later has no effect until activateOptions runs
	 * again.
	 */
	private String formatType;
	private boolean isXml;
	private boolean isCsv;

	
	/**
	 * The argument, error and return text is passed through Transform.escapeTags. The thread
	 * attribute names the thread running the layout.
	 */
	private String writeXml(TracingLoggerHelper.TracingEvent tracingEvent) {

		StringBuilder sb = new StringBuilder();

		sb.append("<trace type='");
		sb.append(tracingEvent.getTarget().getClass().getName());
		sb.append("' time='");
		sb.append(DateFormatUtils.format(tracingEvent.getEventTime(), "yyyy-MM-dd HH:mm:ss.SSS"));
		sb.append("' method='");
		sb.append(tracingEvent.getMethodName());
		sb.append("' result='");
		sb.append(tracingEvent.getError() == null ? "success" : "failure");

		if (tracingEvent.getError() != null) {
			sb.append("' errorType='");
			sb.append(tracingEvent.getError().getClass().getName());
		}

		sb.append("' duration='");
		sb.append(tracingEvent.getDuration());

		sb.append("' thread='");
		sb.append(Thread.currentThread().getName());

		sb.append("' requestContext='");

		if (tracingEvent.getRequestContext() != null) {
			sb.append(tracingEvent.getRequestContext().getLogString());
		}

		sb.append("'>\n");
		sb.append("\t<arguments>\n");

		Object[] args = tracingEvent.getArgs();

		// A null argument array still gives an empty arguments element; a null argument gets an
		// empty type attribute.
		if (args != null) {
			for (int i = 0; i < args.length; i++) {
				sb.append("\t\t<argument index='").append(i).append("' type='")
						.append(args[i] != null ? args[i].getClass().getName() : "").append("'>");

				if (args[i] instanceof String) {
					sb.append(Transform.escapeTags((String) args[i]));
				} else {
					sb.append(Transform.escapeTags(LogUtils.toString(args[i])));
				}

				sb.append("</argument>\n");
			}
		}

		sb.append("\t</arguments>\n");

		// Exactly one of error or return is written, chosen by whether the event carries an error.
		if (tracingEvent.getError() != null) {
			sb.append("\t<error>");
			sb.append(Transform.escapeTags(LogUtils.toString(tracingEvent.getError())));
			sb.append("</error>\n");
		} else {

			String type = tracingEvent.getReturnValue() != null ? tracingEvent.getReturnValue().getClass().getName()
					: "";

			sb.append("\t<return type='").append(type).append("'>");
			sb.append(Transform.escapeTags(LogUtils.toString(tracingEvent.getReturnValue())));
			sb.append("</return>\n");
		}

		sb.append("</trace>\n");

		return sb.toString();
	}

	/**
	 * Writes six fields separated by ';' and ending with a newline: request context, simple class
	 * name, method, success or failure, duration, and the simple error class name. For example, a
	 * successful call gives "ctx;OrderService;save;success;12;" followed by a newline.
	 */
	private String writeCsv(TracingLoggerHelper.TracingEvent tracingEvent) {
		StringBuilder sb = new StringBuilder(150);

		if (tracingEvent.getRequestContext() != null) {
			sb.append(tracingEvent.getRequestContext().getLogString());
		}
		sb.append(';');
		sb.append(tracingEvent.getTarget().getClass().getSimpleName());
		sb.append(';');
		sb.append(tracingEvent.getMethodName());
		sb.append(';');
		sb.append(tracingEvent.getError() == null ? "success" : "failure");
		sb.append(';');
		sb.append(tracingEvent.getDuration());
		sb.append(';');

		if (tracingEvent.getError() != null) {
			sb.append(tracingEvent.getError().getClass().getSimpleName());
		}

		sb.append(';');

		if (tracingEvent.getArgs() != null) {
		}

		sb.append('\n');
		return sb.toString();
	}

	public String getFormatType() {
		return formatType;
	}

	public void setFormatType(String formatType) {
		this.formatType = formatType;
	}

	/**
	 * Examples: null gives isCsv true, and the short-circuit skips equalsIgnoreCase; "xml" gives
	 * isXml true; "json" leaves both false.
	 */
	public void activateOptions() {
		isCsv = this.formatType == null || this.formatType.equalsIgnoreCase("CSV");
		isXml = !isCsv && this.formatType.equalsIgnoreCase("XML");
	}

	@Override
	public String doLayout(ILoggingEvent event) {

		// only tracing events are formatted
		if (event.getArgumentArray() != null && event.getArgumentArray().length > 0
				&& event.getArgumentArray()[0] instanceof TracingLoggerHelper.TracingEvent) {
			TracingLoggerHelper.TracingEvent tracingEvent = (TracingLoggerHelper.TracingEvent) event.getArgumentArray()[0];

			if (isCsv) {
				return this.writeCsv(tracingEvent);
			} else if (isXml) {
				return this.writeXml(tracingEvent);
			}
		}

		return null;
	}

	@Override
	public void start() {
		// The flags are set before super.start marks the layout as started, so no event is laid
		// out with stale flags.
		this.activateOptions();
		super.start();
	}
}
