/*
 * A single check on a context's value; true means it passes.
 */
package br.com.ixvatia.bsad.framework.core.validator;

public interface ValidatorRule {
	
	boolean validate(ValidationContext context);
	
}
