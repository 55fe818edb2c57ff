package br.com.ixvatia.bsad.component.contentmanager.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Anoteção utilizada para definir um propriedade de um item do content manager
 * 
 * 
 */
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface ItemProperty {
  
    /**
     * Determina o nome da propriedades
     * @return nome
     */
    String name();
    
    /**
     * Determina o tipo da propriedade
     * @return o tipo
     */
    short type();
}
