/*
 * Stand-in for MicroStrategy Web SDK's com.microstrategy.web.objects.WebReportInstance
 * (not served by any registry): one execution of a report.
 * Only the members the BSAD code calls.
 */
package com.microstrategy.web.objects;

public interface WebReportInstance {

    void setExecutionMode(int executionMode);

    int pollStatus() throws WebObjectsException;

    boolean isPrompted() throws WebObjectsException;

    boolean isReprompted() throws WebObjectsException;

    WebPrompts getPrompts() throws WebObjectsException;

    String getPlainTextData() throws WebObjectsException;

    void setAsync(boolean async);

    void setMaxWait(int maxWait);

    void setPollingFrequency(int pollingFrequency);
}
