package br.com.ixvatia.bsad.component.contentmanager.metadata;

/**
 * Item de conteúdo.
 *
 */
public class ContentMetadataItem {
	
	/** 
	 * Identificador (Classe ou Atribute). 
	 */
	private boolean id;

	/** 
	 * Nome da propriedade da entidade. 
	 */
	private String propertyName;

	/** 
	 * Tipo da propriedade da entidade. 
	 */
	private short propertyType;

	/** 
	 * Nome da propriedade de Java @Item.
	 */
	private String objectPropertyName;

	/** 
	 * Indica se um dado é uma propriedade ou o próprio conteúdo do item. 
	 */
	private ContentPropertyType type;

	/**
	 * @return Returns the objectPropertyName.
	 */
	public String getObjectPropertyName() {
		return this.objectPropertyName;
	}

	/**
	 * @param pObjectPropertyName
	 *            The objectPropertyName to set.
	 */
	public void setObjectPropertyName(String pObjectPropertyName) {
		this.objectPropertyName = pObjectPropertyName;
	}

	/**
	 * @return Returns the propertyName.
	 */
	public String getPropertyName() {
		return this.propertyName;
	}

	/**
	 * @param pPropertyName
	 *            The propertyName to set.
	 */
	public void setPropertyName(String pPropertyName) {
		this.propertyName = pPropertyName;
	}

	/**
	 * @return Returns the type.
	 */
	public ContentPropertyType getType() {
		// Null until set; extractContentMetadata always sets it, to PROPERTY or DATA.
		return this.type;
	}

	/**
	 * @param pType
	 *            The type to set.
	 */
	public void setType(ContentPropertyType pType) {
		this.type = pType;
	}

	/**
	 * @return Returns the propertyType.
	 */
	public short getPropertyType() {
		// Zero by default. DATA items built by extractContentMetadata never set it, and never set
		// propertyName either.
		return this.propertyType;
	}

	/**
	 * @param pPropertyType
	 *            The propertyType to set.
	 */
	public void setPropertyType(short pPropertyType) {
		this.propertyType = pPropertyType;
	}

	/**
	 * @return Returns the id.
	 */
	public boolean isId() {
		// False unless setId(true) is called; extractContentMetadata sets it only for fields that
		// carry both ItemId and ItemProperty.
		return this.id;
	}

	/**
	 * @param pId
	 *            The id to set.
	 */
	public void setId(boolean pId) {
		this.id = pId;
	}
}
