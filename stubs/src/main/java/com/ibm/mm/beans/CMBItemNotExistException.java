/*
 * Stand-in for IBM Content Manager's com.ibm.mm.beans.CMBItemNotExistException (not served by any registry).
 * Thrown by the in-memory stand-in when the item set on the data management is not (or no longer) stored.
 */
package com.ibm.mm.beans;

public class CMBItemNotExistException extends CMBException {

    private static final long serialVersionUID = 1L;

    public CMBItemNotExistException(String message) {
        super(message);
    }
}
