/*
 * Runtime annotation that binds a bean field to one spreadsheet column and can name a converter
 * for the cell.
 */
package br.com.ixvatia.bsad.framework.core.reader.xls;

import br.com.ixvatia.bsad.framework.core.converter.NoConverter;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.springframework.core.convert.converter.Converter;

/** 
 * Anotação para mapeamento de campos no parsing de arquivos XLS.
 */
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface XlsField {
    
    int order();
    
    /**
     * Left as NoConverter, the reader falls back to the conversion service.
     */
    Class<? extends Converter<?, ?>> converter() default NoConverter.class;
    
}
