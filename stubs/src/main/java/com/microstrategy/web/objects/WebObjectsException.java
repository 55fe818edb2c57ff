/*
 * Stand-in for MicroStrategy Web SDK's com.microstrategy.web.objects.WebObjectsException
 * (not served by any registry): the checked error of the stand-in SDK calls.
 */
package com.microstrategy.web.objects;

public class WebObjectsException extends Exception {

    private static final long serialVersionUID = 1L;

    public WebObjectsException(String message) {
        super(message);
    }
}
