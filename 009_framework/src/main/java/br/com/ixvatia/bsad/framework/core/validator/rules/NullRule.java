/*
 * Passes only when the first value is null; any type is accepted, but an empty context throws.
 */
package br.com.ixvatia.bsad.framework.core.validator.rules;

import br.com.ixvatia.bsad.framework.core.validator.ValidationContext;
import br.com.ixvatia.bsad.framework.core.validator.ValidatorRule;

public class NullRule implements ValidatorRule {

	@Override
	public boolean validate(ValidationContext context) {
		return context.getValue(Object.class) == null;
	}

}
