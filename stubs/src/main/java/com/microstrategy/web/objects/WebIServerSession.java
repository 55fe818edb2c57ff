/*
 * Stand-in for MicroStrategy Web SDK's com.microstrategy.web.objects.WebIServerSession
 * (not served by any registry): the session with an Intelligence Server project.
 * Only the members the BSAD code calls.
 */
package com.microstrategy.web.objects;

public interface WebIServerSession {

    WebObjectsFactory getFactory();

    void setServerName(String serverName);

    void setServerPort(int serverPort);

    void setProjectName(String projectName);

    void setLogin(String login);

    void setPassword(String password);

    void setApplicationType(int applicationType);

    String getSessionID() throws WebObjectsException;

    void closeSession() throws WebObjectsException;
}
