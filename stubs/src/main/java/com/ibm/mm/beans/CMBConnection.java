/*
 * Stand-in for IBM Content Manager's com.ibm.mm.beans.CMBConnection (not served by any registry).
 * A session on the in-memory library server of the given name, handed out by the CCI connector
 * stand-in (stubs.contentmanager). Only the members the BSAD code calls, plus the constructor and
 * disconnect the connector uses.
 */
package com.ibm.mm.beans;

public class CMBConnection {

    private final String serverName;
    private final LibraryServer server;
    private boolean connected = true;
    private CMBDataManagement dataManagement;
    private CMBQueryService queryService;

    public CMBConnection(String serverName) {
        this.serverName = serverName;
        this.server = LibraryServer.named(serverName);
    }

    public String getServerName() {
        return serverName;
    }

    /** Data source type of the stand-in server. */
    public String getDsType() {
        return "CM";
    }

    public CMBDataManagement getDataManagement() {
        if (dataManagement == null) {
            dataManagement = new CMBDataManagement(this);
        }
        return dataManagement;
    }

    public CMBQueryService getQueryService() {
        if (queryService == null) {
            queryService = new CMBQueryService(this);
        }
        return queryService;
    }

    public void disconnect() {
        connected = false;
    }

    /** The server, for a connection still open. */
    LibraryServer server() throws CMBException {
        if (!connected) {
            throw new CMBNoConnectionException("Conexão encerrada com o servidor " + serverName);
        }
        return server;
    }
}
