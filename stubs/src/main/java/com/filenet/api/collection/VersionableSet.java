/*
 * Stand-in for IBM FileNet Content Engine's com.filenet.api.collection.VersionableSet (not served by any
 * registry): the versions of a version series.
 */
package com.filenet.api.collection;

import java.util.Iterator;

public interface VersionableSet {

	Iterator<?> iterator();
}
