package br.com.ixvatia.bsad.framework.core.validator.types;

import br.com.ixvatia.bsad.framework.core.validator.ValidationContext;

import java.util.Calendar;
import java.util.Date;

/**
 * <p>Representa o contexto de validação para datas (Date e Calendar)</p>
 * 
 */
public class DateValidationContext extends ValidationContext {
	/**
	 * Both constructors are varargs. A bare null or an empty call is ambiguous and will not
	 * compile, so cast to Date[] or Calendar[].
	 */
	public DateValidationContext(Date... value) {
		super(value);
	}
	
	public DateValidationContext(Calendar... value) {
		super(value);
	}
}
