package br.com.ixvatia.bsad.framework.ctg.programapi.program;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;

/**
 * Classe...: CTGProgramProvider.java
 * <p></p>
 */
public class CTGProgramProvider {

	@Autowired
	private ApplicationContext context;

	/**
	 * Retorna um determinado programa através da sua classe.
	 *
	 * @param <T>
	 *            parametro generico .
	 * @param clazz
	 *            classe do programa.
	 * @return <T> um determinado programa através da sua classe.
	 */
	@SuppressWarnings("unchecked")
	public <T extends CTGProgram> T get(Class<T> clazz) {
		// Lookup by type fails when the context holds no bean, or more than one bean, of this
		// class.
		return (T) context.getBean(clazz);
	}
}
