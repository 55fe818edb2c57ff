/*
 * Inverts another rule's outcome on the same context; messages the inner rule adds stay in the
 * context even when the inversion passes.
 */
package br.com.ixvatia.bsad.framework.core.validator.rules;

import br.com.ixvatia.bsad.framework.core.validator.ValidationContext;
import br.com.ixvatia.bsad.framework.core.validator.ValidatorRule;

public class IsNotRule implements ValidatorRule {

	private ValidatorRule rule;

	public IsNotRule(ValidatorRule rule) {
		this.rule = rule;
	}

	@Override
	public boolean validate(ValidationContext context) {
		return !rule.validate(context);
	}

}
