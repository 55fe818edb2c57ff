/*
 * Converts between fixed-width numeric text and float, with the same implied-decimal split and
 * power-of-ten scaling as the Double converter. A null pattern on formatting falls back to
 * "#,##0.00". Parsed results are boxed Float values, and parse failures become ConverterException.
 */
package br.com.ixvatia.bsad.component.contentmanager.converter;

import br.com.ixvatia.bsad.component.contentmanager.converter.exception.ConverterException;

import java.text.DecimalFormat;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public final class FloatConverter extends AbstractConverter {
	
	private static final Log LOG = LogFactory.getLog(FloatConverter.class);
	
	/**
	 * This pattern contains a point, so no scaling is applied when it is used, and
	 * verifyPatternSize then requires size to be 8.
	 */
	private static final String DEFAULT_PATTERN = "#,##0.00";
	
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
		if(value == null){
			valorStr = "0.00";
		}else{
			valorStr = value;
		}
		if(valorStr.indexOf('.') < 0 && pattern.indexOf('.') < 0 && decimalSize > 0){
			valorStr = new StringBuilder(value.substring(0, size - decimalSize)).append(".").append(value.substring(size - decimalSize, size)).toString();
		}
		verifyPatternSize(pattern, size);
		float valor = 0;
		try{
			// A float holds only about seven significant digits: "123456789" parses to 123456792.
			valor = Float.parseFloat(valorStr);
		}catch(Exception e){
			LOG.error(new StringBuilder("Não foi possível converter o valor [").append(value).append("] para um float.").toString(), e);
			throw new ConverterException(new StringBuilder("Não foi possível converter o valor [").append(value).append("] para um float.").toString(), e);
		}
		return valor;
	}

	/**
	 * {@inheritDoc}
	 */
	public String convertToString(Object value, String pattern, int size, int decimalSize) throws ConverterException {
		double valor = 0;
		
		if(pattern == null){
			pattern = DEFAULT_PATTERN;	
		}
		
		if(value != null){
			// Only a boxed Float passes; other types, Double included, are formatted as 0.
			if(value.getClass().isAssignableFrom(Float.class) || value.getClass().isAssignableFrom(Float.TYPE)){
				try{
					valor = Float.parseFloat(value.toString());
				}catch(Exception e){
					LOG.error(new StringBuilder("Não foi possível converter o valor [").append(value).append("] para um float.").toString(), e);
					throw new ConverterException(new StringBuilder("Não foi possível converter o valor [").append(value).append("] para um float.").toString(), e);
				}
			}
		}
			
		if(pattern.indexOf('.') < 0 && decimalSize > 0){
			// The scaled product is cast back to float; 1.5 with decimalSize 2 and pattern "000"
			// gives "150".
			valor = (float)(valor * Math.pow(10, decimalSize));
		}
        verifyPatternSize(pattern, size);
		df.applyLocalizedPattern(pattern);
        return df.format(valor);
	}
}
