/*
 * Stand-in for MicroStrategy Web SDK's com.microstrategy.web.objects.WebReportSource
 * (not served by any registry): the source of report instances.
 * Only the members the BSAD code calls.
 */
package com.microstrategy.web.objects;

public interface WebReportSource {

    void setResultFlags(int resultFlags);

    WebReportInstance getNewInstance(String reportID) throws WebObjectsException;
}
