/*
 * Runtime annotation for types, carrying one required string value that can be read through
 * reflection.
 */
package br.com.ixvatia.bsad.framework.contentmanager.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(value = ElementType.TYPE)
@Retention(value = RetentionPolicy.RUNTIME)
public @interface ItemType {

	public String value();

}
