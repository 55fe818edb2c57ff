package br.com.ixvatia.bsad.component.contentmanager.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Anotação utilizada para definir o campo que deve receber o binário de um arquivo do content manager
 * 
 * 
 */
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface ItemData {
    /**
     * Determina o mime type do item
     * 
     * @return mime type
     */
    String mimeType();
}
