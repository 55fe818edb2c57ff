/*
 * Describes one mapped field: its Java field name, and for property items the repository property
 * name and its short type code, plus the id flag and whether it is a property or data.
 */
package br.com.ixvatia.bsad.framework.contentmanager.metadata;

public class ContentMetadataItem {
	
	private String propertyName;
	/**
	 * Stays 0 for data items, since only property items set it.
	 */
	private short propertyType;
	private ContentPropertyType type;
	private boolean id;
	private String objectPropertyName;
	
	public ContentMetadataItem(boolean isId) {
		this.id = isId;
	}
	
	public String getObjectPropertyName() {
		return objectPropertyName;
	}
	
	public void setObjectPropertyName(String pObjectPropertyName) {
		this.objectPropertyName = pObjectPropertyName;
	}
	
	public String getPropertyName() {
		return propertyName;
	}
	
	public void setPropertyName(String pPropertyName) {
		this.propertyName = pPropertyName;
	}
	
	public ContentPropertyType getType() {
		return type;
	}
	
	public void setType(ContentPropertyType pType) {
		this.type = pType;
	}
	
	public short getPropertyType() {
		return propertyType;
	}
	
	public void setPropertyType(short pPropertyType) {
		this.propertyType = pPropertyType;
	}
	
	public boolean isId() {
		return id;
	}
	
	public void setId(boolean pId) {
		this.id = pId;
	}
}
