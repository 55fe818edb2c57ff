/*
 * Stand-in for IBM Content Manager's com.ibm.mm.beans.CMBItem (not served by any registry).
 * An item of the in-memory library server stand-in: entity, typed attributes and, once created or
 * found by a query, the id that ties it to the stored item. Only the members the BSAD code calls.
 */
package com.ibm.mm.beans;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class CMBItem {

    final Map<String, String> values = new LinkedHashMap<String, String>();
    final Map<String, Short> types = new HashMap<String, Short>();
    String pid;
    private String entityName;
    private short itemType;
    private CMBConnection connection;
    private String serverName;
    private String serverType;

    public void setEntityName(String entityName) {
        this.entityName = entityName;
    }

    public void setItemType(short itemType) {
        this.itemType = itemType;
    }

    public void setConnection(CMBConnection connection) {
        this.connection = connection;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public void setServerType(String serverType) {
        this.serverType = serverType;
    }

    public boolean isAttr(String name) throws CMBException {
        return values.containsKey(name);
    }

    public String getAttrValue(String name) throws CMBException {
        if (!values.containsKey(name)) {
            throw new CMBException("Atributo inexistente: " + name);
        }
        return values.get(name);
    }

    public void setAttrValue(String name, String value) throws CMBException {
        getAttrValue(name);
        values.put(name, value);
    }

    public void addAttr(String name, String value, short type) throws CMBException {
        if (values.containsKey(name)) {
            throw new CMBException("Atributo já existe: " + name);
        }
        values.put(name, value);
        types.put(name, type);
    }

    /** Reloads attributes from the stored item. */
    void load(LibraryServer.Stored stored) {
        pid = stored.pid;
        entityName = stored.entity;
        values.clear();
        values.putAll(stored.values);
        types.clear();
        types.putAll(stored.types);
    }
}
