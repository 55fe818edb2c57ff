/*
 * Stand-in for the CCI ConnectionFactory of IBM CICS Transaction Gateway's ECI resource adapter
 * (not served by any registry). It plays the CICS region in-process: each program is a handler
 * registered by name (the program logic is the caller's); a COMMAREA call hands the handler the
 * request bytes cut or padded to the spec's COMMAREA length and returns its reply the same way, a
 * channel call (ECIChannelRecord) hands it the request containers and lets it fill the reply
 * containers. An unknown program fails with ResourceException, as a real region would refuse it.
 */
package com.ibm.connector2.cics;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import javax.naming.Reference;
import javax.resource.NotSupportedException;
import javax.resource.ResourceException;
import javax.resource.cci.Connection;
import javax.resource.cci.ConnectionFactory;
import javax.resource.cci.ConnectionMetaData;
import javax.resource.cci.ConnectionSpec;
import javax.resource.cci.Interaction;
import javax.resource.cci.InteractionSpec;
import javax.resource.cci.LocalTransaction;
import javax.resource.cci.MappedRecord;
import javax.resource.cci.Record;
import javax.resource.cci.RecordFactory;
import javax.resource.cci.ResourceAdapterMetaData;
import javax.resource.cci.ResourceWarning;
import javax.resource.cci.ResultSetInfo;
import javax.resource.cci.Streamable;

public class ECIConnectionFactory implements ConnectionFactory {

    private static final long serialVersionUID = 1L;

    /** A program called with a COMMAREA: gets the request COMMAREA, returns the reply COMMAREA. */
    public interface CommareaProgram {
        byte[] run(byte[] commarea) throws ResourceException;
    }

    /** A program called with a channel: reads the request containers, fills the reply containers. */
    public interface ChannelProgram {
        void run(Map<Object, Object> request, Map<Object, Object> reply) throws ResourceException;
    }

    private final Map<String, Object> programs = new ConcurrentHashMap<String, Object>();

    private final AtomicInteger openConnections = new AtomicInteger();

    private Reference reference;

    public void register(String programName, CommareaProgram program) {
        programs.put(programName, program);
    }

    public void register(String programName, ChannelProgram program) {
        programs.put(programName, program);
    }

    /** Connections taken and not yet closed. */
    public int getOpenConnections() {
        return openConnections.get();
    }

    public Connection getConnection() throws ResourceException {
        openConnections.incrementAndGet();
        return new ECIConnection();
    }

    /**
     * The spec is ignored, so a user and password in an ECIConnectionSpec are never checked,
     * unlike the gateway, which passes them to CICS.
     */
    public Connection getConnection(ConnectionSpec spec) throws ResourceException {
        return getConnection();
    }

    public RecordFactory getRecordFactory() throws ResourceException {
        throw new NotSupportedException("getRecordFactory");
    }

    public ResourceAdapterMetaData getMetaData() throws ResourceException {
        throw new NotSupportedException("getMetaData");
    }

    public void setReference(Reference reference) {
        this.reference = reference;
    }

    public Reference getReference() {
        return reference;
    }

    private Object program(InteractionSpec spec) throws ResourceException {
        if (!(spec instanceof ECIInteractionSpec)) {
            throw new ResourceException("InteractionSpec is not an ECIInteractionSpec: " + spec);
        }
        String name = ((ECIInteractionSpec) spec).getFunctionName();
        Object program = name == null ? null : programs.get(name);
        if (program == null) {
            throw new ResourceException("Program not found in the CICS region: " + name, "PGMIDERR");
        }
        return program;
    }

    private static byte[] fit(byte[] data, int length) {
        byte[] fitted = new byte[length];
        System.arraycopy(data, 0, fitted, 0, Math.min(data.length, length));
        return fitted;
    }

    private byte[] callCommarea(ECIInteractionSpec spec, Object program, Record in) throws ResourceException {
        if (!(program instanceof CommareaProgram) || !(in instanceof Streamable)) {
            throw new ResourceException("Program " + spec.getFunctionName() + " does not take a COMMAREA");
        }
        ByteArrayOutputStream request = new ByteArrayOutputStream();
        try {
            ((Streamable) in).write(request);
        } catch (IOException e) {
            throw new ResourceException(e);
        }
        int length = spec.getCommareaLength() > 0 ? spec.getCommareaLength() : request.size();
        byte[] reply = ((CommareaProgram) program).run(fit(request.toByteArray(), length));
        return fit(reply == null ? new byte[0] : reply, length);
    }

    @SuppressWarnings("unchecked")
    private void callChannel(ECIInteractionSpec spec, Object program, MappedRecord in, Record out)
            throws ResourceException {
        if (!(program instanceof ChannelProgram) || !(out instanceof MappedRecord)) {
            throw new ResourceException("Program " + spec.getFunctionName() + " does not take a channel");
        }
        Map<Object, Object> request = Collections.unmodifiableMap(new HashMap<Object, Object>(in));
        ((ChannelProgram) program).run(request, (Map<Object, Object>) out);
    }

    private class ECIConnection implements Connection {

        private boolean closed;

        public Interaction createInteraction() throws ResourceException {
            if (closed) {
                throw new ResourceException("Connection closed");
            }
            return new ECIInteraction(this);
        }

        /**
         * Local transactions always fail here, while the gateway's ECI adapter offers them.
         */
        public LocalTransaction getLocalTransaction() throws ResourceException {
            throw new NotSupportedException("getLocalTransaction");
        }

        public ConnectionMetaData getMetaData() throws ResourceException {
            throw new NotSupportedException("getMetaData");
        }

        public ResultSetInfo getResultSetInfo() throws ResourceException {
            throw new NotSupportedException("getResultSetInfo");
        }

        public void close() throws ResourceException {
            if (!closed) {
                closed = true;
                openConnections.decrementAndGet();
            }
        }
    }

    private class ECIInteraction implements Interaction {

        private final ECIConnection connection;

        private boolean closed;

        ECIInteraction(ECIConnection connection) {
            this.connection = connection;
        }

        /**
         * The spec's interaction verb and TPN name are never read: every call runs the handler and
         * waits for its reply, so SYNC_SEND and SYNC_RECEIVE do not behave as they do on the
         * gateway.
         */
        public boolean execute(InteractionSpec spec, Record in, Record out) throws ResourceException {
            if (closed || connection.closed) {
                throw new ResourceException("Interaction closed");
            }
            Object program = program(spec);
            ECIInteractionSpec eciSpec = (ECIInteractionSpec) spec;
            if (in instanceof MappedRecord) {
                callChannel(eciSpec, program, (MappedRecord) in, out);
                return true;
            }
            byte[] reply = callCommarea(eciSpec, program, in);
            if (!(out instanceof Streamable)) {
                throw new ResourceException("Output record is not Streamable");
            }
            try {
                ((Streamable) out).read(new ByteArrayInputStream(reply));
            } catch (IOException e) {
                throw new ResourceException(e);
            }
            return true;
        }

        public Record execute(InteractionSpec spec, Record in) throws ResourceException {
            throw new NotSupportedException("execute(InteractionSpec, Record)");
        }

        public Connection getConnection() {
            return connection;
        }

        /**
         * Always null here: the handlers have no way to raise warnings.
         */
        public ResourceWarning getWarnings() throws ResourceException {
            return null;
        }

        public void clearWarnings() throws ResourceException {
        }

        public void close() throws ResourceException {
            closed = true;
        }
    }
}
