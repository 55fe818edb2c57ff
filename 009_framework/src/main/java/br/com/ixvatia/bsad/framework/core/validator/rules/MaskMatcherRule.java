/*
 * Passes when the first value, read as a CharSequence, satisfies a MaskTextMatcher. Every
 * constructor ends in the matcher one: a mask string is wrapped in a new matcher, and an enum
 * constant hands its value() to another constructor.
 */
package br.com.ixvatia.bsad.framework.core.validator.rules;

import br.com.ixvatia.bsad.framework.core.text.matcher.DefaultMaskMatchers;
import br.com.ixvatia.bsad.framework.core.text.matcher.MaskTextMatcher;
import br.com.ixvatia.bsad.framework.core.validator.ValidationContext;
import br.com.ixvatia.bsad.framework.core.validator.ValidatorRule;

public class MaskMatcherRule implements ValidatorRule {

	private MaskTextMatcher maskMatcher;
	
	public MaskMatcherRule(String mask) {
		this(new MaskTextMatcher(mask));
	}

	public MaskMatcherRule(MaskTextMatcher maskMatcher) {
		this.maskMatcher = maskMatcher;
	}

	public MaskMatcherRule(DefaultMaskMatchers enumDefault) {
		this(enumDefault.value());
	}

	@Override
	public boolean validate(ValidationContext context) {
		return this.maskMatcher.match(context.getValue(CharSequence.class));
	}

}
