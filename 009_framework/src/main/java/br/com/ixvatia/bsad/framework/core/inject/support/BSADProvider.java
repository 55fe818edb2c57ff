package br.com.ixvatia.bsad.framework.core.inject.support;

/**
 * <p>Interface que fornece instâncias de um tipo, similar a
 * {@link javax.inject.Provider} (JSR330), porém sem anotações.</p>
 *
 * @param <T> Specifies the type of object does the provider
 **/ 
public interface BSADProvider<T> {
	
	/** Retorna uma instância de T.
	 *  @return T whatever the provider provides.
	*/
	T get();
	
}
