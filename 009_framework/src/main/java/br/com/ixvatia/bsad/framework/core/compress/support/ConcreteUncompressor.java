/*
 * Extracts an archive into a given folder, or into a new folder under the system temp directory
 * when no folder is given; the format comes from the file name's extension. Every overload funnels
 * into the five-argument method. That method reads entries one by one and rejects any whose path
 * would land outside the target folder. It then applies the optional include/exclude filter and
 * creates folders or writes files. In a temp folder, everything created is registered for deletion
 * at exit, parents before children.
 */
package br.com.ixvatia.bsad.framework.core.compress.support;

import br.com.ixvatia.bsad.framework.core.compress.Uncompressor;
import br.com.ixvatia.bsad.framework.core.exception.IntegrationException;
import br.com.ixvatia.bsad.framework.core.io.support.AntPathMatcherFileFilter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.compress.archivers.ArchiveEntry;
import org.apache.commons.compress.archivers.ArchiveInputStream;
import org.apache.commons.compress.archivers.ArchiveStreamFactory;
import org.apache.commons.io.FileUtils;
import org.apache.commons.io.FilenameUtils;
import org.apache.commons.io.IOUtils;

/**
 * Descompressor de arquivos de vários tipos e formatos.
 * 
 */
public class ConcreteUncompressor implements Uncompressor {

	@Override
	public File uncompress(String fileName, String[] includes, String[] excludes) {
		return uncompress(new File(fileName), includes, excludes);
	}

	@Override
	public File uncompress(String fileName, String destDir, String[] includes, String[] excludes) {
		return uncompress(new File(fileName), new File(destDir), includes, excludes);
	}

	@Override
	public File uncompress(File fileName, String[] includes, String[] excludes) {
		// This stream is closed in the five-argument method, through the archive stream when one
		// is created.
		return uncompress(fileName.getName(), openInputStream(fileName), null, includes, excludes);
	}

	private InputStream openInputStream(File fileName) {

		try {
			return FileUtils.openInputStream(fileName);
		} catch (IOException e) {
			throw new IntegrationException("Erro ao abrir o InputStream do arquivo '" + fileName + ".", e);
		}
	}

	@Override
	public File uncompress(File fileName, File destDir, String[] includes, String[] excludes) {
		return uncompress(fileName.getName(), openInputStream(fileName), destDir, includes, excludes);
	}

	@Override
	public File uncompress(String fileName, InputStream inputStream, String[] includes, String[] excludes) {
		return uncompress(fileName, inputStream, null, includes, excludes);
	}

	@Override
	public File uncompress(String fileName, InputStream inputStream, File destDir, String[] includes,
			String[] excludes) {

		ArchiveInputStream archiveInputStream = null;
		File folder = null;
		FileOutputStream fileOutputStream = null;

		// A null destination selects a temp folder and turns on deletion at exit for everything
		// created there.
		boolean isTmp = destDir == null;
		ArchiveEntry archiveEntry = null;
		try {

			archiveInputStream = new ArchiveStreamFactory().createArchiveInputStream(
					getArchiverStreamType(fileName), inputStream);

			if (isTmp) {

				// Example: data.zip becomes bsad_temp_data_ followed by the current milliseconds.
				folder = createTempFolder("bsad_temp_" + FilenameUtils.removeExtension(FilenameUtils.normalize(fileName)));
			} else {
				folder = destDir;

				if (!folder.exists()) {
					destDir.mkdirs();
				}

			}

			// The filter is built on the destination folder, so each entry is tested as the File
			// it would become there.
			AntPathMatcherFileFilter fileFilter = new AntPathMatcherFileFilter(folder);

			if (includes != null) {
				fileFilter.setIncludes(includes);
			}

			if (excludes != null) {
				fileFilter.setExcludes(excludes);
				// When only excludes are given, everything is included, so the excludes alone
				// decide.
				if (includes == null) {
					fileFilter.setIncludes(new String[] { "**/*" });
				}
			}

			while ((archiveEntry = archiveInputStream.getNextEntry()) != null) {
				String fullDirectoryPath = FilenameUtils.concat(folder.getPath(), archiveEntry.getName());
				// concat returns null when the name climbs above the folder, as ../x does.
				if (fullDirectoryPath == null) {
					throw new IOException("Entrada fora do diretório de destino: " + archiveEntry.getName());
				}
				File file = new File(fullDirectoryPath);
				// This check runs before the filter, so an entry outside the folder aborts the
				// extraction even if the filter would exclude it.
				ensureInsideFolder(folder, file, archiveEntry.getName());

				if (includes != null || excludes != null) {
					if (!fileFilter.accept(file)) {
						continue;
					}
				}

				if (archiveEntry.isDirectory()) {
					createTempDirectoryPaths(file, isTmp);
				} else {
					fileOutputStream = createFileStream(folder, archiveEntry.getName(), isTmp);

					// The archive stream returns only the current entry's bytes, so this copy
					// stops at the end of the entry.
					IOUtils.copy(archiveInputStream, fileOutputStream);
					IOUtils.closeQuietly(fileOutputStream);
				}
			}

		} catch (Exception e) {
			// Any failure aborts the whole extraction; files already written are not removed here.
			throw new IntegrationException("Erro ao descompactar o arquivo '" + fileName + "'.", e);

		} finally {
			IOUtils.closeQuietly(fileOutputStream);
			if (archiveInputStream != null) {
				try {
					// Closing the archive stream also closes the wrapped input; when no archive
					// stream was created, the input is closed directly.
					archiveInputStream.close();
				} catch (IOException e) {
					throw new IntegrationException("Erro ao descompactar o arquivo '" + fileName + "'.", e);
				}
			} else {
				IOUtils.closeQuietly(inputStream);
			}
		}

		return folder;
	}

