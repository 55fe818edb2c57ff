/*
 * Stand-in for IBM Content Manager's com.ibm.mm.beans.CMBDataManagement (not served by any
 * registry). Acts on the item set with setDataObject and its content parts: create, retrieve,
 * update, delete, check-out and check-in on the in-memory library server stand-in.
 */
package com.ibm.mm.beans;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CMBDataManagement {

    private static final List<String> SUPPORTED = Arrays.asList("createItem", "retrieveItem", "updateItem",
            "deleteItem", "checkOut", "checkIn");

    private final CMBConnection connection;
    private CMBItem dataObject;
    private List<CMBObject> parts = new ArrayList<CMBObject>();

    CMBDataManagement(CMBConnection connection) {
        this.connection = connection;
    }

    /** Sets the item to act on; a stored item brings its content parts along. */
    public void setDataObject(CMBItem item) throws CMBException {
        dataObject = item;
        parts = new ArrayList<CMBObject>();
        if (item != null && item.pid != null) {
            loadParts(connection.server().get(item.pid));
        }
    }

    public void addContent(CMBObject object) throws CMBException {
        item();
        parts.add(object);
    }

    public void createItem(String entityName) throws CMBException {
        CMBItem item = item();
        item.pid = connection.server().create(entityName, item, parts);
        item.setEntityName(entityName);
    }

    public boolean isSupported(String method) throws CMBException {
        return SUPPORTED.contains(method);
    }

    public void checkOut() throws CMBException {
        connection.server().checkOut(pid(), connection);
    }

    public void checkIn() throws CMBException {
        connection.server().checkIn(pid(), connection);
    }

    public void updateItem() throws CMBException {
        connection.server().update(pid(), dataObject, parts, connection);
    }

    public void deleteItem() throws CMBException {
        connection.server().delete(pid(), connection);
    }

    /** Reloads the attributes and content parts of the item from the server. */
    public void retrieveItem() throws CMBException {
        LibraryServer.Stored stored = connection.server().get(pid());
        dataObject.load(stored);
        parts = new ArrayList<CMBObject>();
        loadParts(stored);
    }

    public int getContentCount() throws CMBException {
        item();
        return parts.size();
    }

    public CMBObject getContent(int index) throws CMBException {
        item();
        if (index < 0 || index >= parts.size()) {
            throw new CMBException("Parte de conteúdo inexistente: " + index);
        }
        return parts.get(index);
    }

    private void loadParts(LibraryServer.Stored stored) {
        for (LibraryServer.Part part : stored.parts) {
            parts.add(CMBObject.of(part));
        }
    }

    private CMBItem item() throws CMBException {
        if (dataObject == null) {
            throw new CMBItemNotSetException("Nenhum item informado (setDataObject)");
        }
        return dataObject;
    }

    private String pid() throws CMBException {
        String pid = item().pid;
        if (pid == null) {
            throw new CMBItemNotExistException("O item ainda não foi criado no servidor");
        }
        return pid;
    }
}
