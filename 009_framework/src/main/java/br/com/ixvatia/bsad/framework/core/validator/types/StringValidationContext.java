package br.com.ixvatia.bsad.framework.core.validator.types;

import br.com.ixvatia.bsad.framework.core.validator.ValidationContext;

/**
 * <p>Representa o contexto de validação para <code>String</code></p>
 * 
 */
public class StringValidationContext extends ValidationContext {
	public StringValidationContext(String... value) {
		super(value);
	}
}
