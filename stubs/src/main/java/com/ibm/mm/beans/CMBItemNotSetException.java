/*
 * Stand-in for IBM Content Manager's com.ibm.mm.beans.CMBItemNotSetException (not served by any registry).
 * Thrown by the in-memory stand-in when no item was set on the data management.
 */
package com.ibm.mm.beans;

public class CMBItemNotSetException extends CMBException {

    private static final long serialVersionUID = 1L;

    public CMBItemNotSetException(String message) {
        super(message);
    }
}
