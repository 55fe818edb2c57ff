/*
 * Stand-in for IBM Content Manager's com.ibm.mm.beans.CMBException (not served by any registry).
 * Checked failure of the in-memory library server stand-in.
 */
package com.ibm.mm.beans;

public class CMBException extends Exception {

    private static final long serialVersionUID = 1L;

    public CMBException(String message) {
        super(message);
    }
}
