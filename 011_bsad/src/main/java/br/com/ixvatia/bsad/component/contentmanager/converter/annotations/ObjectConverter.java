/*
 * Field annotation naming the Converter class that handles that field.
 */
package br.com.ixvatia.bsad.component.contentmanager.converter.annotations;

import br.com.ixvatia.bsad.component.contentmanager.converter.Converter;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Runtime retention lets reflection find it on fields while the program runs.
 */
@Retention(value=RetentionPolicy.RUNTIME)
@Target(value=ElementType.FIELD)
public @interface ObjectConverter {

	Class<? extends Converter> converter();
	
}
