/*
 * Holds the mapping of one annotated class: its entity name, the set of mapped fields, the field
 * flagged as id and the content mime type. Items enter only through addMetaItem, which also
 * records the id item.
 */
package br.com.ixvatia.bsad.framework.contentmanager.metadata;

import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class ContentMetadata {
	
	private String entityName;
	/**
	 * ContentMetadataItem defines no equals, so this set compares by identity and keeps every
	 * added instance.
	 */
	private Set<ContentMetadataItem> properties = new HashSet<ContentMetadataItem>();
	private ContentMetadataItem metadataItemId;
	private String mimeType;
	
	public ContentMetadata(String pEntityName) {
		this.entityName = pEntityName;
	}
	
	public String getEntityName() {
		return entityName;
	}
	
	public Collection<ContentMetadataItem> listProperties() {
		return Collections.unmodifiableSet(properties);
	}
	
	public String getMimeType() {
		return mimeType;
	}
	
	public void setMimeType(String pMimeType) {
		this.mimeType = pMimeType;
	}
	
	public ContentMetadataItem getItemId() {
		return metadataItemId;
	}
	
	public ContentMetadataItem addMetaItem(ContentMetadataItem metadataItem) {
		properties.add(metadataItem);
		if(metadataItem.isId()) {
			this.metadataItemId = metadataItem;
		}
		return metadataItem;
	}
}
