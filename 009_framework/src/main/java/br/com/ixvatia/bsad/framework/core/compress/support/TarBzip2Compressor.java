/*
 * Writes tar archives compressed with bzip2 by overriding the tar compressor's stream hook, so tar
 * data passes through a bzip2 stream before it reaches the caller's stream.
 */
package br.com.ixvatia.bsad.framework.core.compress.support;

import br.com.ixvatia.bsad.framework.core.compress.CompressorType;
import br.com.ixvatia.bsad.framework.core.exception.IntegrationException;

import java.io.OutputStream;

import org.apache.commons.compress.compressors.CompressorException;
import org.apache.commons.compress.compressors.CompressorStreamFactory;

/**
 * Class implementation para compressar um arquivo do formato Tar.Bzip2.
 * 
 */
@CompressorConfig(type = CompressorType.TAR_BZIP2)
public class TarBzip2Compressor extends TarCompressor {

	@Override
	public OutputStream getOutputStream(OutputStream outputStream) {

		try {
			// bzip2 is the factory's name for this format; the checked CompressorException is
			// rethrown unchecked.
			return new CompressorStreamFactory().createCompressorOutputStream("bzip2", outputStream);
		} catch (CompressorException e) {
			throw new IntegrationException(e);
		}
	}
}
