/*
 * Stand-in for MicroStrategy Web SDK's com.microstrategy.web.objects.WebElement
 * (not served by any registry): one attribute element.
 * Only the members the BSAD code calls.
 */
package com.microstrategy.web.objects;

public interface WebElement {

    String getID();

    String getDisplayName();
}
