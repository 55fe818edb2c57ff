/*
 * Base class for the converters that holds the shared pattern-length check, so that a fixed-width
 * field and its format pattern stay the same length.
 */
package br.com.ixvatia.bsad.component.contentmanager.converter;

import br.com.ixvatia.bsad.component.contentmanager.converter.exception.ConverterException;
import br.com.ixvatia.bsad.component.contentmanager.util.StringUtil;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public abstract class AbstractConverter implements Converter{
	
	private static final Log LOG = LogFactory.getLog(AbstractConverter.class);
	
	/**
	 * Verifica se o tamanho do pattern informado é igual ao tamanho do campo
	 * @param pattern
	 * @param size
	 */
	protected final void verifyPatternSize(String pattern, int size) throws ConverterException{
		// A null or empty pattern skips the check, so size is not enforced in that case.
		if(StringUtil.isNotEmpty(pattern)){
			if(pattern.length() != size){
				// For pattern "000" and size 5 the message reads [3] against [5]; it is logged
				// first and then thrown.
				LOG.error(new StringBuilder("O tamanho do pattern [").append(pattern.length())
						.append("] está diferente do tamanho do campo [").append(size).append("]").toString());
				throw new ConverterException(new StringBuilder("O tamanho do pattern [").append(pattern.length())
						.append("] está diferente do tamanho do campo [").append(size).append("]").toString());
			}
		}
	}
}
