/*
 * Runtime Spring qualifier for fields, parameters and types; both attributes must be given, since
 * neither declares a default.
 */
package br.com.ixvatia.bsad.framework.core.dao.support;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.springframework.beans.factory.annotation.Qualifier;

/**
 * Anotação de acesso a banco de dados.  
 * @support
 *
 */
@Target( { ElementType.FIELD, ElementType.PARAMETER, ElementType.TYPE })
@Retention(RetentionPolicy.RUNTIME)
@Qualifier
public @interface Database {
	// Limited to the three DatabaseType constants.
	DatabaseType type();
	String value();	
}
