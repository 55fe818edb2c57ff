/*
 * Converts between date-time text and java.sql.Timestamp through one static SimpleDateFormat
 * shared by every instance. Each call locks that format and applies the caller's pattern after
 * checking its length against size, or the default pattern when none is given. It then parses or
 * formats inside the same lock. Empty input on parse and null on format are rejected with
 * ConverterException rather than given a default.
 */
package br.com.ixvatia.bsad.component.contentmanager.converter;

import br.com.ixvatia.bsad.component.contentmanager.converter.exception.ConverterException;
import br.com.ixvatia.bsad.component.contentmanager.util.StringUtil;

import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Formatador para valores da classe java.sql.Timestamp
 * 
 *
 */
public final class TimestampConverter extends AbstractConverter {
	private static final Log LOG = LogFactory.getLog(TimestampConverter.class);
	private static final String DEFAULT_PATTERN = "dd/MM/yyyy HH:mm:ss";
	/**
	 * SimpleDateFormat keeps the applied pattern and a calendar as mutable state, so every use
	 * below sits inside synchronized(DF).
	 */
	private static final SimpleDateFormat DF = new SimpleDateFormat();
		
	/**
	 * {@inheritDoc}
	 */
	public Object convertToObject(String value, String pattern, int size, int decimalSize) throws ConverterException {
		if(StringUtil.isEmpty(value)){
			LOG.error("O valor a ser convertido está nulo ou vazio");
			throw new ConverterException("O valor a ser convertido está nulo ou vazio");
		}
		synchronized(DF){
		
		// Only an explicit pattern is length-checked; the 19-character default is applied whatever
		// size is.
		if(pattern != null){
			verifyPatternSize(pattern, size);
			DF.applyLocalizedPattern(pattern);
		}else{
			DF.applyLocalizedPattern(DEFAULT_PATTERN);
		}
			
		Timestamp data = null;
		try{
			// Parsing is lenient by default, so out-of-range fields roll over instead of failing;
			// the resulting milliseconds are wrapped in a Timestamp.
			Date d = DF.parse(value);
			data = new Timestamp(d.getTime());
		}catch(Exception e){
			LOG.error(new StringBuilder("Não foi possível converter este valor [").append(value).append("] para um valor java.sql.Timestamp").toString(), e);
			throw new ConverterException(new StringBuilder("Não foi possível converter este valor [").append(value).append("] para um valor java.sql.Timestamp").toString(), e);
		}
		return data;
		}
	}

	/**
	 * {@inheritDoc}
	 */
	public String convertToString(Object value, String pattern, int size, int decimalSize) throws ConverterException {
		// Unlike the Date converter, which returns zeros for null, this converter treats a null
		// value as an error.
		if(value == null ){
			LOG.error("Não é possível converter um valor nulo para uma String formatada");
			throw new ConverterException("Não é possível converter um valor nulo para uma String formatada");
		}
		synchronized(DF){
		
		if(pattern != null){
			verifyPatternSize(pattern, size);
			DF.applyLocalizedPattern(pattern);
		}else{
			DF.applyLocalizedPattern(DEFAULT_PATTERN);
		}
		
		String dataStr = null;
		
		try{
			// Format.format accepts a Date or a Number; any other type raises
			// IllegalArgumentException, which becomes a ConverterException.
			dataStr = DF.format(value);
		}catch(Exception e){
			LOG.error(new StringBuilder("Não foi possível formatar o valor [").append(value).append("] para um String formatada como data utilizando o seguinte pattern [").append(pattern).append("]").toString());
			throw new ConverterException(new StringBuilder("Não foi possível formatar o valor [").append(value).append("] para um String formatada como data utilizando o seguinte pattern [").append(pattern).append("]").toString());
		}
		return dataStr;
		}
	}
}
