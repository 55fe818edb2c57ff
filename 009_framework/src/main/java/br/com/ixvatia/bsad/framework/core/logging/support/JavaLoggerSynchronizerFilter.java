/*
 * Keeps each logback logger's level in step with the java.util.logging logger of the same name,
 * from inside a turbo filter that runs on every logging call. For each call it climbs from the
 * logger through its ancestors and reconciles each one with its JUL counterpart; the ancestors are
 * read through the private "parent" field that the static block opens reflectively. The first time
 * a JUL logger is seen, it takes the logback level; after that, the JUL level wins. A do-nothing
 * handler attached to the JUL logger marks it as already seen.
 */
package br.com.ixvatia.bsad.framework.core.logging.support;

import ch.qos.logback.classic.Level;
import ch.qos.logback.classic.turbo.TurboFilter;
import ch.qos.logback.core.spi.FilterReply;

import java.lang.reflect.Field;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.slf4j.Marker;

public class JavaLoggerSynchronizerFilter extends TurboFilter {

	private static final java.util.logging.Logger JLOGGER = java.util.logging.Logger.getLogger(JavaLoggerSynchronizerFilter.class.getName());
	
	private static Field parentField;
	
	static {
		try {
			// Logback offers no parent getter, so the field is opened once for all instances; a
			// failure here is only reported.
			parentField = ch.qos.logback.classic.Logger.class.getDeclaredField("parent");
			parentField.setAccessible(true);
		} catch (Exception e) {
			JLOGGER.severe(e.getMessage());
			e.printStackTrace();
		}		
	}	

	private static final Handler IS_CONFIGURED_DUMMY_HANDLER = new Handler() {
		@Override
		public void close() throws SecurityException {}
		@Override
		public void flush() {}
		@Override
		public void publish(LogRecord record) {}		
	};
			
	@Override
	public FilterReply decide(Marker marker, ch.qos.logback.classic.Logger logger, 
							  ch.qos.logback.classic.Level level, String format,
							  Object[] params, Throwable t) {	
		ch.qos.logback.classic.Logger parentLogger = logger;
		// Ancestors are synchronized from the nearest parent up to the root, and then the logger
		// itself.
		while((parentLogger = getParentLogger(parentLogger)) != null) {
			synchronizeJavaLogger(parentLogger);
		}
		synchronizeJavaLogger(logger);
		
		// NEUTRAL leaves the accept or deny choice to logback's normal level check, which then
		// sees any level changed just above.
		return FilterReply.NEUTRAL;
	}

	private ch.qos.logback.classic.Logger getParentLogger(ch.qos.logback.classic.Logger parentLogger) {
		try {
			return (ch.qos.logback.classic.Logger) parentField.get(parentLogger);
		}catch (Exception e) {
			// Returning null ends the ancestor walk in decide.
			addError("Erro ao acessar o logger pai", e);
			return null;
		}
	}
	
