package br.com.ixvatia.bsad.framework.core.validator.types;

import br.com.ixvatia.bsad.framework.core.validator.Validator;

import java.util.Calendar;
import java.util.Date;

/**
 * <p>Representa o validador para objetos representando datas (
 * {@link Date} e {@link Calendar})
 * </p>
 * 
 */
public class DateValidator extends Validator<DateValidator, DateValidationContext> {
	/**
	 * As in DateValidationContext, a null literal or an empty argument list is ambiguous between
	 * these two constructors.
	 */
	public DateValidator(Date... value) {
		super(new DateValidationContext(value));
	}
	
	public DateValidator(Calendar... value) {
		super(new DateValidationContext(value));
	}
}
