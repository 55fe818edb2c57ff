/*
 * Stand-in for IBM Content Manager's com.ibm.mm.beans.CMBSearchResults (not served by any
 * registry). Turns a query's raw result into items read from the in-memory library server through
 * the given connection, each tied to its stored item.
 */
package com.ibm.mm.beans;

import java.util.ArrayList;
import java.util.List;

public class CMBSearchResults {

    private CMBConnection connection;
    private List<String> pids = new ArrayList<String>();

    public void setConnection(CMBConnection connection) {
        this.connection = connection;
    }

    public void newResults(CMBResultData results) throws CMBException {
        pids = new ArrayList<String>(results.pids);
    }

    public int getCount() {
        return pids.size();
    }

    public CMBItem getItem(int index) throws CMBException {
        if (connection == null) {
            throw new CMBNoConnectionException("Nenhuma conexão informada (setConnection)");
        }
        CMBItem item = new CMBItem();
        item.setConnection(connection);
        item.setServerName(connection.getServerName());
        item.setServerType(connection.getDsType());
        item.load(connection.server().get(pids.get(index)));
        return item;
    }
}
