/*
 * Stand-in for MicroStrategy Web SDK's com.microstrategy.web.objects.WebPrompt
 * (not served by any registry): one prompt of a report instance.
 * Only the members the BSAD code calls.
 */
package com.microstrategy.web.objects;

public interface WebPrompt {

    int getPromptType();

    String getID();

    String getName();

    void validate() throws WebObjectsException;

    void answerPrompt() throws WebObjectsException;
}