	private static void ensureInsideFolder(File folder, File file, String entryName) throws IOException {
		String basePath = folder.getCanonicalPath();
		String targetPath = file.getCanonicalPath();
		// Adding the separator keeps a sibling such as /tmp/out2 from passing for base /tmp/out.
		String basePrefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
		if (!targetPath.equals(basePath) && !targetPath.startsWith(basePrefix)) {
			throw new IOException("Entrada fora do diretório de destino: " + entryName);
		}
	}

	private static String getArchiverStreamType(String fileName) {
		// Example: Report.ZIP gives zip, the format name passed to ArchiveStreamFactory.
		return FilenameUtils.getExtension(fileName).toLowerCase();
	}

	private static File createTempFolder(String folderName) {
		String tmpDir = System.getProperty("java.io.tmpdir");

		File folder = new File(tmpDir, folderName + "_" + System.currentTimeMillis());
		// The folder is registered before anything inside it, and the JVM deletes in reverse order
		// of registration, so its contents go first.
		folder.deleteOnExit();
		folder.mkdirs();

		return folder;
	}

	private static FileOutputStream createFileStream(File folder, String fileName, boolean isTmp) throws IOException {
		String fullFileName = FilenameUtils.concat(folder.getPath(), fileName);

		File file = new File(fullFileName);

		if (isTmp) {
			createTempParentPaths(file);
			file.deleteOnExit();
		}

		// touch creates the file and any missing parents, so extraction outside a temp folder also
		// gets its folders.
		FileUtils.touch(file);
		return FileUtils.openOutputStream(file);

	}

	private static void createTempParentPaths(File file) {
		File parentFile = file;
		List<File> createTempFolders = new ArrayList<>();

		// Walks up to the first existing ancestor, putting each missing one at the front so the
		// list runs outermost first. Example: for base /tmp/x and entry a/b/c.txt, the list holds
		// /tmp/x/a, then /tmp/x/a/b.
		while ((parentFile = parentFile.getParentFile()) != null) {
			if (!parentFile.exists()) {
				createTempFolders.add(0, parentFile);
				continue;
			}
			break;
		}

		for (File createTempFolder : createTempFolders) {

			createTempFolder.deleteOnExit();
			// mkdir is enough here because each parent was created in the step before.
			createTempFolder.mkdir();
		}
	}

	private static void createTempDirectoryPaths(File file, boolean isTemp) {
		File parentFile = file;
		List<File> createTempFolders = new ArrayList<>();

		// The entry's own folder is included as the innermost item.
		createTempFolders.add(0, file);

		while ((parentFile = parentFile.getParentFile()) != null) {
			if (!parentFile.exists()) {
				createTempFolders.add(0, parentFile);
				continue;
			}
			break;
		}

		for (File createTempFolder : createTempFolders) {

			if (isTemp) {
				createTempFolder.deleteOnExit();
			}
			createTempFolder.mkdir();
		}
	}

}