	/**
	 * Synchronized so that concurrent logging threads cannot both treat a JUL logger as first-time
	 * and then race on its levels.
	 */
	private synchronized void synchronizeJavaLogger(ch.qos.logback.classic.Logger appLogger) {		
		Logger javaLogger = Logger.getLogger(appLogger.getName());
		// A JUL logger with no handlers counts as unseen. One that already has real handlers is
		// never treated as first-time, so its level is never copied from logback.
		boolean isFirstTime = javaLogger.getHandlers().length == 0;			
		if(isFirstTime) {					
			javaLogger.addHandler(IS_CONFIGURED_DUMMY_HANDLER);				
		}		
		
		
		// On a later call, a JUL logger with no level clears the logback level so it inherits. For
		// example, logback DEBUG with JUL unset becomes a null logback level.
		if (javaLogger.getLevel() == null && appLogger.getLevel() != null && !isFirstTime) {
			String msg = "Sincronizando nível do logger '" + appLogger.getName() + "'. Alterando o nível de '" + appLogger.getLevel().levelStr + "' para NULL.";
			
			appLogger.setLevel(null);			

			addInfo(msg);
			JLOGGER.info(msg);
		}			
		
		// When both levels are set and differ, logback takes the JUL level; for example, JUL
		// WARNING turns logback DEBUG into WARN.
		if (javaLogger.getLevel() != null && appLogger.getLevel() != null) {
			
			Level javaCurrentLevel = toLogBackLevel(javaLogger.getLevel());
			
			if (appLogger.getLevel().levelInt != javaCurrentLevel.levelInt) {
				String msg = "Sincronizando nível do logger '" + appLogger.getName() + "'. Alterando o nível de '"
						+ appLogger.getLevel().levelStr + "' para '" + javaCurrentLevel.levelStr + "'.";

				appLogger.setLevel(javaCurrentLevel);

				addInfo(msg);
				JLOGGER.info(msg);
			}
		}			

		// On first sight, JUL takes the logback level, so DEBUG becomes FINE. The logback level
		// stays set, so the next block does not run.
		if (javaLogger.getLevel() == null && appLogger.getLevel() != null && isFirstTime) {
			
			java.util.logging.Level javaLevel = toJavaLevel(appLogger.getLevel());
			
			String msg = "Primeira configuração do logger '" + appLogger.getName() + "'. Nível '" + appLogger.getLevel().levelStr + "' copiado.";

			javaLogger.setLevel(javaLevel);

			addInfo(msg);
			JLOGGER.info(msg);
		}

		// When JUL has a level and logback has none, logback gets the converted JUL level instead
		// of inheriting one.
		if (javaLogger.getLevel() != null && appLogger.getLevel() == null) {
			
			Level javaCurrentLevel = toLogBackLevel(javaLogger.getLevel());
			
			String msg = "Sincronizando nível do logger '" + appLogger.getName() + "'. Configurando para o nível '"
					+ javaCurrentLevel.levelStr + "'.";

			appLogger.setLevel(javaCurrentLevel);
			
			addInfo(msg);
			JLOGGER.info(msg);
		}
	}
	
	/**
	 * Compares by intValue; FINER and FINEST both become TRACE, and any value not listed yields
	 * null.
	 */
	private Level toLogBackLevel(java.util.logging.Level javaLevel) {
		
		if (javaLevel.intValue() == java.util.logging.Level.ALL.intValue()) 			return ch.qos.logback.classic.Level.ALL;
		
		if (javaLevel.intValue() == java.util.logging.Level.FINE.intValue()) 			return ch.qos.logback.classic.Level.DEBUG;			
		if (javaLevel.intValue() == java.util.logging.Level.SEVERE.intValue()) 			return ch.qos.logback.classic.Level.ERROR;
		if (javaLevel.intValue() == java.util.logging.Level.INFO.intValue()) 			return ch.qos.logback.classic.Level.INFO;
		
		// Java: CONFIG -> Logback: INFO
		if (javaLevel.intValue() == java.util.logging.Level.CONFIG.intValue()) 			return ch.qos.logback.classic.Level.INFO;
		
		if (javaLevel.intValue() == java.util.logging.Level.OFF.intValue()) 			return ch.qos.logback.classic.Level.OFF;
		if (javaLevel.intValue() == java.util.logging.Level.FINER.intValue()) 			return ch.qos.logback.classic.Level.TRACE;
		if (javaLevel.intValue() == java.util.logging.Level.FINEST.intValue()) 			return ch.qos.logback.classic.Level.TRACE;
		if (javaLevel.intValue() == java.util.logging.Level.WARNING.intValue()) 		return ch.qos.logback.classic.Level.WARN;
		
		return null;
	}
	
	/**
	 * The inverse mapping sends TRACE to FINER, so TRACE and DEBUG both come back unchanged
	 * through toLogBackLevel. Levels not listed yield null.
	 */
	private java.util.logging.Level toJavaLevel(Level level) {
		
		switch (level.levelInt) {
		
			case ch.qos.logback.classic.Level.ALL_INT: 	return java.util.logging.Level.ALL;
			case ch.qos.logback.classic.Level.DEBUG_INT: 	return java.util.logging.Level.FINE;
			case ch.qos.logback.classic.Level.ERROR_INT: 	return java.util.logging.Level.SEVERE;
			case ch.qos.logback.classic.Level.INFO_INT: 	return java.util.logging.Level.INFO;
			case ch.qos.logback.classic.Level.OFF_INT: 		return java.util.logging.Level.OFF;
			case ch.qos.logback.classic.Level.TRACE_INT: 	return java.util.logging.Level.FINER;
			case ch.qos.logback.classic.Level.WARN_INT: 	return java.util.logging.Level.WARNING;
		
		}
		
		return null;
	}
}
