package br.com.ixvatia.bsad.framework.core.validator.types;

import br.com.ixvatia.bsad.framework.core.validator.ValidationContext;

/**
 * <p>Representa o contexto de validação para classes
 * que estendem <code>Number</code></p>
 * 
 */
public class NumberValidationContext extends ValidationContext {
	/**
	 * Accepts several numbers, though NumberValidator always passes exactly one.
	 */
	public NumberValidationContext(Number... value) {
		super(value);
	}
}
