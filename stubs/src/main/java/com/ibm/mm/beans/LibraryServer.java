/*
 * Part of the stand-in for IBM Content Manager (com.ibm.mm.beans, not served by any registry): the
 * in-memory library server behind CMBConnection. It keeps item types (entity names), items with
 * typed attributes and content parts, check-out locks, and answers the queries CMBQueryService
 * parses. One server per name, for the life of the JVM.
 */
package com.ibm.mm.beans;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class LibraryServer {

    /** Attribute type codes the server normalises (the project's CMB_DATATYPE_DATE / _TIMESTAMP). */
    static final short DATE = 7;
    static final short TIMESTAMP = 9;

    private static final Map<String, LibraryServer> SERVERS = new HashMap<String, LibraryServer>();

    /** yyyy-MM-dd, optionally followed by a time as "HH:mm:ss[.f]" (JDBC) or "-HH.mm.ss[.f]". */
    private static final Pattern DATE_TEXT = Pattern.compile(
            "(\\d{4}-\\d{2}-\\d{2})(?:[ -](\\d{2})[:.](\\d{2})[:.](\\d{2})(?:\\.(\\d{1,9}))?)?");

    static final class Part {
        String mimeType;
        String partType;
        byte[] data;
    }

    static final class Stored {
        final String pid;
        final String entity;
        final Map<String, String> values = new LinkedHashMap<String, String>();
        final Map<String, Short> types = new HashMap<String, Short>();
        final List<Part> parts = new ArrayList<Part>();
        CMBConnection lockedBy;

        Stored(String pid, String entity) {
            this.pid = pid;
            this.entity = entity;
        }
    }

    /** Item types by entity name, each with its items in creation order. */
    private final Map<String, List<Stored>> itemTypes = new LinkedHashMap<String, List<Stored>>();
    private final Map<String, Stored> byPid = new HashMap<String, Stored>();
    private long lastId;

    static synchronized LibraryServer named(String name) {
        LibraryServer server = SERVERS.get(name);
        if (server == null) {
            server = new LibraryServer();
            SERVERS.put(name, server);
        }
        return server;
    }

    synchronized String create(String entity, CMBItem item, List<CMBObject> parts) throws CMBException {
        Stored stored = new Stored(entity + "." + (++lastId), entity);
        write(stored, item, parts);
        List<Stored> items = itemTypes.get(entity);
        if (items == null) {
            items = new ArrayList<Stored>();
            itemTypes.put(entity, items);
        }
        items.add(stored);
        byPid.put(stored.pid, stored);
        return stored.pid;
    }

    synchronized Stored get(String pid) throws CMBException {
        Stored stored = byPid.get(pid);
        if (stored == null) {
            throw new CMBItemNotExistException("Item inexistente no servidor: " + pid);
        }
        return stored;
    }

    synchronized void update(String pid, CMBItem item, List<CMBObject> parts, CMBConnection by) throws CMBException {
        Stored stored = unlockedFor(pid, by);
        Stored written = new Stored(pid, stored.entity);
        write(written, item, parts);
        stored.values.clear();
        stored.values.putAll(written.values);
        stored.types.clear();
        stored.types.putAll(written.types);
        stored.parts.clear();
        stored.parts.addAll(written.parts);
    }

    synchronized void delete(String pid, CMBConnection by) throws CMBException {
        Stored stored = unlockedFor(pid, by);
        byPid.remove(pid);
        itemTypes.get(stored.entity).remove(stored);
    }

    synchronized void checkOut(String pid, CMBConnection by) throws CMBException {
        unlockedFor(pid, by).lockedBy = by;
    }

    /** Releases the caller's lock; an item deleted meanwhile has no lock left to release. */
    synchronized void checkIn(String pid, CMBConnection by) throws CMBException {
        Stored stored = byPid.get(pid);
        if (stored != null) {
            unlockedFor(pid, by).lockedBy = null;
        }
    }

    /**
     * Items of the entity meeting every criterion (each an OR over its atoms), at most max of them.
     * An atom is {attribute, operator, value}.
     */
    synchronized List<String> query(String entity, List<List<String[]>> criteria, int max) {
        List<String> pids = new ArrayList<String>();
        List<Stored> items = itemTypes.get(entity);
        if (items == null) {
            return pids;
        }
        for (Stored stored : items) {
            if (max > 0 && pids.size() >= max) {
                break;
            }
            boolean all = true;
            for (List<String[]> criterion : criteria) {
                boolean any = false;
                for (String[] atom : criterion) {
                    any |= matches(stored, atom[0], atom[1], atom[2]);
                }
                all &= any;
            }
            if (all) {
                pids.add(stored.pid);
            }
        }
        return pids;
    }

    private boolean matches(Stored stored, String attr, String op, String value) {
        String current = stored.values.get(attr);
        if (current == null) {
            return false;
        }
        Short type = stored.types.get(attr);
        if (type != null) {
            try {
                value = normalise(value, type);
            } catch (CMBException e) {
                return false;
            }
        }
        int c;
        try {
            c = new BigDecimal(current.trim()).compareTo(new BigDecimal(value.trim()));
        } catch (NumberFormatException e) {
            c = current.compareTo(value);
        }
        if ("=".equals(op)) return c == 0;
        if ("!=".equals(op)) return c != 0;
        if ("<".equals(op)) return c < 0;
        if ("<=".equals(op)) return c <= 0;
        if (">".equals(op)) return c > 0;
        return c >= 0;
    }

    private Stored unlockedFor(String pid, CMBConnection by) throws CMBException {
        Stored stored = get(pid);
        if (stored.lockedBy != null && stored.lockedBy != by) {
            throw new CMBException("Item em uso (check-out) por outra conexão: " + pid);
        }
        return stored;
    }

    private static void write(Stored stored, CMBItem item, List<CMBObject> parts) throws CMBException {
        for (Map.Entry<String, String> e : item.values.entrySet()) {
            Short type = item.types.get(e.getKey());
            stored.values.put(e.getKey(), type == null ? e.getValue() : normalise(e.getValue(), type));
            stored.types.put(e.getKey(), type);
        }
        for (CMBObject object : parts) {
            Part part = new Part();
            part.mimeType = object.mimeType;
            part.partType = object.partType;
            part.data = object.data == null ? new byte[0] : object.data.clone();
            stored.parts.add(part);
        }
    }

    /** DATE attributes are kept as yyyy-MM-dd, TIMESTAMP ones as yyyy-MM-dd-HH.mm.ss.ffffff; null stays null. */
    static String normalise(String value, short type) throws CMBException {
        if ((type != DATE && type != TIMESTAMP) || value == null) {
            return value;
        }
        Matcher m = DATE_TEXT.matcher(value.trim());
        if (!m.matches()) {
            throw new CMBException("Valor inválido para atributo de data: " + value);
        }
        if (type == DATE) {
            return m.group(1);
        }
        String fraction = m.group(5) == null ? "" : m.group(5);
        fraction = (fraction + "000000").substring(0, 6);
        return m.group(2) == null ? m.group(1) + "-00.00.00.000000"
                : m.group(1) + "-" + m.group(2) + "." + m.group(3) + "." + m.group(4) + "." + fraction;
    }
}
