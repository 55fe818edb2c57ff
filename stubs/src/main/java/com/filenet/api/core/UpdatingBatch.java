/*
 * Stand-in for IBM FileNet Content Engine's com.filenet.api.core.UpdatingBatch (not served by any
 * registry): saves several documents in one call, all or none (every document is checked before any
 * is changed).
 */
package com.filenet.api.core;

import com.filenet.api.constants.RefreshMode;
import com.filenet.api.exception.EngineRuntimeException;
import com.filenet.api.exception.ExceptionCode;
import com.filenet.api.util.UserContext;

import java.util.ArrayList;
import java.util.List;

public class UpdatingBatch {

	private final List<Document> documents = new ArrayList<Document>();

	private UpdatingBatch() {
	}

	public static UpdatingBatch createUpdatingBatchInstance(Domain domain, RefreshMode refreshMode) {
		return new UpdatingBatch();
	}

	public void add(Document document, Object propertyFilter) {
		documents.add(document);
	}

	public void updateBatch() {
		if (documents.isEmpty()) {
			throw new EngineRuntimeException(ExceptionCode.API_EMPTY_BATCH);
		}
		String user = UserContext.authenticatedUser();
		synchronized (ObjectStore.LOCK) {
			for (Document d : documents) {
				d.check(user);
			}
			for (Document d : documents) {
				d.apply(user);
			}
			documents.clear();
		}
	}
}
