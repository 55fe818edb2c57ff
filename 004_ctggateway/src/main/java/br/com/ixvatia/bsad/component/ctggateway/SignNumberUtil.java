/*
 * Converts between ordinary decimal strings and the zoned form, in which the last character
 * encodes both the final digit and the sign. Four lookup maps, filled once in the static
 * initializer, are only read afterward. signNumber turns a plain number such as "-123" into "12L",
 * and unsignNumber does the reverse. Both return null for null and throw NumberFormatException
 * when the last character has no mapping.
 */
package br.com.ixvatia.bsad.component.ctggateway;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Map;

/**
 * Conversao de numeros sinalizados no formato caractere do mainframe:
 * o ultimo digito carrega o sinal ({, A-I positivos; }, J-R negativos).
 */
public class SignNumberUtil {

    /**
     * The two *_CHAR_MAP maps go from an encoded last character to its digit and serve
     * unsignNumber; the two *_NUMBER_MAP maps are their inverses and serve signNumber.
     */
    private static final Map POSITIVE_CHAR_MAP = new HashMap();
    private static final Map POSITIVE_NUMBER_MAP = new HashMap();    
    private static final Map NEGATIVE_CHAR_MAP = new HashMap();
    private static final Map NEGATIVE_NUMBER_MAP = new HashMap();    

    /**
     * {0} receives the whole input and {1} the last character that had no mapping.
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
    
    /**
     * Private constructor, since the class is used only through its static methods.
     */
    private SignNumberUtil() {
        super();
    }

    /**
     * Expects a non-empty string; an empty one makes charAt throw StringIndexOutOfBoundsException
     * before any mapping.
     */
    public static String signNumber(String string) {
        if (string == null) {
            return null;
        }
        String resultString = string;
        String firstChar = String.valueOf(string.charAt(0));
        String lastChar = String.valueOf(string.charAt(string.length() - 1));
        // A leading minus selects the negative table and is dropped: "-123" keeps "12" and
        // replaces "3" with "L", giving "12L". A lone "-" fails because "-" is not a digit key.
        if ("-".equals(firstChar)) {
            if (NEGATIVE_NUMBER_MAP.containsKey(lastChar)) {
                resultString = new StringBuffer().append(string.substring(1, string.length() - 1))
                        .append(NEGATIVE_NUMBER_MAP.get(lastChar)).toString();
            } else {
                throw new NumberFormatException();
            }
        } else {
            // Without a minus, the last digit is replaced from the positive table: "125" becomes
            // "12E" and "7" becomes "G"; a leading "+" is kept as it is.
            if (POSITIVE_NUMBER_MAP.containsKey(lastChar)) {
                resultString = new StringBuffer().append(string.substring(0, string.length() - 1))
                        .append(POSITIVE_NUMBER_MAP.get(lastChar)).toString();
            } else {
                // A trailing character other than a digit, such as a padding space, ends here with
                // the invalid-character message.
                throw new NumberFormatException(MessageFormat.format(MSG_CARACTER_INVALIDO, new Object[] {string, lastChar}));
            }
        }
        return resultString;
    }
    
    public static String unsignNumber(String string) {
        if (string == null) {
            return null;
        }
        String resultString = string;
        // Only the last character is inspected; the rest of the string is copied unchecked.
        String lastChar = String.valueOf(string.charAt(string.length() - 1));
        if (POSITIVE_CHAR_MAP.containsKey(lastChar)) {
            // Positive codes restore the digit: "12E" becomes "125".
            resultString = new StringBuffer().append(string.substring(0, string.length() - 1))
                    .append(POSITIVE_CHAR_MAP.get(lastChar)).toString();
        } else {
        	if (NEGATIVE_CHAR_MAP.containsKey(lastChar)) {
                // Negative codes restore the digit and prepend a minus: "12L" becomes "-123", the
                // inverse of signNumber.
                resultString = new StringBuffer().append("-").append(string.substring(0, string.length() - 1))
                        .append(NEGATIVE_CHAR_MAP.get(lastChar)).toString();
            } else {
        	    // A last character in neither table, such as the plain digit in "123", is rejected
        	    // even though the string is a valid unsigned number.
        	    throw new NumberFormatException(MessageFormat.format(MSG_CARACTER_INVALIDO, new Object[] {string, lastChar}));
            }
        }
        return resultString;
    }

}
