/*
 * Stand-in for IBM FileNet Content Engine's com.filenet.api.collection.PageIterator (not served by any
 * registry): walks a search result one page at a time.
 */
package com.filenet.api.collection;

public interface PageIterator {

	/** Moves to the next page; false when there is none. */
	boolean nextPage();

	Object[] getCurrentPage();
}
