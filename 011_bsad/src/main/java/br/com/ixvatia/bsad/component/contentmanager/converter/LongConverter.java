/*
 * Converts between text and Long. Parsing uses Long.parseLong and ignores pattern, size and
 * decimalSize. Formatting applies the pattern through one static DecimalFormat shared by every
 * instance, or uses toString when no pattern is given.
 */
package br.com.ixvatia.bsad.component.contentmanager.converter;

import br.com.ixvatia.bsad.component.contentmanager.converter.exception.ConverterException;

import java.text.DecimalFormat;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Conversor para o tipo numérico longo
 * 
 *
 */
public final class LongConverter extends AbstractConverter{
	
	private static final Log LOG = LogFactory.getLog(LongConverter.class);

	private static final DecimalFormat DF = new DecimalFormat();
	
	/**
	 * {@inheritDoc}
	 */
	public Object convertToObject(String value, String pattern, int size, int decimalSize) throws ConverterException {
		Long retorno = null;
		try{
			// Null, blank, space-padded or out-of-long-range text fails here and is rethrown as
			// ConverterException.
			retorno = Long.parseLong(value);
		}catch(Exception e){
			LOG.error(new StringBuilder("Não foi possível converter a String [").append(value).append("] para um inteiro.").toString(), e);
			throw new ConverterException(new StringBuilder("Não foi possível converter a String [").append(value).append("] para um inteiro.").toString(), e);
		}
		return retorno;
	}

	/**
	 * {@inheritDoc}
	 */
	public String convertToString(Object value, String pattern, int size, int decimalSize) throws ConverterException {
		String valor;
		if(pattern != null){
			// Locking the shared format keeps the applied pattern and the format call together
			// across threads; pattern "000000" renders 1234 as "001234".
			synchronized(DF){
				DF.applyLocalizedPattern(pattern);
				if(value != null){
					valor = DF.format(value);
				}else{
					// Under a pattern a null value is formatted as zero, for example "000" for
					// pattern "000"; without one, null is returned.
					valor = DF.format(0l);
				}
			}
		}else{
			if(value == null){
				return null;
			}
			valor = value.toString();
		}
		return valor;
	}
}
