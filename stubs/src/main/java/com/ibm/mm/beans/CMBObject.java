/*
 * Stand-in for IBM Content Manager's com.ibm.mm.beans.CMBObject (not served by any registry).
 * One content part (MIME type, part type and bytes) of an item of the in-memory stand-in.
 */
package com.ibm.mm.beans;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Paths;

public class CMBObject {

    String mimeType;
    String partType;
    byte[] data;

    public void setMimeType(String mimeType) throws CMBException {
        this.mimeType = mimeType;
    }

    public void setPartType(String partType) throws CMBException {
        this.partType = partType;
    }

    /** Reads the file at once. */
    public void setDataFile(String path) throws CMBException {
        try {
            data = Files.readAllBytes(Paths.get(path));
        } catch (IOException e) {
            throw new CMBException("Arquivo ilegível: " + path + " (" + e.getMessage() + ")");
        }
    }

    /** Reads exactly length bytes from the stream. */
    public void setDataStream(InputStream stream, int length) throws CMBException {
        byte[] read = new byte[length];
        try {
            new DataInputStream(stream).readFully(read);
        } catch (IOException e) {
            throw new CMBException("Falha ao ler o conteúdo: " + e.getMessage());
        }
        data = read;
    }

    public void setData(byte[] data) throws CMBException {
        this.data = data;
    }

    public byte[] getData() throws CMBException {
        return data;
    }

    public InputStream getDataStream() throws CMBException {
        return new ByteArrayInputStream(data == null ? new byte[0] : data);
    }

    static CMBObject of(LibraryServer.Part part) {
        CMBObject object = new CMBObject();
        object.mimeType = part.mimeType;
        object.partType = part.partType;
        object.data = part.data.clone();
        return object;
    }
}
