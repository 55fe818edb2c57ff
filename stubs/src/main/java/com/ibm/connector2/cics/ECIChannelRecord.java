/*
 * Stand-in for IBM CICS Transaction Gateway's com.ibm.connector2.cics.ECIChannelRecord
 * (not served by any registry): a CICS channel as a CCI MappedRecord whose entries are
 * its containers (container name -> byte[] or String data).
 */
package com.ibm.connector2.cics;

import java.util.HashMap;

import javax.resource.cci.MappedRecord;

@SuppressWarnings({ "rawtypes", "unchecked" })
public class ECIChannelRecord extends HashMap implements MappedRecord {

    private static final long serialVersionUID = 1L;

    private String recordName;
    private String recordShortDescription;

    public ECIChannelRecord(String channelName) {
        this.recordName = channelName;
    }

    public String getRecordName() {
        return recordName;
    }

    public void setRecordName(String name) {
        this.recordName = name;
    }

    public String getRecordShortDescription() {
        return recordShortDescription;
    }

    public void setRecordShortDescription(String description) {
        this.recordShortDescription = description;
    }

    @Override
    public ECIChannelRecord clone() {
        return (ECIChannelRecord) super.clone();
    }
}
