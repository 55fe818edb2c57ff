/*
 * Runtime field annotation holding an attribute name and a short type code; the example query uses
 * name() as the criterion's attribute.
 */
package br.com.ixvatia.bsad.framework.contentmanager.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(value = ElementType.FIELD)
@Retention(value = RetentionPolicy.RUNTIME)
public @interface ItemProperty {

	public String name();

	public short type();

}
