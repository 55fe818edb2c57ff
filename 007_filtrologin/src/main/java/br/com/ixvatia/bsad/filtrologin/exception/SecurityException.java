/*
 * Checked security failure, created with or without a message.
 */
package br.com.ixvatia.bsad.filtrologin.exception;

public class SecurityException extends Exception {
    public SecurityException() {
    }

    public SecurityException (String msg) {
        super (msg);
    }
}
