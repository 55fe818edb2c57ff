package br.com.ixvatia.bsad.framework.core.compress.support;

import br.com.ixvatia.bsad.framework.core.compress.CompressorType;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.springframework.beans.factory.annotation.Qualifier;

/**
 * Anotação para realizar autowired das classes compressoras concretas.
 */
@Target({ ElementType.FIELD, ElementType.PARAMETER, ElementType.TYPE })
@Retention(RetentionPolicy.RUNTIME)
@Qualifier
public @interface CompressorConfig {

	/**
	 * Obtém o tipo de compressão.
	 * 
	 * @return Tipo de compressão.
	 */
	CompressorType type();
}
