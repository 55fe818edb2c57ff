/*
 * Plain mutable descriptor pairing a property name and short type code with an object property
 * name and class, tagged with an EcmPropertyType role and key, transient and ignore-if-null flags;
 * EcmMetadata scans lists of these by key flag and by role.
 */
package br.com.ixvatia.bsad.filenet.ecm.metadata;

public class EcmMetadataItem {
	
	/**
	 * EcmMetadata.getItemKey picks the first item in its list with this set, so only one key per
	 * list is seen.
	 */
	private boolean key;
	private String propertyName;
    /**
     * Stored as given; no range or meaning is checked here.
     */
    private short propertyType;
    private String objectPropertyName;
    private Class<?> objectPropertyType;
    /**
     * Null until setType is called; EcmMetadata.getItemOfType throws NullPointerException when it
     * reaches an item still holding null.
     */
    private EcmPropertyType type;
    private boolean transientProperty;
    private boolean ignoreIfNull;
    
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
	
	public EcmPropertyType getType() {
		return type;
	}

	public void setType(EcmPropertyType pType) {
		this.type = pType;
	}

	public short getPropertyType() {
		return propertyType;
	}
	
	public void setPropertyType(short pPropertyType) {
		this.propertyType = pPropertyType;
	}
	
	public boolean isKey() {
		return key;
	}
	
	public void setKey(boolean pId) {
		this.key = pId;
	}

	public Class<?> getObjectPropertyType() {
		return objectPropertyType;
	}

	public void setObjectPropertyType(Class<?> pObjectPropertyType) {
		this.objectPropertyType = pObjectPropertyType;
	}

    public boolean isTransientProperty() {
        return transientProperty;
    }

    public void setTransientProperty(boolean transientProperty) {
        this.transientProperty = transientProperty;
    }

    public boolean isIgnoreIfNull() {
        return ignoreIfNull;
    }

    public void setIgnoreIfNull(boolean ignoreIfNull) {
        this.ignoreIfNull = ignoreIfNull;
    }
}
