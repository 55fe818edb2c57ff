/*
 * Stand-in for MicroStrategy Web SDK's com.microstrategy.web.objects.WebPrompts
 * (not served by any registry): the prompts of a report instance.
 * Only the members the BSAD code calls.
 */
package com.microstrategy.web.objects;

import java.util.Enumeration;

public interface WebPrompts {

    @SuppressWarnings("rawtypes")
    Enumeration elements();

    void answerPrompts() throws WebObjectsException;
}
