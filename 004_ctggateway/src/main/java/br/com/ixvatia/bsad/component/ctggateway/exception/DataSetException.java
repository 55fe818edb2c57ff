package br.com.ixvatia.bsad.component.ctggateway.exception;

import br.com.ixvatia.bsad.exception.RuntimeNestedException;

/**
 * Extends RuntimeNestedException, unlike CommonAreaParserException and FieldFormatException, which
 * extend NestedException. The constructors hand the message and cause to the superclass unchanged.
 */
public class DataSetException extends RuntimeNestedException {

    /**
     * Cria uma nova instância da classe <code>DataSetException</code>. 
     */
    public DataSetException() {
        super();
    }

    /**
     * Cria uma nova instância da classe <code>DataSetException</code> 
     * com uma mensagem informativa do problema ocorrido e uma referência
     * a exceção encadeada.
     * 
     * @param message descrição da exceção
     * @param exception exceção encadeada
     */
    public DataSetException(String message, Exception exception) {
        super(message, exception);
    }

    /**
     * Cria uma nova instância da classe <code>DataSetException</code>, com 
     * uma mensagem informativa do problema ocorrido.
     * 
     * @param message descrição da exceção
     */
    public DataSetException(String message) {
        super(message);
    }

    /**
     * Cria uma nova instância da classe <code>DataSetException</code> com 
     * uma referência a exceção encadeada.
     * 
     * @param exception exceção encadeada
     */
    public DataSetException(Exception exception) {
        super(exception);
    }
}
