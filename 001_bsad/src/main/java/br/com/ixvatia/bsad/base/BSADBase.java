package br.com.ixvatia.bsad.base;

import org.apache.log4j.Logger;
import org.apache.log4j.NDC;

/**
 * <code>BSADBase</code> 
 */
public class BSADBase {

    private static final String MENSAGEM_LOGGER_INICIO =
        "Iniciando método: nome-método: ";
    private static final String MENSAGEM_LOGGER_FIM = "Finalizando método: nome-método: ";


    /**
     * Metodo para logar o inicio de um metodo
     * @param logger
     * @param methodName Nome do metodo que sera logado
     */
    public void beginMethod(Logger logger, String methodName) {
    	// The NDC entry is qualified with the runtime class, so subclasses show their own name.
    	String methodId = this.getClass().getName() + "::" + methodName;
    	// Only the trace message depends on the level; the NDC push below always happens, so every
    	// beginMethod needs a matching endMethod on the same thread.
    	if ( logger.isTraceEnabled() )
    		logger.trace(MENSAGEM_LOGGER_INICIO + methodId);
    	
    	pushMessage(methodId);
    }
    
    /**
     * Metodo para logar o inicio de um metodo
     * @param clazz
     * @param logger
     * @param methodName Nome do metodo que sera logado
     */
    public void beginMethod(Class clazz, Logger logger, String methodName) {
    	String methodId = clazz.getName() + "::" + methodName;
    	if ( logger.isTraceEnabled() )
    		logger.trace(MENSAGEM_LOGGER_INICIO + methodId);
    	
    	pushMessage(methodId);
    }
    
    /**
     * Metodo para logar o final de um metodo
     * @param logger
     * @param methodName Nome do metodo que sera logado
     */
    public void endMethod(Logger logger, String methodName) {
    	// Logs only the bare method name and pops whatever NDC entry is on top for this thread, so
    	// begin and end calls must nest.
    	if ( logger.isTraceEnabled() )
    		logger.trace(MENSAGEM_LOGGER_FIM + methodName);
    	
    	popMessage();
    }
    
    /**
     * Metodo que empilha a mensagem
     * @param mensage
     */
    private void pushMessage(String mensage) {
    	NDC.push(mensage);
    }
    
    /**
     * Metodo que desempilha a mensagem 
     * @return mensagem desempilhada
     */
    private String popMessage() {
    	return NDC.pop();
    }
}
