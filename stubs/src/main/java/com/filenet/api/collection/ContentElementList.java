/*
 * Stand-in for IBM FileNet Content Engine's com.filenet.api.collection.ContentElementList (not served by
 * any registry): the content elements (ContentTransfer) of a document, as a list.
 */
package com.filenet.api.collection;

import java.util.List;

@SuppressWarnings("rawtypes")
public interface ContentElementList extends List {
}
