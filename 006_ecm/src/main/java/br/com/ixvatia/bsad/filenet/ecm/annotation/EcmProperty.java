package br.com.ixvatia.bsad.filenet.ecm.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The Interface EcmProperty.
 */
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface EcmProperty {

    /**
     * Nome da propriedade no ECM.
     *
     * @return String propriedade do nome
     */
    String name();

    /**
     * Tipo da propriedade (apenas para atributos que não representam Object ou Arrays
     * Object). Ex: TypeID.DATE ou TypeID.TIME.
     *
     * @return the short
     */
    short type() default 0;

    /**
     * Se a propriedade não está mapeada no ECM e apenas é usada em tempo de JAVA.
     *
     * @return the boolean
     */
    boolean isTransient() default false;

    /**
     * Não permite alteração do campo que esteja com o valor null.
     * <p>
     * Caso este campo tenha o valor null no banco de dados e o objeto para ser persistido
     * contenha o valor null para este atributo o campo não será alterado no banco de
     * dados. Este campo não controla a alteração do atributo caso o campo do banco de
     * dados tenha o valor null, e o objeto tenha um outro valor. O valor do campo do banco
     * será alterado.
     *
     * @return true se o campo deve ser ignorado durante a alteração.
     */
    boolean ignoreModificationIfNull() default false;
}
