package br.com.ixvatia.bsad.component.contentmanager.converter;

import br.com.ixvatia.bsad.component.contentmanager.converter.exception.ConverterException;
import br.com.ixvatia.bsad.component.contentmanager.util.StringUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Formatador para valores da classe java.util.Date
 * 
 * 
 */
public final class DateConverter extends AbstractConverter {
	
	private static final Log LOG = LogFactory.getLog(DateConverter.class);
	
	/**
	 * One formatter is shared by every instance. Each call applies its own pattern before parsing
	 * or formatting.
	 */
	private static final SimpleDateFormat DF = new SimpleDateFormat();
	
	private static final String DEFAULT_PATTERN = "dd/MM/yyyy";
	
	/**
	 * A value that exactly matches an entry here becomes null instead of being parsed.
	 */
	private static final String[] INVALID_DATE_VALUES = {"99999999"		,  //DD MM AAAA
														  "99.99.9999"		,  //DD MM AAAA
														  "9999.99.99"		,  //AAAA MM DD
														  "999999"			,  //DD MM AA
														  "99.99.99"		,  //DD MM AA
														  "9999"			,  //AAAA
														  "01.01.0001"		,  //DD MM AAAA
														  "0001.01.01"		,  //AAAA MM DD
														  "01010001"		,  //DD MM AAAA
														  "010101"			,  //DD MM AA
														  "00000000"		,  // DD MM AAAA
														  "00.00.0000"		,  // DD MM AAAA
														  "0000.00.00"		,  // AAAA MM DD 
														  "000000"			,  // DD MM AA
														  "00.00.00"		,  // DD MM AA
														  "0000"				};  // AAAA
	
	
	/**
	 * {@inheritDoc}
	 */
	public Object convertToObject(String value, String pattern, int size, int decimalSize) throws ConverterException {
		// Null or empty input throws, while the listed placeholder values return null.
		if(StringUtil.isEmpty(value)){
			LOG.error("O valor a ser convertido está nulo ou vazio");
			throw new ConverterException("O valor a ser convertido está nulo ou vazio");
		}else{
			// This check runs before the pattern size check, so a listed value returns null even
			// when its length differs from size.
			if(isInvalidDateValues(value)){
				return null;
			}
		}
		// A null pattern falls back to dd/MM/yyyy and skips the size check.
		synchronized(DF){
		if(pattern != null){
			verifyPatternSize(pattern, size);
			DF.applyLocalizedPattern(pattern);
		}else{
			DF.applyLocalizedPattern(DEFAULT_PATTERN);
		}
			
		Date data = null;
		try{
			data = DF.parse(value);	
		}catch(Exception e){
			LOG.error(new StringBuilder("Não foi possível converter este valor [").append(value).append("] para um valor java.util.Date").toString(), e);
			throw new ConverterException(new StringBuilder("Não foi possível converter este valor [").append(value).append("] para um valor java.util.Date").toString(), e);
		}
		return data;
		}
	}

	/**
	 * {@inheritDoc}
	 */
	public String convertToString(Object value, String pattern, int size, int decimalSize) throws ConverterException {
		// A null date does not throw. It returns whatever StringUtil.appendZeros builds for size.
		if(value == null ){
			LOG.error("Não é possível converter um valor nulo para uma String formatada, zeros em seu lugar.");
			return StringUtil.appendZeros("", size);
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
			dataStr = DF.format(value);
		}catch(Exception e){
			LOG.error(new StringBuilder("Não foi possível formatar o valor ").append(value).append(" para um String formatada como data utilizando o seguinte pattern [").append(pattern).append("]").toString(), e);
			throw new ConverterException(new StringBuilder("Não foi possível formatar o valor ").append(value).append(" para um String formatada como data utilizando o seguinte pattern [").append(pattern).append("]").toString(), e);
		}
		return dataStr;
		}
	}
	
	/**
	 * Verifica se o campo está com um dos valores de data inválidos conhecidos
	 * @param value
	 * @return um boolean {@link Boolean}
	 */
	private boolean isInvalidDateValues(String value){
		// The match is exact, so "1.1.0001" or a value padded with spaces is not caught and goes
		// on to parsing.
		for(int i = 0; i < INVALID_DATE_VALUES.length; i++){
			if(INVALID_DATE_VALUES[i].equals(value)){
				return true;
			}
		}
		return false;
	}

}
