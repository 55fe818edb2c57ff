/*
 * Converts between byte arrays and uppercase hex text, two characters per byte with the high
 * nibble first.
 */
package br.com.ixvatia.bsad.util;

public class HexUtil {
	
	private static final String DIGITOS_HEXA = "0123456789ABCDEF";
	
	public byte[] hexStringToByteArray(String hexString) {
		if (hexString == null || hexString.length()%2 != 0) {
			throw new IllegalArgumentException("O valor hexadecimal deve ter a quantidade de caracteres múltiplos de dois");
		}
		byte[] b = new byte[hexString.length() / 2];
		for (int i = 0; i < hexString.length(); i += 2) {
			// Each pair of characters becomes one byte: "1F" gives 1 shifted left four bits, OR
			// 15, which is 31.
			b[i / 2] = (byte) ((DIGITOS_HEXA.indexOf(hexString.charAt(i)) << 4) | DIGITOS_HEXA.indexOf(hexString.charAt(i+1)));
		}
		return b;
	}
	
	public String byteArrayToHexString(final byte[] bytes) {
		if (bytes == null) {
			throw new IllegalArgumentException("bytes - deve ser do tipo byte[] com pelo menos 1 posição");
		}
		 
		final StringBuffer builder = new StringBuffer();
		int valorInteiroDoByte;

		for (int i = 0; i < bytes.length; i++) {
			// Masking with 0xFF turns a negative byte into 0–255, so both lookups stay in range;
			// -1 becomes 255 and prints as "FF".
			valorInteiroDoByte = bytes[i] & 0xFF;
			builder.append(DIGITOS_HEXA.charAt(valorInteiroDoByte / 16));
			builder.append(DIGITOS_HEXA.charAt(valorInteiroDoByte % 16));

		}
		return builder.toString();
	}
}
