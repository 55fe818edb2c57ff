package br.com.ixvatia.bsad.component.ctggateway.exception;

import br.com.ixvatia.bsad.exception.NestedException;

/**
 * Raised by every FieldType conversion in this package. Their catch blocks rewrap any failure,
 * including a FieldFormatException they threw themselves, so the readable message usually sits one
 * level down, in the cause.
 */
public class FieldFormatException extends NestedException {

    /**
     * Cria uma nova instância da classe <code>FieldFormatException</code>. 
     */
    public FieldFormatException() {
        super();
    }

    /**
     * Cria uma nova instância da classe <code>FieldFormatException</code> 
     * com uma mensagem informativa da exceção ocorrida e uma referência
     * a exceção encadeada.
     * 
     * @param message descrição da exceção
     * @param exception exceção encadeada
     */
    public FieldFormatException(String message, Exception exception) {
        super(message, exception);
    }

    /**
     * Cria uma nova instância da classe <code>FieldFormatException</code>, com 
     * uma mensagem informativa da exceção ocorrida.
     * 
     * @param message descrição da exceção
     */
    public FieldFormatException(String message) {
        super(message);
    }

    /**
     * Cria uma nova instância da classe <code>FieldFormatException</code> com 
     * uma referência a exceção encadeada.
     * 
     * @param exception exceção encadeada
     */
    public FieldFormatException(Exception exception) {
        super(exception);
    }
}
