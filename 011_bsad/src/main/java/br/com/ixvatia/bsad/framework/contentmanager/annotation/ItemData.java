/*
 * Runtime annotation for fields, carrying one required string value that can be read through
 * reflection.
 */
package br.com.ixvatia.bsad.framework.contentmanager.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(value = ElementType.FIELD)
@Retention(value = RetentionPolicy.RUNTIME)
public @interface ItemData {

	public String value();

}
