/*
 * Converts short, int and long values to and from big-endian byte arrays, and checks whether a
 * character or string is numeric. toShort and toInt both delegate to toLong after a length check,
 * then narrow the result.
 */
package br.com.ixvatia.bsad.util;

public class NumberUtil {

	private static final byte SHORT_SIZE = 2;

	private static final byte INT_SIZE = 4;

	private static final byte LONG_SIZE = 8;

	private static final int DESLOC_8 = 8;

	private static final int MASK_0XFF = 0xFF;

	private static final String MSG_ARRAY_SIZE_MAIOR_2 = "O array de bytes recebido possui mais de 2 bytes";

	private static final String MSG_ARRAY_SIZE_MAIOR_4 = "O array de bytes recebido possui mais de 4 bytes";

	private static final String MSG_ARRAY_SIZE_MAIOR_8 = "O array de bytes recebido possui mais de 8 bytes";

	private NumberUtil() {
		super();
	}

	public static byte[] toByteArray (short value) {
		byte[] array = new byte[SHORT_SIZE];
		int shift = array.length - 1;
		for (int i = 0; i < array.length; i++) {
			array[i] = (byte) (value >> 8 * shift--);
		}
		return array;
	}

	public static byte[] toByteArray (int value) {
		byte[] array = new byte[INT_SIZE];
		int shift = array.length - 1;
		// The shift counts down from the top byte, so the most significant byte lands first;
		// 0x01020304 gives {1, 2, 3, 4}.
		for (int i = 0; i < array.length; i++) {
			array[i] = (byte) (value >> 8 * shift--);
		}
		return array;
	}

	public static byte[] toByteArray (long value) {
		byte[] array = new byte[LONG_SIZE];
		int shift = array.length - 1;
		for (int i = 0; i < array.length; i++) {
			array[i] = (byte) (value >> 8 * shift--);
		}
		return array;
	}


	public static short toShort (byte[] data) {
		if (data.length > SHORT_SIZE) {
			throw new NumberFormatException(MSG_ARRAY_SIZE_MAIOR_2);
		}
		// Narrowing keeps the top bit as the sign: {0xFF, 0xFE} becomes 0xFFFE in toLong and -2
		// here.
		return (short) toLong(data);
	}

	public static int toInt (byte[] data) {
		if (data.length > INT_SIZE) {
			throw new NumberFormatException(MSG_ARRAY_SIZE_MAIOR_4);
		}
		return (int) toLong(data);
	}

	public static long toLong (byte[] data) {
		if (data.length > LONG_SIZE) {
			throw new NumberFormatException(MSG_ARRAY_SIZE_MAIOR_8);
		}
		// Shorter arrays are read as the low bytes, e.g. {0x01, 0x00} gives 256; an empty array
		// gives 0.
		int shift = data.length - 1;

		long result = 0;

		for (int i = 0; i < data.length; i++) {
			// Masking with 0xFF stops sign extension of each byte before it is shifted into place.
			result |= (((long) (data[i] & MASK_0XFF)) << (8 * shift--));
		}
		return result;
	}

	public static boolean isNumeric(char character) {
		if ((character >= '0') && (character <= '9')) {
			return true;
		}
		return false;
	}
	

	public static boolean isInteger(String str) {
		// Null or empty input counts as not numeric before parseInt is reached; otherwise the
		// result is whatever parseInt accepts, so "+5" is true and "2147483648" is false.
		if (StringUtil.isEmpty(str)) return false;
		
		boolean validInteger = true;
		
		try {
			Integer.parseInt(str);
		}
		catch (NumberFormatException nfe) {
			validInteger = false;
		}
		
		return validInteger;
	}

	public static boolean isLong(String str) {
		if (StringUtil.isEmpty(str)) return false;
		
		boolean validLong = true;
		
		try {
			Long.parseLong(str);
		}
		catch (NumberFormatException nfe) {
			validLong = false;
		}
		
		return validLong;
	}
	
	public static boolean isDouble(String str) {
		if (StringUtil.isEmpty(str)) return false;
		
		boolean validDouble = true;
		
		try {
			Double.parseDouble(str);
		}
		catch (NumberFormatException nfe) {
			validDouble = false;
		}
		
		return validDouble;
	}
}
