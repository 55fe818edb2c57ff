package br.com.ixvatia.bsad.filenet.ecm.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The Interface classe que identifica que a classe é mapeada como Documento no Filenet.
 * <p>
 * Deve estar presente em todas as classes que serão mapeadas para o IMS.
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface EcmTable {

    /**
     * A Classe representa uma tabela no ECM.
     *
     * @return String name - Nome com que esta classe é representada no ECM.
     */
    String name();
}
