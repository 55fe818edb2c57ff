/*
 * Stand-in for IBM Content Manager's com.ibm.mm.beans.CMBMethodNotSupportedException (not served by any registry).
 * Thrown by the in-memory stand-in when the operation is not supported by the server.
 */
package com.ibm.mm.beans;

public class CMBMethodNotSupportedException extends CMBException {

    private static final long serialVersionUID = 1L;

    public CMBMethodNotSupportedException(String message) {
        super(message);
    }
}
