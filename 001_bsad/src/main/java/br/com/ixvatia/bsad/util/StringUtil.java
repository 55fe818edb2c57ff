/*
 * String helpers for padding, trailing whitespace trimming, number-to-text conversion used by
 * FormatUtil, emptiness checks and MessageFormat substitution.
 */
package br.com.ixvatia.bsad.util;

import java.text.DecimalFormat;
import java.text.MessageFormat;
import java.text.NumberFormat;

public class StringUtil {

	private StringUtil() {
		super();
	}

	public static String fillString(char character, int size) {
		// The char argument goes to the int capacity constructor, so the buffer starts empty and
		// the loop appends exactly size copies; a size of zero or less gives "".
		StringBuffer sb = new StringBuffer(character);

		while (sb.length() < size) {
			sb.append(character);
		}

		return sb.toString();
	}

	public static String rightTrim(String value) {
		String retorno = value;
		// Scanning from the end moves index left past each trailing whitespace character, so an
		// all-whitespace string becomes ""; null input throws NullPointerException.
		if (retorno.length() == 0) return retorno;

		int index = retorno.length();
		for (int i = index - 1; i >= 0; i--) {
			if (Character.isWhitespace(retorno.charAt(i))) {
				index = i;
			} else {
				break;
			}
		}
		retorno = retorno.substring(0, index);
		return retorno;
	}

	private String leftTrim(String value) {
		String retorno = value;
		if (retorno.length() == 0) return retorno;

		int index = 0;
		for (int x = 0; x < retorno.length(); x++) {
			if (Character.isWhitespace(retorno.charAt(x))) {
				index = x + 1;
			} else {
				break;
			}
		}
		if (index == retorno.length()) return "";
		retorno = retorno.substring(index);
		return retorno;
	}

	public static String toString(double value, int decimals) {
		// Uses the default locale's symbols, so the decimal separator may be a comma; the pattern
		// "0.##" drops trailing zeros, e.g. 1.50 with two decimals gives "1.5" and 0.004 gives
		// "0".
		DecimalFormat df = (DecimalFormat) NumberFormat.getNumberInstance();
		if (decimals <= 0) {
			df.applyPattern("0");
		} else {
			df.applyPattern(new StringBuffer()
					.append("0.").append(StringUtil.fillString('#', decimals))
					.toString());
		}
		return df.format(value);
	}

	public static String toString(long value) {
		DecimalFormat df = (DecimalFormat) NumberFormat.getNumberInstance();
		df.applyPattern("0");
		return df.format(value);
	}
	
	public static boolean isEmpty(String str) {
		return (str == null || str.length() == 0);
	}

	public static boolean isNotEmpty(String str) {
		return !StringUtil.isEmpty(str);
	}

	public static String getString(String parameterizedString, Object[] args) {
		return MessageFormat.format(parameterizedString, args);
	}
	
}
