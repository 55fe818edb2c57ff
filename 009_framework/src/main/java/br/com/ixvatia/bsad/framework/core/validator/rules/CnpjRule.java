/*
 * Checks a CNPJ string by its two check digits and records a message in the context for each kind
 * of rejection.
 */
package br.com.ixvatia.bsad.framework.core.validator.rules;

import br.com.ixvatia.bsad.framework.core.validator.ValidationContext;
import br.com.ixvatia.bsad.framework.core.validator.ValidatorRule;

import java.util.regex.Pattern;

import org.apache.commons.lang.StringUtils;

public class CnpjRule implements ValidatorRule {

	private Pattern CLEANER = Pattern.compile("[\\\\/.-]");

	@Override
	public boolean validate(ValidationContext context) {
		String cnpj = context.getValue(String.class);
		return validarCnpj(context, cnpj);
	}

	private boolean validarCnpj(ValidationContext context, String cnpjString) {
		// Removes backslash, slash, dot and hyphen; shorter results are then left-padded to 14
		// characters with zeros.
		cnpjString = CLEANER.matcher(cnpjString).replaceAll("");

		int size = cnpjString.length();
		if (size < 14) {
			cnpjString = StringUtils.leftPad(cnpjString, 14, '0');
		} else if (size > 14) {
			context.addError("O cnpj não pode ter mais de 14 caractéres");
			return false;
		}

		char[] cnpjChar = cnpjString.toCharArray();
		int[] cnpj = new int[cnpjChar.length];

		boolean isFake = true;

		for (int i = 0; i < cnpj.length; i++) {
			if (!Character.isDigit(cnpjChar[i])) {
				context.addError("O cnpj não é válido");
				return false;
			}

			cnpj[i] = Character.digit(cnpjChar[i], 10);

			if (i > 1) {
				// isFake stays true only when positions 1 to 13 all hold the same digit.
				isFake = isFake && cnpj[i] == cnpj[i - 1];
			}
		}

		if (isFake) {
			context.addError("O cnpj não é válido");
			return false;
		}

		int dg1 = calculaDigito(cnpj, 11);
		if (dg1 != cnpj[12]) {
			context.addError("O cnpj não é válido");
			return false;
		}

		int dg2 = calculaDigito(cnpj, 12);
		if (dg2 != cnpj[13]) {
			context.addError("O cnpj não é válido");
			return false;
		}

		return true;
	}

	/**
	 * Weights run from 2 to 9 leftwards from indiceInicioCalculo, then wrap back to 2. For
	 * 11222333000181, index 11 gives a sum of 102, remainder 3 and digit 8; index 12 gives 120,
	 * remainder 10 and digit 1, which match the last two digits.
	 */
	int calculaDigito(int[] cnpj, int indiceInicioCalculo) {
		int soma = 0;
		int peso = 2;
		for (int i = indiceInicioCalculo; i >= 0; i--) {
			soma += cnpj[i] * peso++;
			if (peso == 10) {
				peso = 2;
			}
		}

		int resto = soma % 11;
		if (resto == 0 || resto == 1) {
			return 0;
		}

		return 11 - resto;
	}

}
