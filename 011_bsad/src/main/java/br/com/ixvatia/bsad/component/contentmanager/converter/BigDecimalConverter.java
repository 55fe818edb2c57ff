/*
 * Converts between fixed-width numeric text and BigDecimal, adding or removing an implied decimal
 * point when the pattern has none and decimalSize is positive. Parsing splits the raw text at size
 * minus decimalSize. Formatting scales by a power of ten and renders through this instance's
 * DecimalFormat.
 */
package br.com.ixvatia.bsad.component.contentmanager.converter;

import br.com.ixvatia.bsad.component.contentmanager.converter.exception.ConverterException;

import java.math.BigDecimal;
import java.text.DecimalFormat;

/**
 * Conversor para o tipo numérico java.math.BigDecimal.
 *
 * 
 */
public final class BigDecimalConverter extends AbstractConverter {

	private static final int VALOR_REMOVE_ZEROS = 10;
	
	/**
	 * {@link DecimalFormat}
	 */
	private DecimalFormat df = new DecimalFormat();
	
	/**
	 * {@inheritDoc}
	 */
	public Object convertToObject(String value, String pattern, int size, int decimalSize) throws ConverterException {	
		String valorStr = null;
		if(value == null){
			valorStr = "0.00";
		}else{
			valorStr = value;
		}
		// Example: "12345" with pattern "00000", size 5 and decimalSize 2 becomes "123.45"; value
		// needs at least size characters here.
		if(valorStr.indexOf('.') < 0 && pattern.indexOf('.') < 0 && decimalSize > 0){
			valorStr = new StringBuilder(value.substring(0, size - decimalSize)).append(".").append(value.substring(size - decimalSize, size)).toString();
		}
		verifyPatternSize(pattern, size);
		// A malformed string makes the BigDecimal constructor throw NumberFormatException, not
		// ConverterException.
		return new BigDecimal(valorStr);
	}


	/**
	 * {@inheritDoc}
	 */
	public String convertToString(Object value, String pattern, int size, int decimalSize) throws ConverterException {
		double valor = 0;
		if(value != null){
			// Only an exact BigDecimal is read; any other value type leaves valor at 0.
			if(value.getClass().isAssignableFrom(BigDecimal.class)){
				BigDecimal valorBigDecimal = (BigDecimal) value;
				valor = valorBigDecimal.doubleValue();
			}
		}
			
		// Reverses the parse: 123.45 with decimalSize 2 becomes 12345 before formatting.
		if(pattern.indexOf('.') < 0 && decimalSize > 0){
			valor *= Math.pow(10, decimalSize);
		}
		
        verifyPatternSize(pattern, size);
		df.applyLocalizedPattern(pattern);
        return df.format(valor);
	}

}
