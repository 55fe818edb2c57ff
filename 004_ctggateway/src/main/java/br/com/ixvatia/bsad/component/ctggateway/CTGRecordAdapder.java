/*
 * Base for the gateway's byte-stream records. It supplies the CCI Record name and description
 * properties and a per-record charset name that subclasses use to decode bytes for debug logging.
 * read and write are left to subclasses.
 */
package br.com.ixvatia.bsad.component.ctggateway;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.resource.cci.Record;
import javax.resource.cci.Streamable;

public abstract class CTGRecordAdapder implements Streamable, Record {

    private String recordName;

    private String desc;
    
    private static final String DEFAULT_ENCRYPTION = "037";

    /**
     * Separate from CTGEncode: changing one leaves the other as it was, though both start as
     * "037".
     */
    private String encryption = DEFAULT_ENCRYPTION;

    public String getEncryption() {
        return encryption;
    }

    public void setEncryption(String pEncryption) {
        this.encryption = pEncryption;
    }

    public String getRecordName() {
        return recordName;
    }

    public void setRecordName(String newName) {
        recordName = newName;
    }

    public void setRecordShortDescription(String newDesc) {
        desc = newDesc;
    }

    public String getRecordShortDescription() {
        return desc;
    }

    /**
     * equals and hashCode defer to Object, so records compare by identity.
     */
    public int hashCode() {
        return super.hashCode();
    }

    public boolean equals(Object comp) {
        return super.equals(comp);
    }

    /**
     * Record extends Cloneable, so Object.clone returns a shallow field-by-field copy rather than
     * throwing.
     */
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    public abstract void read(InputStream instream) throws IOException;

    public abstract void write(OutputStream outstream) throws IOException;
}
