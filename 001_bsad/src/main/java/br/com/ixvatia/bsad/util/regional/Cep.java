package br.com.ixvatia.bsad.util.regional;

import br.com.ixvatia.bsad.util.FormatException;
import br.com.ixvatia.bsad.util.FormatUtil;
import br.com.ixvatia.bsad.util.StringUtil;

import java.util.regex.Pattern;

public class Cep {
	private static final String PATTERN = "([0-9]{5})([0-9]{3})";
	private static final String REPLACEMENT = "$1\\-$2";
	private static final byte SIZE = 8;
	private static final String MSG_INVALID_VALUE = "Valor inválido";
	private static final String MSG_INVALID_FORMAT = "Formato inválido";
	
	/**
	 * A utility class should always define a non-public constructor. 
	 * This constructor is required to prevent the java compiler
	 * from adding the default public constructor.
	 */
	private Cep() {
		// nothing to do
	}
	
	/**
	 * Negative values are rejected first. The formatted digits are then checked by format(String),
	 * so they must come out as exactly eight digits.
	 */
	public static String format(long value) throws FormatException {
		if(value < 0)
			throw new FormatException(MSG_INVALID_VALUE);
			
		
		return format(FormatUtil.format(value, StringUtil.fillString('0', SIZE)));
	}
	
	/**
	 * Only exactly eight digits pass; "01310100" becomes "01310-100". A null value throws
	 * NullPointerException from the matcher.
	 */
	public static String format(final String value) throws FormatException {
		Pattern p = Pattern.compile(PATTERN);
		if(!p.matcher(value).matches())	
			throw new FormatException(MSG_INVALID_FORMAT);
		
		return value.replaceAll(PATTERN, REPLACEMENT);
	}
	
}
