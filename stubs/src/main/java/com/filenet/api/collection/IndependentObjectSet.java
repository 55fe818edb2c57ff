/*
 * Stand-in for IBM FileNet Content Engine's com.filenet.api.collection.IndependentObjectSet (not served
 * by any registry): the objects a search found, read whole or page by page.
 */
package com.filenet.api.collection;

import java.util.Iterator;

public interface IndependentObjectSet {

	Iterator<?> iterator();

	boolean isEmpty();

	PageIterator pageIterator();
}
