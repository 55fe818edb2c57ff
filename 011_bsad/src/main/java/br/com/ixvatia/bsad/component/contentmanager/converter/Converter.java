package br.com.ixvatia.bsad.component.contentmanager.converter;

import br.com.ixvatia.bsad.component.contentmanager.converter.exception.ConverterException;

/**
 * Interface que deve ser implementada pelo conversor
 * 
 *
 */
public interface Converter {
	
	/**
	 * Converte um String para um objeto
	 * @param value
	 * @param pattern
	 * @param size
	 * @param decimalSize
	 * @return {@link Object}
	 */
	Object convertToObject(String value, String pattern, int size, int decimalSize) throws ConverterException;
	
	/**
	 * Converte um objeto para um String
	 * @param value
	 * @param pattern
	 * @param size
	 * @param decimalSize
	 * @return {@link String}
	 */
	String convertToString(Object value, String pattern, int size, int decimalSize) throws ConverterException;

}
