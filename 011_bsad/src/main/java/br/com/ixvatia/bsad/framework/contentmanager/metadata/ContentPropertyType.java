/*
 * Marks a mapped field as repository property or content data.
 */
package br.com.ixvatia.bsad.framework.contentmanager.metadata;

public enum ContentPropertyType {
	PROPERTY,
	DATA
}
