/*
 * Converts between plain decimal strings and a form where the sign is carried by the last
 * character instead of a leading minus. Four static maps, filled once in the static block, hold
 * each direction: for non-negative values the digits 0 to 9 map to "{" and "A" to "I", and for
 * negative values to "}" and "J" to "R". signNumber and unsignNumber reverse each other on valid
 * input, for example "-120" becomes "12}" and back. Both return null for null and throw
 * NumberFormatException when the last character has no mapping.
 */
package br.com.ixvatia.bsad.framework.ctg.programapi.support.util;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Map;

/**
 * Classe utilitária para sinalizar números.
 * 
 */
public class SignNumberUtil {

	//
	// Constantes privadas
	//

	private static final Map<String, String> POSITIVE_CHAR_MAP = new HashMap<>();

	/**
	 * Reverse of POSITIVE_CHAR_MAP; signNumber uses it to encode the last digit of a number
	 * without a leading minus.
	 */
	private static final Map<String, String> POSITIVE_NUMBER_MAP = new HashMap<>();

	private static final Map<String, String> NEGATIVE_CHAR_MAP = new HashMap<>();

	private static final Map<String, String> NEGATIVE_NUMBER_MAP = new HashMap<>();
	
	/**
	 * MessageFormat pattern; {0} receives the whole input and {1} the last character that had no
	 * mapping.
	 */
	private static final String MSG_CARACTER_INVALIDO = "Caracter inválido para um campo sinalizado: [Dados recebidos={0}, Caracter inválido={1}]";
		
	static {
		POSITIVE_CHAR_MAP.put("{", "0");
		POSITIVE_CHAR_MAP.put("A", "1");
		POSITIVE_CHAR_MAP.put("B", "2");
		POSITIVE_CHAR_MAP.put("C", "3");
		POSITIVE_CHAR_MAP.put("D", "4");
		POSITIVE_CHAR_MAP.put("E", "5");
		POSITIVE_CHAR_MAP.put("F", "6");
		POSITIVE_CHAR_MAP.put("G", "7");
		POSITIVE_CHAR_MAP.put("H", "8");
		POSITIVE_CHAR_MAP.put("I", "9");

		POSITIVE_NUMBER_MAP.put("0", "{");
		POSITIVE_NUMBER_MAP.put("1", "A");
		POSITIVE_NUMBER_MAP.put("2", "B");
		POSITIVE_NUMBER_MAP.put("3", "C");
		POSITIVE_NUMBER_MAP.put("4", "D");
		POSITIVE_NUMBER_MAP.put("5", "E");
		POSITIVE_NUMBER_MAP.put("6", "F");
		POSITIVE_NUMBER_MAP.put("7", "G");
		POSITIVE_NUMBER_MAP.put("8", "H");
		POSITIVE_NUMBER_MAP.put("9", "I");
		
		NEGATIVE_CHAR_MAP.put("}", "0");
		NEGATIVE_CHAR_MAP.put("J", "1");
		NEGATIVE_CHAR_MAP.put("K", "2");
		NEGATIVE_CHAR_MAP.put("L", "3");
		NEGATIVE_CHAR_MAP.put("M", "4");
		NEGATIVE_CHAR_MAP.put("N", "5");
		NEGATIVE_CHAR_MAP.put("O", "6");
		NEGATIVE_CHAR_MAP.put("P", "7");
		NEGATIVE_CHAR_MAP.put("Q", "8");
		NEGATIVE_CHAR_MAP.put("R", "9");

		NEGATIVE_NUMBER_MAP.put("0", "}");
		NEGATIVE_NUMBER_MAP.put("1", "J");
		NEGATIVE_NUMBER_MAP.put("2", "K");
		NEGATIVE_NUMBER_MAP.put("3", "L");
		NEGATIVE_NUMBER_MAP.put("4", "M");
		NEGATIVE_NUMBER_MAP.put("5", "N");
		NEGATIVE_NUMBER_MAP.put("6", "O");
		NEGATIVE_NUMBER_MAP.put("7", "P");
		NEGATIVE_NUMBER_MAP.put("8", "Q");
		NEGATIVE_NUMBER_MAP.put("9", "R");
	}

	//
	// Construtores
	//

	private SignNumberUtil() {
		// construtor suprimido
	}

	//
	// Métodos públicos
	//

	/**
	 * Efetua a sinalização de um número para a sua versão com sinal.
	 * 
	 * @param string
	 *            Número sem sinal
	 * @return Número com sinal
	 */
	public static String signNumber(String string) {
		if (string == null) {
			return null;
		}

		String resultString = string;
		// An empty string fails here with StringIndexOutOfBoundsException before any map lookup.
		String firstChar = String.valueOf(string.charAt(0));
		String lastChar = String.valueOf(string.charAt(string.length() - 1));
		
		// Only a leading "-" marks a negative value; any other first character, such as "+", is
		// kept in the result.
		if ("-".equals(firstChar)) {
			if (NEGATIVE_NUMBER_MAP.containsKey(lastChar)) {
				// Drops the minus and the last digit, then appends the digit's negative code, so
				// "-123" gives "12L". A lone "-" goes to the else branch because "-" is not a key.
				resultString = string.substring(1, string.length() - 1) + NEGATIVE_NUMBER_MAP.get(lastChar);
			} else {
				throw new NumberFormatException();
			}
			
		} else {
			if (POSITIVE_NUMBER_MAP.containsKey(lastChar)) {
				// "123" gives "12C"; every character except the last is copied unchecked.
				resultString = string.substring(0, string.length() - 1) + POSITIVE_NUMBER_MAP.get(lastChar);
			} else {
				throw new NumberFormatException(MessageFormat.format(MSG_CARACTER_INVALIDO, string, lastChar));
			}
		}

		return resultString;
	}

	/**
	 * Efetua a retirada de sinal de um número.
	 * 
	 * @param string
	 *            Número com sinal
	 * @return Número sem sinal
	 */
	public static String unsignNumber(String string) {
		if (string == null) {
			return null;
		}

		String resultString = string;

		// Only the last character is read, so an empty string throws
		// StringIndexOutOfBoundsException here.
		String lastChar = String.valueOf(string.charAt(string.length() - 1));
		
		// The two char maps share no key, so checking the positive map first never changes the
		// result.
		if (POSITIVE_CHAR_MAP.containsKey(lastChar)) {
			resultString = string.substring(0, string.length() - 1) + POSITIVE_CHAR_MAP.get(lastChar);
		} else if (NEGATIVE_CHAR_MAP.containsKey(lastChar)) {
			// "12L" gives "-123"; the minus is prepended to the restored digits.
			resultString = "-" + string.substring(0, string.length() - 1) + NEGATIVE_CHAR_MAP.get(lastChar);
		} else {
			throw new NumberFormatException(MessageFormat.format(MSG_CARACTER_INVALIDO, string, lastChar));
		}
		
		return resultString;
	}

}
