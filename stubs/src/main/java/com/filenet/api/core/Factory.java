/*
 * Stand-in for IBM FileNet Content Engine's com.filenet.api.core.Factory (not served by any registry):
 * the factory methods of the engine objects the BSAD code makes.
 */
package com.filenet.api.core;

import com.filenet.api.collection.ContentElementList;
import com.filenet.api.exception.EngineRuntimeException;
import com.filenet.api.exception.ExceptionCode;

import java.util.ArrayList;

/**
 * Nested classes build the matching engine objects. A null or blank connection URI throws
 * API_INVALID_URI. ObjectStore goes through ObjectStore.getInstance, so the same URI, domain and
 * store name always give one shared in-memory store.
 */
public class Factory {

	public static class Connection {
		public static com.filenet.api.core.Connection getConnection(String uri) {
			if (uri == null || uri.trim().length() == 0) {
				throw new EngineRuntimeException(ExceptionCode.API_INVALID_URI, uri);
			}
			return new com.filenet.api.core.Connection(uri);
		}
	}

	public static class Domain {
		public static com.filenet.api.core.Domain getInstance(com.filenet.api.core.Connection connection, String name) {
			return new com.filenet.api.core.Domain(connection, name);
		}
	}

	public static class ObjectStore {
		public static com.filenet.api.core.ObjectStore getInstance(com.filenet.api.core.Domain domain, String name) {
			return com.filenet.api.core.ObjectStore.getInstance(domain, name);
		}
	}

	public static class Document {
		public static com.filenet.api.core.Document createInstance(com.filenet.api.core.ObjectStore store, String classId) {
			return new com.filenet.api.core.Document(store, classId);
		}
	}

	public static class ContentTransfer {
		public static com.filenet.api.core.ContentTransfer createInstance() {
			return new com.filenet.api.core.ContentTransfer();
		}

		public static com.filenet.api.core.ContentTransfer createInstance(com.filenet.api.core.ObjectStore store) {
			return new com.filenet.api.core.ContentTransfer();
		}
	}

	public static class ContentElement {
		public static ContentElementList createList() {
			return new ContentElementListImpl();
		}
	}

	@SuppressWarnings("rawtypes")
	static class ContentElementListImpl extends ArrayList implements ContentElementList {
		private static final long serialVersionUID = 1L;
	}
}
