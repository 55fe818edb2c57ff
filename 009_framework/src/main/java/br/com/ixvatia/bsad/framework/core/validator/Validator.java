/*
 * Fluent base for typed validators: isNotNull, rule and when each return the subtype T so calls
 * can be chained, and validate then runs the collected conditions and rules against the stored
 * context.
 */
package br.com.ixvatia.bsad.framework.core.validator;

import br.com.ixvatia.bsad.framework.core.validator.rules.IsNotRule;
import br.com.ixvatia.bsad.framework.core.validator.rules.NullRule;

import java.util.ArrayList;
import java.util.List;

import org.springframework.util.Assert;

@SuppressWarnings({ "unchecked", "rawtypes" })
public abstract class Validator<T extends Validator, K extends ValidationContext> {

	private ValidationContext context;
	private List<Validator> when = new ArrayList<Validator>();
	private List<ValidatorRule> rules = new ArrayList<ValidatorRule>();

	public Validator(K validationContext) {
		this.context = validationContext;
	}

	public T isNotNull() {
		return rule(new IsNotRule(new NullRule()));
	}

	public T when(Validator validator) {
		Assert.notNull(validator, "A condição não pode ser nula");
		when.add(validator);
		return (T) this;
	}
	
	public T rule(ValidatorRule rule) {
		Assert.notNull(rule, "A regra não pode ser nula");
		rules.add(rule);
		return (T) this;
	}
	
	public T when(boolean expression) {
		return when(Validators.value(expression).isTrue());
	}
	
	// Every condition must pass before any rule runs, and once one fails, && skips calling the
	// later ones. If a condition fails the result is true, so skipped rules count as passing.
	// Rules stop at the first failure, so only that rule's errors reach the context; with no rules
	// the result is also true.
	public boolean validate() {
		boolean canRun = true;
		for (Validator validator : when) {
			canRun = canRun && validator.validate();
		}
		boolean result = true;
		if(canRun) {
			for (ValidatorRule rule : rules) {
				if(!rule.validate(context)) {
					result = false;
					break;
				}
			}
		}
		return result;
	}

}
