/*
 * Masks values from right to left; the numeric overloads first turn the number into plain digits
 * through StringUtil.
 */
package br.com.ixvatia.bsad.util;

public class FormatUtil {

	private FormatUtil() {
		super();
	}

	public static String format(double value, int decimals, String mask) {
		return format(StringUtil.toString(value, decimals), mask);
	}

	public static String format(long value, String mask) {
		return format(StringUtil.toString(value), mask);
	}

	/**
	 * '#' takes any value character, '0' takes a digit or else writes a literal zero, and any
	 * other mask character is copied; e.g. "12345678901" with "###.###.###-##" gives
	 * "123.456.789-01", and "5" with "000" gives "005".
	 */
	public static String format(String value, String mask) {
		if ((mask == null) || (value == null)) {
			return value;
		}

		StringBuffer sb = new StringBuffer();
		char valueChar = 0;
		int valuePos = value.length() - 1;

		for (int maskPos = mask.length() - 1; maskPos >= 0; maskPos--) {
			char maskChar = mask.charAt(maskPos);

			if (valuePos >= 0) {
				valueChar = value.charAt(valuePos);
			}

			switch (maskChar) {
			case '#':
				if (valuePos >= 0) {
					sb.append(valueChar);
					valuePos--;
				}
				break;
			case '0':
				if ((valuePos >= 0) && NumberUtil.isNumeric(valueChar)) {
					sb.append(valueChar);
					valuePos--;
				} else {
					sb.append(maskChar);
				}
				break;
			default:
				sb.append(maskChar);
			}
		}

		// Value characters left over once the mask runs out are kept, and they end up in front
		// after the reverse.
		for (; valuePos >= 0; valuePos--) {
            valueChar = value.charAt(valuePos);
            sb.append(valueChar);
		}

		return sb.reverse().toString();
	}
}
