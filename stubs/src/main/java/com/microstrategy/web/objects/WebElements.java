/*
 * Stand-in for MicroStrategy Web SDK's com.microstrategy.web.objects.WebElements
 * (not served by any registry): a list of attribute elements.
 * Only the members the BSAD code calls.
 */
package com.microstrategy.web.objects;

import java.util.Enumeration;

public interface WebElements {

    @SuppressWarnings("rawtypes")
    Enumeration elements();

    WebElement add(String elementID);
}
