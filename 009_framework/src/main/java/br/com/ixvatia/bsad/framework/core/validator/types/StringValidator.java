package br.com.ixvatia.bsad.framework.core.validator.types;

import br.com.ixvatia.bsad.framework.core.text.matcher.DefaultMaskMatchers;
import br.com.ixvatia.bsad.framework.core.text.matcher.MaskTextMatcher;
import br.com.ixvatia.bsad.framework.core.validator.Validator;
import br.com.ixvatia.bsad.framework.core.validator.rules.CnpjRule;
import br.com.ixvatia.bsad.framework.core.validator.rules.CpfRule;
import br.com.ixvatia.bsad.framework.core.validator.rules.MaskMatcherRule;

/**
 * <p>Representa o validador de {@link String}s</p>
 * 
 */
public class StringValidator extends Validator<StringValidator, StringValidationContext> {
	/**
	 * Varargs, so one validator can carry several strings in its context.
	 */
	public StringValidator(String... value) {
		super(new StringValidationContext(value));
	}
	
	/**
	 * Valida se a string atende a um determinado texto-máscara
	 * @param mask texto-máscara esperado. Ver a classe 
	 * {@link MaskMatcherRule} para mais informações 
	 * @return o próprio validador
	 */
	public StringValidator matchMask(String mask) {
		// Uses the same rule class as the MaskTextMatcher overload below. Only the way the mask is
		// supplied differs.
		rule(new MaskMatcherRule(mask));
		return this;
	}
	
	/**
	 * Valida se a string é um CPF válido
	 * @return a próprio validador
	 */
	public StringValidator isCpf() {
		this.rule(new CpfRule());
		return this;
	}
	
	/**
	 * Valida se a string é um CEP válido
	 * @return o próprio validador
	 */
	public StringValidator isCep() {
		// CEP has no rule class of its own. It reuses the mask rule with the predefined
		// DefaultMaskMatchers.CEP constant.
		this.rule(new MaskMatcherRule(DefaultMaskMatchers.CEP));
		return this;
	}
	
	/**
	 * Valida se a string é um CNPJ válido
	 * @return o próprio validador
	 */
	public StringValidator isCnpj() {
		this.rule(new CnpjRule());
		return this;
	}
	
	/**
	 * Valida se a string atende a um determinado texto-máscara
	 * @param maskMatcher classe {@link MaskTextMatcher} que realizará a
	 * validação da string
	 * @return o próprio validador
	 */
	public StringValidator matchMask(MaskTextMatcher maskMatcher) {
		this.rule(new MaskMatcherRule(maskMatcher));
		return this;
	}
}
