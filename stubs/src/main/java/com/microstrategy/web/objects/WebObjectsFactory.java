/*
 * Stand-in for MicroStrategy Web SDK's com.microstrategy.web.objects.WebObjectsFactory
 * (not served by any registry). Each instance owns one session; its report sources run on
 * that session against the IntelligenceServer stand-in. Only the members the BSAD code calls.
 */
package com.microstrategy.web.objects;

public class WebObjectsFactory {

    private IntelligenceServer.Session session;

    public static WebObjectsFactory getInstance() {
        return new WebObjectsFactory();
    }

    public WebIServerSession getIServerSession() {
        if (session == null) {
            session = new IntelligenceServer.Session(this);
        }
        return session;
    }

    public WebReportSource getReportSource() {
        return new IntelligenceServer.ReportSource((IntelligenceServer.Session) getIServerSession());
    }
}
