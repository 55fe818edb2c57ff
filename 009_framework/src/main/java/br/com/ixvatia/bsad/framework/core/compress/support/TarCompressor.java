/*
 * Builds tar headers for the collected entries and writes them through a TarArchiveOutputStream.
 * getOutputStream is the hook the compressed variants override to insert a compressor stream; here
 * it returns the stream unchanged.
 */
package br.com.ixvatia.bsad.framework.core.compress.support;

import br.com.ixvatia.bsad.framework.core.compress.CompressorType;
import br.com.ixvatia.bsad.framework.core.io.support.NamedEntry;

import java.io.OutputStream;

import org.apache.commons.compress.archivers.ArchiveEntry;
import org.apache.commons.compress.archivers.ArchiveOutputStream;
import org.apache.commons.compress.archivers.tar.TarArchiveEntry;
import org.apache.commons.compress.archivers.tar.TarArchiveOutputStream;
import org.springframework.core.io.ByteArrayResource;
import org.springframework.core.io.FileSystemResource;
import org.springframework.core.io.InputStreamSource;

/**
 * Classe utilitária para compressar o arquivo no formato tar.
 * 
 */
@CompressorConfig(type = CompressorType.TAR)
public class TarCompressor extends AbstractCompressor {

	@Override
	public ArchiveEntry getArchiveEntry(NamedEntry namedEntry) {
		InputStreamSource inputStreamSource = namedEntry.getInputStreamSource();

		if (inputStreamSource instanceof FileSystemResource) {
			// A header built from the file takes its size and modification time from that file.
			return new TarArchiveEntry(((FileSystemResource) inputStreamSource).getFile(), namedEntry.getName());

		} else if (inputStreamSource instanceof ByteArrayResource) {
			TarArchiveEntry tarArchiveEntry = new TarArchiveEntry(namedEntry.getName());
			// Tar writes the size in the header before the data, so byte-array entries set it from
			// the array length.
			tarArchiveEntry.setSize(((ByteArrayResource) inputStreamSource).getByteArray().length);
			return tarArchiveEntry;
		}

		// Any other source gets a header with only its name.
		return new TarArchiveEntry(namedEntry.getName());
	}

	@Override
	public ArchiveOutputStream getArchiveOutputStream(OutputStream outputStream) {
		// The tar stream writes into whatever the hook returns.
		return new TarArchiveOutputStream(getOutputStream(outputStream));
	}

	public OutputStream getOutputStream(OutputStream outputStream) {
		return outputStream;
	}
}
