package br.com.ixvatia.bsad.framework.core.compress;

/**
 * Tipos de compressão.
 */
public enum CompressorType {
	/**
	 * Each constant needs a matching case in CompressorProvider.get, or get throws
	 * IntegrationException.
	 */
	ZIP, TAR, TAR_GZIP, TAR_BZIP2;
}
