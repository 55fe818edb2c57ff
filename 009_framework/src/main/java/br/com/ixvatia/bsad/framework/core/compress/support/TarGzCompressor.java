/*
 * Writes gzip-compressed tar archives through the same hook, placing a gzip stream between the tar
 * stream and the caller's stream.
 */
package br.com.ixvatia.bsad.framework.core.compress.support;

import br.com.ixvatia.bsad.framework.core.compress.CompressorType;
import br.com.ixvatia.bsad.framework.core.exception.IntegrationException;

import java.io.OutputStream;

import org.apache.commons.compress.compressors.CompressorException;
import org.apache.commons.compress.compressors.CompressorStreamFactory;

/**
 * Class para compressar um arquivo do formato TAR.GZip.
 * 
 */
@CompressorConfig(type = CompressorType.TAR_GZIP)
public class TarGzCompressor extends TarCompressor {

	@Override
	public OutputStream getOutputStream(OutputStream outputStream) {

		try {
			// gz is the factory's name for gzip; closing the tar stream closes this stream too,
			// which writes the gzip trailer.
			return new CompressorStreamFactory().createCompressorOutputStream("gz", outputStream);
		} catch (CompressorException e) {
			throw new IntegrationException(e);
		}
	}
}
