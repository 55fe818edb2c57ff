/*
 * Stand-in for IBM FileNet Content Engine's com.filenet.apiimpl.core.SubSetImpl (not served by any
 * registry): a set of engine objects held in a list, read whole or in pages of a given size (the whole
 * list is one page when no size is given).
 */
package com.filenet.apiimpl.core;

import com.filenet.api.collection.IndependentObjectSet;
import com.filenet.api.collection.PageIterator;
import com.filenet.api.collection.VersionableSet;

import java.util.Iterator;
import java.util.List;

public class SubSetImpl implements IndependentObjectSet, VersionableSet {

	private final List<Object> objects;
	private final int pageSize;

	public SubSetImpl(Class<?> type, List<Object> objects) {
		this(type, objects, null);
	}

	public SubSetImpl(Class<?> type, List<Object> objects, Integer pageSize) {
		this.objects = objects;
		this.pageSize = pageSize == null || pageSize <= 0 ? Math.max(objects.size(), 1) : pageSize;
	}

	public Iterator<?> iterator() {
		return objects.iterator();
	}

	public boolean isEmpty() {
		return objects.isEmpty();
	}

	public PageIterator pageIterator() {
		return new PageIterator() {
			private int start = -pageSize;

			public boolean nextPage() {
				if (start + pageSize >= objects.size()) {
					return false;
				}
				start += pageSize;
				return true;
			}

			public Object[] getCurrentPage() {
				return objects.subList(start, Math.min(start + pageSize, objects.size())).toArray();
			}
		};
	}
}
