/*
 * Holds an entity name and an ordered, mutable list of property descriptors, and finds entries in
 * that list by linear scan.
 */
package br.com.ixvatia.bsad.filenet.ecm.metadata;

import java.util.ArrayList;
import java.util.List;

public class EcmMetadata {
	
	private String entityName;
	/**
	 * Starts empty; getProperties returns this same list, so items added through it change this
	 * object.
	 */
	private List<EcmMetadataItem> properties = new ArrayList<EcmMetadataItem>();
	
	public EcmMetadata(String pEntityName) {
	    entityName = pEntityName;
    }

	public String getEntityName() {
		return entityName;
	}

	public void setEntityName(String pItemType) {
		entityName = pItemType;
	}

	public List<EcmMetadataItem> getProperties() {
		return properties;
	}

	public void setProperties(List<EcmMetadataItem> pProperties) {
		this.properties = pProperties;
	}

	/**
	 * Returns the first item flagged as key, or null when none is; later key items are ignored.
	 */
	public EcmMetadataItem getItemKey(){

		EcmMetadataItem metadataItem = null;

		for(EcmMetadataItem itemSelecionado: this.getProperties()){

			if(itemSelecionado.isKey()){

				metadataItem = itemSelecionado;

				break;
			}
		}
		return metadataItem;
	}
	
	/**
	 * First item whose role equals the argument, else null; an item with a null type throws
	 * NullPointerException here.
	 */
	public EcmMetadataItem getItemOfType(EcmPropertyType type){
		
		EcmMetadataItem metadataItem = null;

		for(EcmMetadataItem itemSelecionado: this.getProperties()){

			if(itemSelecionado.getType().equals(type)){

				metadataItem = itemSelecionado;

				break;
			}
		}
		return metadataItem;
	}
}
