/*
 * Writes zip archives: entries backed by files get headers built from the file, and all other
 * entries get only a name.
 */
package br.com.ixvatia.bsad.framework.core.compress.support;

import br.com.ixvatia.bsad.framework.core.compress.CompressorType;
import br.com.ixvatia.bsad.framework.core.io.support.NamedEntry;

import java.io.OutputStream;

import org.apache.commons.compress.archivers.ArchiveEntry;
import org.apache.commons.compress.archivers.ArchiveOutputStream;
import org.apache.commons.compress.archivers.zip.ZipArchiveEntry;
import org.apache.commons.compress.archivers.zip.ZipArchiveOutputStream;
import org.springframework.core.io.FileSystemResource;
import org.springframework.core.io.InputStreamSource;

/**
 * Classe utilitária para compressar o arquivo Zip.
 * 
 */
@CompressorConfig(type = CompressorType.ZIP)
public class ZipCompressor extends AbstractCompressor {

	@Override
	public ArchiveEntry getArchiveEntry(NamedEntry namedEntry) {
		InputStreamSource inputStreamSource = namedEntry.getInputStreamSource();

		if (inputStreamSource instanceof FileSystemResource) {
			// The file-based constructor takes details such as the modification time from the
			// file.
			return new ZipArchiveEntry(((FileSystemResource) inputStreamSource).getFile(), namedEntry.getName());
		}

		// Byte-array entries get only their name here, with no size set.
		return new ZipArchiveEntry(namedEntry.getName());
	}

	@Override
	public ArchiveOutputStream getArchiveOutputStream(OutputStream outputStream) {
		// No extra wrapper is needed because zip compresses each entry itself; closing this stream
		// writes the archive's central directory.
		return new ZipArchiveOutputStream(outputStream);
	}

}
