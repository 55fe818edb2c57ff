package br.com.ixvatia.bsad.filenet.ecm.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The Interface que identifica o conteudo arquivo no IMS.
 * <p>
 * Este interface deve estar presente na classe associada ao objeto que conterá 
 * o arquivo conteudo.
 */
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface EcmDocument {

}
