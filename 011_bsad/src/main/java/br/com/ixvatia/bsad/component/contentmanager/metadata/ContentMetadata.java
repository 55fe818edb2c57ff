package br.com.ixvatia.bsad.component.contentmanager.metadata;

import java.util.ArrayList;
import java.util.List;

/**
 * Representa os metadados de um item de conteúdo, que é composto por um conjunto de propriedades e do conteúdo em si,
 * isto é, do arquivo a ser armazenado no repositório. Os metadados são extraídos através de anotações pelo método
 * extractContentMetadata da classe ContentManagerUtil.
 *
 */
public class ContentMetadata {

	/** 
	 * Nome fo item de conteúdo. 
	 */
	private String entityName;

	/** 
	 * Type of mime. 
	 */
	private String mimeType;

	/** 
	 * Propriedades do item. 
	 */
	private List<ContentMetadataItem> properties = new ArrayList<ContentMetadataItem>();

	/**
	 * Construtor.
	 * 
	 * @param pEntityName
	 *            nome do item de conteúdo
	 */
	public ContentMetadata(String pEntityName) {
		this.entityName = pEntityName;
	}

	/**
	 * @return Returns the entityName.
	 */
	public String getEntityName() {
		return this.entityName;
	}

	/**
	 * @param pItemType
	 *            The entityName to set.
	 */
	public void setEntityName(String pItemType) {
		this.entityName = pItemType;
	}

	/**
	 * @return Returns the properties.
	 */
	public List<ContentMetadataItem> getProperties() {
		// Returns the live list, not a copy; extractContentMetadata adds its items to it directly.
		return this.properties;
	}

	/**
	 * @param pProperties
	 *            The properties to set.
	 */
	public void setProperties(List<ContentMetadataItem> pProperties) {
		// Replaces the list outright; a null list makes getItemId fail when it iterates.
		this.properties = pProperties;
	}

	/**
	 * @return Returns the mimeType.
	 */
	public String getMimeType() {
		return this.mimeType;
	}

	/**
	 * @param pMimeType
	 *            The mimeType to set.
	 */
	public void setMimeType(String pMimeType) {
		this.mimeType = pMimeType;
	}

	/**
	 * Pesquisa e retorna o item que contenha a propriedade identificadora do item na entidade.
	 * 
	 * @return item que contenha a propriedade
	 */
	public ContentMetadataItem getItemId() {
		// Returns the first item flagged as id, in list order, so a second flagged item is never
		// returned. Returns null when none is flagged, including on an empty list.
		ContentMetadataItem metadataItem = null;
		for (ContentMetadataItem itemSelecionado : this.getProperties()) {
			if (itemSelecionado.isId()) {
				metadataItem = itemSelecionado;
				break;
			}
		}
		return metadataItem;
	}
}
