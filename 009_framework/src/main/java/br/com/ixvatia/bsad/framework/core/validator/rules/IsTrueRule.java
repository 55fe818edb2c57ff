/*
 * Passes when the first value is Boolean true; a null value fails unboxing with
 * NullPointerException.
 */
package br.com.ixvatia.bsad.framework.core.validator.rules;

import br.com.ixvatia.bsad.framework.core.validator.ValidationContext;
import br.com.ixvatia.bsad.framework.core.validator.ValidatorRule;

public class IsTrueRule implements ValidatorRule {

	@Override
	public boolean validate(ValidationContext context) {
		return context.getValue(Boolean.class);
	}

}
