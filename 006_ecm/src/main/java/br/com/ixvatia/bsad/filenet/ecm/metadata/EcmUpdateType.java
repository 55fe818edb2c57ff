/*
 * Two update modes, DEFAULT and ONLY_METADATA, carrying no fields or behaviour.
 */
package br.com.ixvatia.bsad.filenet.ecm.metadata;

public enum EcmUpdateType {
    DEFAULT,
    ONLY_METADATA
}
