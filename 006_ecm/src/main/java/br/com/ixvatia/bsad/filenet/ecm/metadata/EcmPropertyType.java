/*
 * Roles for metadata items; EcmMetadata.getItemOfType finds the first item with one.
 */
package br.com.ixvatia.bsad.filenet.ecm.metadata;

public enum EcmPropertyType {
	PROPERTY,
	DOCUMENT,
	MIMETYPE,
	DOCUMENT_NAME,
	DOCUMENT_NATIVE_ID
}
