/*
 * Checks a CPF string by its two check digits after stripping separators and left-padding it to 11
 * digits.
 */
package br.com.ixvatia.bsad.framework.core.validator.rules;

import br.com.ixvatia.bsad.framework.core.validator.ValidationContext;
import br.com.ixvatia.bsad.framework.core.validator.ValidatorRule;

import java.util.regex.Pattern;

import org.apache.commons.lang.StringUtils;

public class CpfRule implements ValidatorRule {

	private Pattern CLEANER = Pattern.compile("[\\\\/.-]");

	@Override
	public boolean validate(ValidationContext context) {
		String cpf = context.getValue(String.class);
		return validarCpf(context, cpf);
	}

	private boolean validarCpf(ValidationContext context, String xCPF) {
		try {
			xCPF = CLEANER.matcher(xCPF).replaceAll("");
			// Shorter input is left-padded with zeros, as in CnpjRule; longer input is not a cpf.
			if (xCPF.length() < 11) {
				xCPF = StringUtils.leftPad(xCPF, 11, '0');
			} else if (xCPF.length() > 11) {
				context.addError("O cpf não é válido");
				return false;
			}
			String sAux2;
			String sAux;
			String separadores = "/-.";
			int d1 = 0, d4 = 0, xx = 1;

			char[] cpfChar = xCPF.toCharArray();
			int[] cpf = new int[cpfChar.length];

			boolean isFake = true;

			// All-zero and all-nine strings skip this loop, so isFake stays true and they are
			// rejected. These early returns, like the one for a non-digit character, add no error
			// message.
			if (!xCPF.equals("00000000000") && !xCPF.equals("99999999999")) {
				for (int i = 0; i < cpf.length; i++) {
					if (!Character.isDigit(cpfChar[i])) {
						return false;
					}

					cpf[i] = Character.digit(cpfChar[i], 10);

					if (i > 1) {
						isFake = isFake && cpf[i] == cpf[i - 1];
					}
				}
			}

			if (isFake) {
				return false;
			}

			// Over the first nine digits, d1 uses weights 10 down to 2 and d4 uses weights 11 down
			// to 3; d4 later also adds twice the first check digit. For 11144477735, d1 is 162
			// with remainder 8, giving 3; d4 is 198 plus 6, so 204 with remainder 6, giving 5, and
			// the check string 35 matches.
			for (int nCount = 0; nCount < xCPF.length() - 2; nCount++) {
				sAux = xCPF.substring(nCount, nCount + 1);
				if (separadores.indexOf(sAux) == -1) {
					d1 = d1 + (11 - xx) * Integer.valueOf(sAux);
					d4 = d4 + (12 - xx) * Integer.valueOf(sAux);
					xx = xx + 1;
				}
			}

			int digito1;
			int digito2;
			int resto = (d1 % 11);
			if (resto < 2) {
				digito1 = 0;
			} else {
				digito1 = 11 - resto;
			}
			d4 = d4 + 2 * digito1;
			resto = (d4 % 11);
			if (resto < 2) {
				digito2 = 0;
			} else {
				digito2 = 11 - resto;
			}
			String check = String.valueOf(digito1) + String.valueOf(digito2);
			sAux2 = xCPF.substring(xCPF.length() - 2, xCPF.length());
			if (sAux2.compareTo(check) == 0) {
				return true;
			}
			context.addError("O cpf não é válido");
			return false;
		} catch (Exception e) {
			context.addError("O cpf não é válido");
			return false;
		}
	}

	/**
	 * Sums each digit times i + 1 - dig over the first 9 + dig digits and returns the raw
	 * remainder mod 11.
	 */
	int calculaDigito(int[] cpf, int dig) {
		int soma = 0;

		for (int i = 0; i < 9 + dig; i++) {
			soma += cpf[i] * (i + (1 - dig));
		}
		return (soma % 11);
	}

}
