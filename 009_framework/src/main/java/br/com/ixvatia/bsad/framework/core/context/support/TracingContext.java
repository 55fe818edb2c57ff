package br.com.ixvatia.bsad.framework.core.context.support;

/**
 * Interface comum para os contexto de trace
 * 
 * 
 */
public interface TracingContext {

    /**
     * O contexto pode ser trace?
     * 
     * @return
     */
    public abstract boolean canTrace();

}
