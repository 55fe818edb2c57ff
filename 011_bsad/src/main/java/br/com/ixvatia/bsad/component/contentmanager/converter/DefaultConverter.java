/*
 * Handles text fields: parsing trims the input, and formatting pads the value's text with spaces
 * toward the field size.
 */
package br.com.ixvatia.bsad.component.contentmanager.converter;

import br.com.ixvatia.bsad.component.contentmanager.converter.exception.ConverterException;
import br.com.ixvatia.bsad.component.contentmanager.util.StringUtil;

/**
 * Conversor utilizado pela implementação padrão 
 * 
 * 
 */
public final class DefaultConverter extends AbstractConverter {

	/**
	 * {@inheritDoc}
	 */
	public Object convertToObject(String value, String pattern, int size, int decimalSize) throws ConverterException{
		String retorno = null;
		// Null or empty input yields an empty string, never null.
		if(StringUtil.isNotEmpty(value)){
			retorno = value.trim();
		}else{
			retorno = "";
		}
		return retorno;
	}

	/**
	 * {@inheritDoc}
	 */
	public String convertToString(Object value, String pattern, int size, int decimalSize) throws ConverterException {
		if(value == null ){
			value = "";
		}
		// The count passed is the shortfall: "abc" with size 5 passes 2.
		return StringUtil.appendSpaces(value.toString(), (size - value.toString().length()));
	}
}
