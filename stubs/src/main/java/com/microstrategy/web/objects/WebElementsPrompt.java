/*
 * Stand-in for MicroStrategy Web SDK's com.microstrategy.web.objects.WebElementsPrompt
 * (not served by any registry): a prompt answered with attribute elements. Only the members the
 * BSAD code calls.
 */
package com.microstrategy.web.objects;

public interface WebElementsPrompt extends WebPrompt {

    WebElements getSuggestedAnswers();

    WebElements getAnswer();
}
