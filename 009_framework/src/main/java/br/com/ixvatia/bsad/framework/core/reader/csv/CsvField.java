/*
 * Runtime annotation that binds a bean field to one CSV column and carries what the reader needs
 * to parse its text.
 */
package br.com.ixvatia.bsad.framework.core.reader.csv;

import br.com.ixvatia.bsad.framework.core.format.NoFormatter;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.springframework.format.Formatter;

/** 
 * Anotação para mapeamento de campos no parsing de arquivos CSV.
 */
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface CsvField {

    /**
     * One-based column: order 1 reads the row's first value.
     */
    int order();

    Class<? extends Formatter<?>> formatter() default NoFormatter.class;

    String locale() default "pt_BR";

    String pattern() default "";

}
