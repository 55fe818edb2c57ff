/*
 * Stand-in for IBM FileNet Content Engine's com.filenet.api.query.SearchScope (not served by any
 * registry): runs a CE SQL search over the documents of an in-memory object store (every stored
 * version and reservation, as the engine does) and hands back a set read whole or in pages.
 */
package com.filenet.api.query;

import com.filenet.api.collection.IndependentObjectSet;
import com.filenet.api.core.Document;
import com.filenet.api.core.ObjectStore;
import com.filenet.api.util.UserContext;
import com.filenet.apiimpl.core.SubSetImpl;
import com.filenet.apiimpl.query.CeSql;

import java.util.ArrayList;

public class SearchScope {

	private final ObjectStore objectStore;

	public SearchScope(ObjectStore objectStore) {
		this.objectStore = objectStore;
	}

	/** The filter argument is accepted and ignored: every property of a found document is fetched. */
	public IndependentObjectSet fetchObjects(SearchSQL sql, Integer pageSize, Object filter, Boolean continuable) {
		UserContext.authenticatedUser();
		return new SubSetImpl(Document.class, new ArrayList<Object>(CeSql.parse(sql.toString()).select(objectStore.documents())), pageSize);
	}
}
