/*
 * Entry point for building validators: the overload chosen by the argument's static type picks the
 * validator class, with Calendar and Date both leading to DateValidator. A bare null literal
 * matches several overloads and does not compile without a cast.
 */
package br.com.ixvatia.bsad.framework.core.validator;

import br.com.ixvatia.bsad.framework.core.validator.types.BooleanValidator;
import br.com.ixvatia.bsad.framework.core.validator.types.DateValidator;
import br.com.ixvatia.bsad.framework.core.validator.types.NumberValidator;
import br.com.ixvatia.bsad.framework.core.validator.types.StringValidator;

import java.util.Calendar;
import java.util.Date;

public class Validators {

	public static StringValidator value(String value) {
		return new StringValidator(value);
	}

	public static NumberValidator value(Number value) {
		return new NumberValidator(value);
	}
	
	public static BooleanValidator value(Boolean value) {
		return new BooleanValidator(value);
	}
	
	public static DateValidator value(Calendar value) {
		return new DateValidator(value);
	}

	public static DateValidator value(Date value) {
		return new DateValidator(value);
	}

}
