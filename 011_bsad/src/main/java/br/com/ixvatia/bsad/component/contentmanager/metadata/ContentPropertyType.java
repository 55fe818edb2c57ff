package br.com.ixvatia.bsad.component.contentmanager.metadata;

/**
 * Indica se um dado é uma propriedade ou o próprio conteúdo do item.
 *
 */
public enum ContentPropertyType {
	
	/** 
	 * Dados. 
	 */
	PROPERTY,

	/** 
	 * Arquivo em si.
	 */
	DATA
}
