/*
 * Stand-in for the CCI Connection of IBM Content Manager's JCA connector (not served by any
 * registry). Holds the native CMBConnection in the field cmbConnection, read by reflection by the
 * BSAD DAOs; close() disconnects it and tells the factory.
 */
package stubs.contentmanager;

import javax.resource.NotSupportedException;
import javax.resource.ResourceException;
import javax.resource.cci.Connection;
import javax.resource.cci.ConnectionMetaData;
import javax.resource.cci.Interaction;
import javax.resource.cci.LocalTransaction;
import javax.resource.cci.ResultSetInfo;

import com.ibm.mm.beans.CMBConnection;

public class CMConnection implements Connection {

    private final CMConnectionFactory factory;
    private final CMBConnection cmbConnection;
    private boolean closed;

    CMConnection(CMConnectionFactory factory, CMBConnection cmbConnection) {
        this.factory = factory;
        this.cmbConnection = cmbConnection;
    }

    /** A second close does nothing. */
    public void close() throws ResourceException {
        if (!closed) {
            closed = true;
            cmbConnection.disconnect();
            factory.closed();
        }
    }

    public Interaction createInteraction() throws ResourceException {
        throw new NotSupportedException("Use a CMBConnection nativa");
    }

    public LocalTransaction getLocalTransaction() throws ResourceException {
        throw new NotSupportedException("Transações locais não suportadas");
    }

    public ConnectionMetaData getMetaData() throws ResourceException {
        throw new NotSupportedException("Metadados não disponíveis");
    }

    public ResultSetInfo getResultSetInfo() throws ResourceException {
        throw new NotSupportedException("ResultSets não suportados");
    }
}
