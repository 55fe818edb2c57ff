package br.com.ixvatia.bsad.component.ctggateway.exception;

import br.com.ixvatia.bsad.exception.NestedException;

/**
 * Exception for common area parsing errors. Every constructor passes its message and chained cause
 * straight to NestedException, so the cause is kept unchanged.
 */
public class CommonAreaParserException extends NestedException {

    /**
     * Cria uma nova instância da classe <code>CommonAreaParserException</code>. 
     */
    public CommonAreaParserException() {
        super();
    }

    /**
     * Cria uma nova instância da classe <code>CommonAreaParserException</code> 
     * com uma mensagem informativa da exceção ocorrida e uma referência a exceção encadeada.
     * 
     * @param message descrição da exceção
     * @param exception exceção encadeada
     */
    public CommonAreaParserException(String message, Exception exception) {
        super(message, exception);
    }

    /**
     * Cria uma nova instância da classe <code>CommonAreaParserException</code>, 
     * com uma mensagem informativa da exceção ocorrida.
     * 
     * @param message descrição da exceção
     */
    public CommonAreaParserException(String message) {
        super(message);
    }

    /**
     * Cria uma nova instância da classe <code>CommonAreaParserException</code> 
     * com uma referência a exceção encadeada.
     * 
     * @param exception exceção encadeada
     */
    public CommonAreaParserException(Exception exception) {
        super(exception);
    }
}
