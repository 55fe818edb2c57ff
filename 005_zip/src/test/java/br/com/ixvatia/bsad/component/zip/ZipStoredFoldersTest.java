/*
 * Builds a STORED, uncompressed archive from a folder tree plus one in-memory entry, writes it
 * both to a file and to a byte stream, and extracts each copy with UnZip. A second test extracts
 * an archive that holds explicit directory entries. The TemporaryFolder rule gives every test
 * fresh folders and removes them afterwards.
 */
package br.com.ixvatia.bsad.component.zip;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * STORED archives with folders, on disk and in memory, and archives holding directory entries.
 */
public class ZipStoredFoldersTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private static final byte[] DADOS = "conteudo do arquivo".getBytes();

	private static String read(File file) throws Exception {
		return new String(Files.readAllBytes(file.toPath()));
	}

	@Test
	public void storedOnDiskAndInMemory() throws Exception {
		File origem = tmp.newFolder("origem");
		// A two-level subfolder checks that relative paths survive compressing and extracting.
		new File(origem, "sub/interno").mkdirs();
		Files.write(new File(origem, "a.txt").toPath(), DADOS);
		Files.write(new File(origem, "sub/interno/b.txt").toPath(), DADOS);

		Zip zip = new Zip();
		zip.setMethod(Zip.STORED);
		// Entry names are relative to the folder: a.txt later lands directly in the target, not
		// under origem.
		zip.addDirectory(origem.getPath(), true);
		zip.addFile("memoria.txt", DADOS);
		String arquivo = new File(tmp.getRoot(), "stored.zip").getPath();
		zip.compress(arquivo);

		ZipInputStream in = new ZipInputStream(Files.newInputStream(new File(arquivo).toPath()));
		for (ZipEntry e; (e = in.getNextEntry()) != null;) {
			// Every entry, the nested ones and the in-memory one alike, must use STORED.
			assertEquals(e.getName(), ZipEntry.STORED, e.getMethod());
		}
		in.close();

		File destino = tmp.newFolder("disco");
		new UnZip(arquivo).decompress(destino.getPath());
		assertEquals("conteudo do arquivo", read(new File(destino, "a.txt")));
		assertEquals("conteudo do arquivo", read(new File(destino, "sub/interno/b.txt")));
		assertEquals("conteudo do arquivo", read(new File(destino, "memoria.txt")));

		destino = tmp.newFolder("memoria");
		// compress without a path returns the same archive in memory, and UnZip accepts its bytes
		// directly.
		new UnZip(zip.compress().toByteArray()).decompress(destino.getPath());
		assertEquals("conteudo do arquivo", read(new File(destino, "sub/interno/b.txt")));
	}

	@Test
	public void unzipsDirectoryEntries() throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		ZipOutputStream out = new ZipOutputStream(bytes);
		// Names ending in / are directory entries. vazia/ has no file under it, so it must be
		// created as an empty folder.
		out.putNextEntry(new ZipEntry("pasta/"));
		out.putNextEntry(new ZipEntry("pasta/a.txt"));
		out.write(DADOS);
		out.putNextEntry(new ZipEntry("vazia/"));
		out.close();

		File destino = tmp.newFolder("destino");
		new UnZip(bytes.toByteArray()).decompress(destino.getPath());
		assertEquals("conteudo do arquivo", read(new File(destino, "pasta/a.txt")));
		assertTrue(new File(destino, "vazia").isDirectory());
	}
}
