/*
 * Converts between fixed-width numeric text and double, using the same implied-decimal rule as the
 * BigDecimal converter. On parse, text without a point is split at size minus decimalSize. On
 * format, the number is multiplied by ten to the decimalSize before it is rendered. Failures from
 * Double.parseDouble are logged and rethrown as ConverterException.
 */
package br.com.ixvatia.bsad.component.contentmanager.converter;

import br.com.ixvatia.bsad.component.contentmanager.converter.exception.ConverterException;

import java.text.DecimalFormat;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Conversor utilizado para o tipo Double.
 * 
 * 
 */
public final class DoubleConverter extends AbstractConverter{
	
	private static final Log LOG = LogFactory.getLog(DoubleConverter.class);
	
	private static final int VALOR_REMOVE_ZEROS = 10;
	
	/**
	 * Classe utilizada para formatar números, como _,___.00.
	 */
	private DecimalFormat df = new DecimalFormat();

	/**
	 * {@inheritDoc}
	 */
	public Object convertToObject(String value, String pattern, int size, int decimalSize) throws ConverterException {	
		String valorStr = null;
		// A null value becomes "0.00", which already has a point, so the split below is skipped
		// and 0.0 is returned.
		if(value == null){
			valorStr = "0.00";
		}else{
			valorStr = value;
		}
		// Example: "001234" with pattern "000000", size 6 and decimalSize 2 gives "0012.34", which
		// parses as 12.34.
		if(valorStr.indexOf('.') < 0 && pattern.indexOf('.') < 0 && decimalSize > 0){
			valorStr = new StringBuilder(value.substring(0, size - decimalSize)).append(".").append(value.substring(size - decimalSize, size)).toString();
		}
		verifyPatternSize(pattern, size);
		double valor = 0;
		try{
			valor = Double.parseDouble(valorStr);
		}catch(Exception e){
			LOG.error(new StringBuilder("Não foi possível converter o valor [").append(value).append("] para um double.").toString(), e);
			throw new ConverterException(new StringBuilder("Não foi possível converter o valor [").append(value).append("] para um double.").toString(), e);
		}
		return valor;
	}

	/**
	 * {@inheritDoc}
	 */
	public String convertToString(Object value, String pattern, int size, int decimalSize) throws ConverterException {
		double valor = 0;
		if(value != null){
			// A boxed Double passes this test; any other type is formatted as 0.
			if(value.getClass().isAssignableFrom(Double.class) || value.getClass().isAssignableFrom(Double.TYPE)){
				try{
					valor = Double.parseDouble(value.toString());
				}catch(Exception e){
					LOG.error(new StringBuilder("Não foi possível converter o valor [").append(value).append("] para um double.").toString(), e);
					throw new ConverterException(new StringBuilder("Não foi possível converter o valor [").append(value).append("] para um double.").toString(), e);
				}
			}
		}
			
		if(pattern.indexOf('.') < 0 && decimalSize > 0){
			// 12.34 with decimalSize 2 becomes about 1234, which pattern "000000" renders as
			// "001234".
			valor *= Math.pow(10, decimalSize);
		}
        verifyPatternSize(pattern, size);
		df.applyLocalizedPattern(pattern);
        return df.format(valor);
	}
}
