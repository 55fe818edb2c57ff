/*
 * Identity converter: convert hands back the same instance it receives, null included, unchanged.
 */
package br.com.ixvatia.bsad.framework.core.converter;

import org.springframework.core.convert.converter.Converter;

/**
 * Converter que não faz nada
 * 
 * 
 */
public class NoConverter implements Converter<Object, Object> {

    /**
     * @see org.springframework.core.convert.converter.Converter#convert(java.lang.Object)
     */
    @Override
    public Object convert(Object source) {
        return source;
    }

}
