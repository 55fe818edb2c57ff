package br.com.ixvatia.bsad.framework.core.logging.support;

import ch.qos.logback.core.OutputStreamAppender;

import org.apache.commons.io.output.NullOutputStream;

/**
 * This logging Appender discards everything written to it.
 */
public class NullAppender<E> extends OutputStreamAppender<E> {

	@Override
	public void start() {
		// The stream must be set before super.start so the appender has a target when started.
		// Everything written to it is discarded.
		setOutputStream(NullOutputStream.NULL_OUTPUT_STREAM);
		super.start();
	}

}
