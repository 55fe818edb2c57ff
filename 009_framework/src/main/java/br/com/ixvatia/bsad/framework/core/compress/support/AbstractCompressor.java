/*
 * Collects files as named entries and writes them all to an archive in one pass. Each addFile and
 * addFolder overload only appends a NamedEntry to the shared entries list; the entry pairs an
 * archive path with a byte-array or file resource, and no bytes are read yet.
 * compressTo(OutputStream) asks the subclass for the format's output stream. Then, for each entry
 * in insertion order, it asks for the entry's header and copies the entry's bytes. The list is
 * never cleared, so a second compressTo call writes the same entries again.
 */
package br.com.ixvatia.bsad.framework.core.compress.support;

import br.com.ixvatia.bsad.framework.core.compress.Compressor;
import br.com.ixvatia.bsad.framework.core.exception.IntegrationException;
import br.com.ixvatia.bsad.framework.core.io.support.AntPathMatcherFileFilter;
import br.com.ixvatia.bsad.framework.core.io.support.NamedEntry;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.compress.archivers.ArchiveEntry;
import org.apache.commons.compress.archivers.ArchiveOutputStream;
import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;
import org.apache.commons.lang.StringUtils;
import org.springframework.core.io.ByteArrayResource;
import org.springframework.core.io.FileSystemResource;

/**
 * Classe abstrata para facilitar a compressão de arquivos de vários tipos e
 * formatos.
 * 
 */
public abstract class AbstractCompressor implements Compressor {

	/**
	 * These are Ant-style patterns: the first matches files at any depth below the folder, and the
	 * second matches only the folder's direct children.
	 */
	static final String[] ALL_SUBDIRECTORIES = { "**/*" };
	static final String[] ONLY_CURRENT_DIRECTORY = { "*" };

	/**
	 * The order of this list is the order of entries in the archive, and duplicate names are not
	 * checked.
	 */
	List<NamedEntry> entries = new ArrayList<>();

	@Override
	public Compressor addFile(String fileName, byte[] content) {
		addEntry(new NamedEntry(fileName, new ByteArrayResource(content)));
		return this;
	}

	@Override
	public Compressor addFile(File fileName) {
		// Only the simple name is kept, so /data/in/a.txt is stored as a.txt at the archive root.
		addEntry(new NamedEntry(fileName.getName(), new FileSystemResource(fileName)));
		return this;
	}

	@Override
	public Compressor addFile(String fileName) {
		return addFile(new File(fileName));
	}

	@Override
	public Compressor addFolder(File folder, boolean includeSubFolders) {

		if (includeSubFolders) {
			return addFolder(folder, ALL_SUBDIRECTORIES, null);

		} else {
			return addFolder(folder, ONLY_CURRENT_DIRECTORY, null);
		}
	}

	@Override
	public Compressor addFolder(String folder, boolean includeSubFolders) {
		return addFolder(new File(folder), includeSubFolders);
	}

	@Override
	public Compressor addFolder(File folder) {
		return addFolder(folder, true);
	}

	@Override
	public Compressor addFolder(String folder) {
		return addFolder(new File(folder));
	}

	@Override
	public Compressor addFolder(File folder, String[] includes) {
		return addFolder(folder, includes, null);
	}

	@Override
	public Compressor addFolder(File folder, String[] includes, String[] excludes) {
		addFolderFiles(folder, includes, excludes);
		return this;
	}

	@Override
	public Compressor addFolder(String folder, String[] includes) {
		return addFolder(new File(folder), includes, null);
	}

	@Override
	public Compressor addFolder(String folder, String[] includes, String[] excludes) {
		return addFolder(new File(folder), includes, excludes);
	}

	@Override
	public Compressor addFolder(String folder, String includes, String excludes) {
		return addFolder(new File(folder), new String[] { includes }, new String[] { excludes });
	}

	protected void addFolderFiles(File folder, String[] includes, String[] excludes) {
		AntPathMatcherFileFilter fileFilter = new AntPathMatcherFileFilter(folder);
		fileFilter.setIncludes(includes);
		fileFilter.setExcludes(excludes);

		// Root and current start as the same folder; the root is passed down the recursion so
		// paths can be built relative to it.
		addFolderFiles(folder, folder, fileFilter);
	}

	protected void addFolderFiles(File rootDirectory, File currentDirectory, FileFilter fileFilter) {
		// Only children the filter accepts are listed, so the method descends into a subfolder
		// only if the filter accepts it too.
		File[] files = currentDirectory.listFiles(fileFilter);

		for (int i = 0; i < files.length; i++) {
			if (files[i].isDirectory()) {
				addFolderFiles(rootDirectory, files[i], fileFilter);
			} else {
				// Example: root /data/in and file /data/in/sub/a.txt leave /sub/a.txt. Backslashes
				// become slashes on Windows, and substring(1) drops the leading separator, giving
				// sub/a.txt.
				String path = StringUtils.remove(files[i].getAbsolutePath(), rootDirectory.getAbsolutePath());
				path = StringUtils.replace(path, File.separator, "/");
				path = path.substring(1);
				addEntry(new NamedEntry(path, new FileSystemResource(files[i])));
			}
		}
	}

	@Override
	public void compressTo(OutputStream outputStream) {

		InputStream inputStream;
		ArchiveOutputStream archiveOutputStream = null;
		try {
			archiveOutputStream = getArchiveOutputStream(outputStream);

			for (NamedEntry entry : entries) {

				// The header must be written before the entry's bytes and closed after them, once
				// per entry.
				archiveOutputStream.putArchiveEntry(getArchiveEntry(entry));

				// Sources are opened one at a time and closed even if the copy fails.
				inputStream = entry.getInputStreamSource().getInputStream();

				try {
					IOUtils.copy(inputStream, archiveOutputStream);
				} finally {
					IOUtils.closeQuietly(inputStream);
				}

				archiveOutputStream.closeArchiveEntry();
			}

		} catch (IOException e) {
			throw new IntegrationException(e);

		} finally {
			if (archiveOutputStream != null) {
				try {
					// Closing the archive stream finishes the archive format and also closes the
					// caller's stream.
					archiveOutputStream.close();
				} catch (IOException e) {
					throw new IntegrationException(e);
				}
			}

		}
	}

	@Override
	public void compressTo(File outputFile) {
		BufferedOutputStream bos = null;
		try {
			// openOutputStream creates missing parent folders and truncates an existing file.
			bos = new BufferedOutputStream(FileUtils.openOutputStream(outputFile));
			compressTo(bos);
		} catch (IOException e) {
			throw new IntegrationException(e);
		} finally {
			// Covers the failure paths; on success the stream was already closed through the
			// archive stream.
			IOUtils.closeQuietly(bos);
		}
	}

	@Override
	public void compressTo(String outputFile) {
		compressTo(new File(outputFile));
	}

	public abstract ArchiveEntry getArchiveEntry(NamedEntry namedEntry);

	public abstract ArchiveOutputStream getArchiveOutputStream(OutputStream outputStream);

	/**
	 * Every add method ends here.
	 */
	protected void addEntry(NamedEntry namedInputStreamEntry) {
		entries.add(namedInputStreamEntry);
	}

}
