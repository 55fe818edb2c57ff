package br.com.ixvatia.bsad.framework.ctg.programapi.support.util;

/**
 * Classe utilitária para tratamento de números.
 *
 */
public class NumberUtil {

	//
	// Constantes privadas
	//

	private static final byte SHORT_SIZE = 2;

	private static final byte INT_SIZE = 4;

	private static final byte LONG_SIZE = 8;

	private static final int DESLOC_8 = 8;

	private static final int MASK_0XFF = 0xFF;

	private static final String MSG_ARRAY_SIZE_MAIOR_2 = "O array de bytes recebido possui mais de 2 bytes";

	private static final String MSG_ARRAY_SIZE_MAIOR_4 = "O array de bytes recebido possui mais de 4 bytes";

	private static final String MSG_ARRAY_SIZE_MAIOR_8 = "O array de bytes recebido possui mais de 8 bytes";

	//
	// Construtores
	//

	private NumberUtil() {
		// Construtor suprimido
	}

	//
	// Métodos públicos
	//

	/**
	 * Converte o valor recebido em um array de bytes.
	 * 
	 * @param value
	 *            Valor a ser convertido em bytes
	 * @return Array de bytes que representa o valor recebido
	 */
	public static byte[] toByteArray(final short value) {
		// Bytes are written most significant first (big-endian), and the cast keeps the low 8 bits
		// of each shift. For example, 0x1234 becomes {0x12, 0x34}.
		byte[] array = new byte[SHORT_SIZE];
		int k = array.length - 1;
		for (int i = 0; i < array.length; i++) {
			array[i] = (byte) (value >> (k--) * Byte.SIZE);
		}

		return array;
	}

	/**
	 * Converte o valor recebido em um array de bytes.
	 * 
	 * @param value
	 *            Valor a ser convertido em bytes
	 * @return Array de bytes que representa o valor recebido
	 */
	public static byte[] toByteArray(final int value) {
		// Same big-endian layout over 4 bytes. For example, 258 becomes {0x00, 0x00, 0x01, 0x02}.
		byte[] array = new byte[INT_SIZE];
		int k = array.length - 1;
		for (int i = 0; i < array.length; i++) {
			array[i] = (byte) (value >> (k--) * Byte.SIZE);
		}

		return array;
	}

	/**
	 * Converte o valor recebido em um array de bytes.
	 * 
	 * @param value
	 *            Valor a ser convertido em bytes
	 * @return Array de bytes que representa o valor recebido
	 */
	public static byte[] toByteArray(final long value) {
		// Same big-endian layout over 8 bytes. The first byte comes from value >> 56.
		byte[] array = new byte[LONG_SIZE];
		int k = array.length - 1;
		for (int i = 0; i < array.length; i++) {
			array[i] = (byte) (value >> (k--) * Byte.SIZE);
		}

		return array;
	}

	/**
	 * Cria um objeto short a partir do array estático recebido.
	 * 
	 * @param data
	 *            Array de bytes com os bytes do número short
	 * @return Número short representado pelo array estático recebido
	 */
	public static short toShort(final byte[] data) {
		// Arrays shorter than 2 bytes are accepted, and an empty array gives 0.
		if (data.length > SHORT_SIZE) {
			throw new NumberFormatException(MSG_ARRAY_SIZE_MAIOR_2);
		}
		// The narrowing cast restores the sign. For example, {(byte) 0xFF, (byte) 0xFE} gives
		// 0xFFFE, which casts to -2.
		return (short) toLong(data);
	}

	/**
	 * Cria um objeto int a partir do array estático recebido.
	 * 
	 * @param data
	 *            Array de bytes com os bytes do número int
	 * @return Número int representado pelo array estático recebido
	 */
	public static int toInt(final byte[] data) {
		if (data.length > INT_SIZE) {
			throw new NumberFormatException(MSG_ARRAY_SIZE_MAIOR_4);
		}
		// As in toShort, the cast to int restores the sign of a full 4-byte array.
		return (int) toLong(data);
	}

	/**
	 * Cria um objeto long a partir do array estático recebido.
	 * 
	 * @param data
	 *            Array de bytes com os bytes do número long
	 * @return Número long representado pelo array estático recebido
	 */
	public static long toLong(final byte[] data) {
		// Input is read big-endian. Shorter arrays are zero-extended, not sign-extended, so
		// {(byte) 0xFF} gives 255.
		if (data.length > LONG_SIZE) {
			throw new NumberFormatException(MSG_ARRAY_SIZE_MAIOR_8);
		}
		long result = 0;
		int k = data.length - 1;
		for (int i = 0; i < data.length; i++) {
			// byte atual
			long n = data[i];

			// mantém apenas os 8 bits do byte, sem extensão de sinal
			n &= MASK_0XFF;

			// desloca o byte para a sua posição no número
			n <<= (k--) * DESLOC_8;

			// faz um OR com o número
			result |= n;
		}

		return result;
	}
	
	/**
	 * Only the ASCII digits '0' to '9' count; other Unicode digits return false.
	 */
	public static boolean isNumeric(char c){
		if (c >= '0' && c <= '9'){
			return true;
		} else {
			return false;
		}
	}

}
