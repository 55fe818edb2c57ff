/*
 * Runtime marker for fields; getCMBItemByKey uses the first field carrying it as the item key.
 */
package br.com.ixvatia.bsad.framework.contentmanager.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(value = ElementType.FIELD)
@Retention(value = RetentionPolicy.RUNTIME)
public @interface ItemId {

}
