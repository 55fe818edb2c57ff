package br.com.ixvatia.bsad.component.contentmanager.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Determina a entidade do content manager
 * 
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface ItemType {
	/**
	 * Determina o nome da entidade dentro do content manager
	 * @return nome da entidade
	 */
    String entityName();
}
