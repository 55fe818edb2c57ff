/*
 * Stand-in for IBM FileNet Content Engine's com.filenet.api.core.ObjectStore (not served by any
 * registry): an in-memory object store. Stores live as long as the JVM, one per engine URI, domain and
 * store name, so every connection to the same names sees the same documents.
 */
package com.filenet.api.core;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ObjectStore {

	private static final Map<String, ObjectStore> STORES = new ConcurrentHashMap<String, ObjectStore>();

	/** Guards every store of the engine. */
	static final Object LOCK = new Object();

	private final String name;

	/** Every stored version and reservation, in the order they were made. */
	final List<Document.Stored> records = new ArrayList<Document.Stored>();

	private ObjectStore(String name) {
		this.name = name;
	}

	static ObjectStore getInstance(Domain domain, String name) {
		String key = domain.key() + "|" + name;
		STORES.putIfAbsent(key, new ObjectStore(name));
		return STORES.get(key);
	}

	public String get_Name() {
		return name;
	}

	/** Stand-in internal: a fresh copy of every stored version and reservation, for a search. */
	public List<Document> documents() {
		synchronized (LOCK) {
			List<Document> documents = new ArrayList<Document>();
			for (Document.Stored s : records) {
				documents.add(new Document(s));
			}
			return documents;
		}
	}
}
