package br.com.ixvatia.bsad.framework.core.validator.types;

import br.com.ixvatia.bsad.framework.core.validator.Validator;
import br.com.ixvatia.bsad.framework.core.validator.rules.IsNotRule;
import br.com.ixvatia.bsad.framework.core.validator.rules.IsTrueRule;

/**
 * <p>Representa o validador para <code>Boolean</code>s</p>
 * 
 */
public class BooleanValidator extends Validator<BooleanValidator, BooleanValidationContext> {
	/**
	 * Wraps the value in a BooleanValidationContext that every rule added below shares.
	 */
	public BooleanValidator(Boolean value) {
		super(new BooleanValidationContext(value));
	}
	
	/**
	 * Valida se o {@link Boolean} possui o valor <code>true</code>
	 * @return o próprio validador
	 */
	public BooleanValidator isTrue() {
		rule(new IsTrueRule());
		return this;
	}
	
	/**
	 * Valida se o {@link Boolean} possui o valor <code>false</code>
	 * @return o próprio validador
	 */
	public BooleanValidator isFalse() {
		// There is no separate false rule: this is IsTrueRule wrapped in IsNotRule.
		rule(new IsNotRule(new IsTrueRule()));
		return this;
	}
}
