/*
 * Marks types as Spring service beans in prototype scope, so each lookup returns a new instance;
 * runtime retention keeps it visible to reflection.
 */
package br.com.ixvatia.bsad.framework.ctg.programapi.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Service;

@Retention(RetentionPolicy.RUNTIME)
@Target( ElementType.TYPE )
@Service
@Scope("prototype")
public @interface CicsGateway {
}
