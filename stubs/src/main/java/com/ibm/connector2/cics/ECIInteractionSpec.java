/*
 * Stand-in for IBM CICS Transaction Gateway's com.ibm.connector2.cics.ECIInteractionSpec
 * (not served by any registry). Only the members the BSAD code calls, and their getters.
 */
package com.ibm.connector2.cics;

import javax.resource.cci.InteractionSpec;

public class ECIInteractionSpec implements InteractionSpec {

    private static final long serialVersionUID = 1L;

    private int interactionVerb = SYNC_SEND_RECEIVE;
    private String functionName;
    private String tpnName;
    private int commareaLength;

    public int getInteractionVerb() {
        return interactionVerb;
    }

    public void setInteractionVerb(int interactionVerb) {
        this.interactionVerb = interactionVerb;
    }

    public String getFunctionName() {
        return functionName;
    }

    public void setFunctionName(String functionName) {
        this.functionName = functionName;
    }

    public String getTPNName() {
        return tpnName;
    }

    public void setTPNName(String tpnName) {
        this.tpnName = tpnName;
    }

    public int getCommareaLength() {
        return commareaLength;
    }

    public void setCommareaLength(int commareaLength) {
        this.commareaLength = commareaLength;
    }
}
