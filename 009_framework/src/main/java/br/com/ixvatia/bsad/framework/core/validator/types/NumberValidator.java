package br.com.ixvatia.bsad.framework.core.validator.types;

import br.com.ixvatia.bsad.framework.core.validator.Validator;
import br.com.ixvatia.bsad.framework.core.validator.rules.NumberCompareRule;

/**
 * <p>Representa o validador para números (classes que estendem
 * <code>Number</code>)</p>
 * 
 */
public class NumberValidator extends Validator<NumberValidator, NumberValidationContext> {
	/**
	 * Takes exactly one Number, unlike StringValidator, which accepts several strings.
	 */
	public NumberValidator(Number value) {
		super(new NumberValidationContext(value));
	}
	
	/**
	 * Verifica se o número validado é maior que o número informado em <code>value</code>
	 * @param value valor a ser comparado
	 * @return o próprio validador
	 */
	public NumberValidator isGreaterThan(final Number value) {
		// Each comparison registers one NumberCompareRule holding its operator and bound. Chained
		// calls such as isGreaterThanOrEqual(0).isLessThan(10) each add their own rule.
		rule(new NumberCompareRule(NumberCompareRule.CompareOperator.GREATER_THAN, value));
		return this;
	}
	
	/**
	 * Verifica se o número validado é maior ou igual a <code>value</code>
	 * @param value valor a ser comparado
	 * @return o próprio validador
	 */
	public NumberValidator isGreaterThanOrEqual(final Number value) {
		rule(new NumberCompareRule(NumberCompareRule.CompareOperator.GREATER_THAN_OR_EQUAL, value));
		return this;
	}

	/**
	 * Verifica se o número validado é menor que o número informado em <code>value</code>
	 * @param value valor a ser comparado
	 * @return o próprio validador
	 */
	public NumberValidator isLessThan(final Number value) {
		rule(new NumberCompareRule(NumberCompareRule.CompareOperator.LESS_THAN, value));
		return this;
	}
	
	/**
	 * Verifica se o número validado é menor ou igual a <code>value</code>
	 * @param value valor a ser comparado
	 * @return o próprio validador
	 */
	public NumberValidator isLessThanOrEqual(final Number value) {
		rule(new NumberCompareRule(NumberCompareRule.CompareOperator.LESS_THAN_OR_EQUAL, value));
		return this;
	}	
	
	/**
	 * Verifica se o número validado é igual a <code>value</code>
	 * @param value valor a ser comparado
	 * @return o próprio validador
	 */
	public NumberValidator isEqual(final Number value) {
		// Equality also goes through NumberCompareRule, so that rule decides how mixed Number
		// types, such as Integer against Double, compare.
		rule(new NumberCompareRule(NumberCompareRule.CompareOperator.EQUAL, value));
		return this;
	}
	
}
