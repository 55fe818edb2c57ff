/*
 * Stand-in for the JCA (CCI) connector of IBM Content Manager (not served by any registry). Each
 * getConnection() opens a CMBConnection on the in-memory library server of the given name and
 * wraps it in a CMConnection, whose field cmbConnection the BSAD DAOs read. Counts the connections
 * handed out and those still open.
 */
package stubs.contentmanager;

import javax.naming.Reference;
import javax.resource.NotSupportedException;
import javax.resource.ResourceException;
import javax.resource.cci.Connection;
import javax.resource.cci.ConnectionFactory;
import javax.resource.cci.ConnectionSpec;
import javax.resource.cci.RecordFactory;
import javax.resource.cci.ResourceAdapterMetaData;

import com.ibm.mm.beans.CMBConnection;

public class CMConnectionFactory implements ConnectionFactory {

    private static final long serialVersionUID = 1L;

    private final String serverName;
    private int created;
    private int open;
    private Reference reference;

    public CMConnectionFactory(String serverName) {
        this.serverName = serverName;
    }

    public synchronized Connection getConnection() throws ResourceException {
        created++;
        open++;
        return new CMConnection(this, new CMBConnection(serverName));
    }

    public Connection getConnection(ConnectionSpec spec) throws ResourceException {
        return getConnection();
    }

    public synchronized int getConnectionCount() {
        return created;
    }

    public synchronized int getOpenConnectionCount() {
        return open;
    }

    synchronized void closed() {
        open--;
    }

    public RecordFactory getRecordFactory() throws ResourceException {
        throw new NotSupportedException("Records não são usados por este conector");
    }

    public ResourceAdapterMetaData getMetaData() throws ResourceException {
        throw new NotSupportedException("Metadados não disponíveis");
    }

    public void setReference(Reference reference) {
        this.reference = reference;
    }

    public Reference getReference() {
        return reference;
    }
}
