/*
 * Stand-in for IBM Content Manager's com.ibm.mm.beans.CMBResultData (not served by any registry).
 * Raw result of a query run by the in-memory stand-in: the entity and the ids of the matching items.
 */
package com.ibm.mm.beans;

import java.util.List;

public class CMBResultData {

    final List<String> pids;

    CMBResultData(List<String> pids) {
        this.pids = pids;
    }
}
