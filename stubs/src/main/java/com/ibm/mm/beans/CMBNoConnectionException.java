/*
 * Stand-in for IBM Content Manager's com.ibm.mm.beans.CMBNoConnectionException (not served by any registry).
 * Thrown by the in-memory stand-in when the connection is closed.
 */
package com.ibm.mm.beans;

public class CMBNoConnectionException extends CMBException {

    private static final long serialVersionUID = 1L;

    public CMBNoConnectionException(String message) {
        super(message);
    }
}
