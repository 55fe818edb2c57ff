package br.com.ixvatia.bsad.framework.core.validator.types;

import br.com.ixvatia.bsad.framework.core.validator.ValidationContext;

/**
 * <p>Representa o contexto de validação para <code>Boolean</code></p>
 * 
 */
public class BooleanValidationContext extends ValidationContext {
	/**
	 * The single value reaches ValidationContext as a one-element varargs array.
	 */
	public BooleanValidationContext(Boolean... value) {
		super(value);
	}
}
