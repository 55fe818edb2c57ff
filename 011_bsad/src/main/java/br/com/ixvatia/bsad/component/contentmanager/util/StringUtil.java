package br.com.ixvatia.bsad.component.contentmanager.util;

/**
 * Operações utilitárias sobre Strings usadas pela reflexão e pelos conversores.
 *
 */
public final class StringUtil {

	/**
	 * Construtor padrão.
	 */
	private StringUtil() {
		super();
	}

	/**
	 * Coloca em maiúscula a primeira letra do texto.
	 * 
	 * @param str texto
	 * @return texto com a primeira letra maiúscula, ou o próprio texto quando nulo ou vazio
	 */
	public static String capitalize(String str) {
		if (isEmpty(str)) {
			return str;
		}
		return new StringBuilder(str.length()).append(Character.toUpperCase(str.charAt(0))).append(str.substring(1)).toString();
	}

	/**
	 * @param str texto
	 * @return true quando o texto é nulo ou vazio
	 */
	public static boolean isEmpty(String str) {
		return str == null || str.length() == 0;
	}

	/**
	 * @param str texto
	 * @return true quando o texto não é nulo nem vazio
	 */
	public static boolean isNotEmpty(String str) {
		return !isEmpty(str);
	}

	/**
	 * Acrescenta espaços ao final do texto.
	 * 
	 * @param str texto
	 * @param quantidade quantidade de espaços; zero ou menos não acrescenta nenhum
	 * @return texto seguido dos espaços
	 */
	public static String appendSpaces(String str, int quantidade) {
		return str + br.com.ixvatia.bsad.util.StringUtil.fillString(' ', quantidade);
	}

	/**
	 * Acrescenta zeros ao final do texto.
	 * 
	 * @param str texto
	 * @param quantidade quantidade de zeros; zero ou menos não acrescenta nenhum
	 * @return texto seguido dos zeros
	 */
	public static String appendZeros(String str, int quantidade) {
		return str + br.com.ixvatia.bsad.util.StringUtil.fillString('0', quantidade);
	}
}
