/*
 * Round-trip tests for Zip and UnZip. Before each test, six files holding FILE_DATA are written
 * under a data folder in the system temp directory. Each test builds the same Zip from two single
 * files, one folder walked with its subfolders and one in-memory entry. It writes the archive to
 * disk or to memory, extracts it into the extraction folder and checks every file byte for byte.
 * The four tests differ only in the output and the UnZip constructor they use, and tearDown
 * deletes files before their folders.
 */
package br.com.ixvatia.bsad.component.zip;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;

import junit.framework.TestCase;

/**
 * Teste do componente de compactação (zip).
 * 
 */
public class ZipUnZipTest extends TestCase {
    
    private static final String FILE_DATA = "Dados para execução de teste no componente de compactação";
    
    private static final String DATA_TEMP_DIR = new StringBuffer("bsad_zip_test_data").append(System.getProperty("file.separator")).toString();

    private static final String ARQUIVO_MEMORIA = "arquivo_gerado_em_memoria.txt";
    
    private static final int BUFFER = 2048;
    
    /**
     * The first segment, dados1 or dados2, is only the source folder, and getZip adds files so
     * that it never reaches the archive. The rest of each path is the entry name expected after
     * extraction, e.g. "dados2/sub_dir_dados1/arquivo5.properties" becomes
     * "sub_dir_dados1/arquivo5.properties".
     */
    private static final String[] ARQUIVOS =
        new String[] { "dados1/arquivo1.txt", "dados1/arquivo2.cfg", "dados2/arquivo3.txt", "dados2/arquivo4.ini", "dados2/sub_dir_dados1/arquivo5.properties", "dados2/sub_dir_dados1/sub_dir_dados2/arquivo6.config" };
    
    private static final String ZIP_TEMP_DIR = new StringBuffer("bsad_zip_test_file").append(System.getProperty("file.separator")).toString();
    
    /**
     * The archive is written inside the extraction folder itself, so both share one directory and
     * clearData must delete the archive before that directory.
     */
    private static final String ZIP_FILE = new StringBuffer(ZIP_TEMP_DIR).append("bsad_test.zip").toString();
    
    private String tempDir;
    
    /**
     * tempDir is used as a plain prefix: java.io.tmpdir followed by one separator, so every path
     * of this test lands inside the temp folder.
     */
    public ZipUnZipTest() {
        this.tempDir = new StringBuffer(new File(System.getProperty("java.io.tmpdir")).getPath()).append(File.separator).toString();
    }

    /**
     * generateData runs before each test, so each test starts from freshly written source files
     * and an existing extraction folder.
     */
    protected void setUp() throws Exception {
        super.setUp();
        this.generateData();
    }
    
    protected void tearDown() throws Exception {
        super.tearDown();
        this.clearData();
    }
    
    public void testCriacaoZipEmDisco1() throws Exception {
        Zip zip = getZip();
        zip.compress(new StringBuffer(tempDir).append(ZIP_FILE).toString());
        
        assertTrue("Arquivo " + ZIP_FILE + " não encontrado", new File(new StringBuffer(tempDir).append(ZIP_FILE).toString()).exists());
        UnZip unZip = new UnZip(new StringBuffer(tempDir).append(ZIP_FILE).toString());
        unZip.decompress(new StringBuffer(tempDir).append(ZIP_TEMP_DIR).toString());
        
        verificarExistenciaIntegridadeArquivos();
    }
    
    public void testCriacaoZipEmDisco2() throws Exception {
        Zip zip = getZip();
        zip.compress(new StringBuffer(tempDir).append(ZIP_FILE).toString());
        
        assertTrue("Arquivo " + ZIP_FILE + " não encontrado", new File(new StringBuffer(tempDir).append(ZIP_FILE).toString()).exists());
        UnZip unZip = new UnZip(new File(new StringBuffer(tempDir).append(ZIP_FILE).toString()));
        unZip.decompress(new StringBuffer(tempDir).append(ZIP_TEMP_DIR).toString());
        
        verificarExistenciaIntegridadeArquivos();
    }
    
    public void testCriacaoZipEmDisco3() throws Exception {
        Zip zip = getZip();
        zip.compress(new StringBuffer(tempDir).append(ZIP_FILE).toString());
        
        assertTrue("Arquivo " + ZIP_FILE + " não encontrado", new File(new StringBuffer(tempDir).append(ZIP_FILE).toString()).exists());

        // When UnZip is built from a stream, decompress leaves that stream open, so the test
        // closes it here.
        InputStream zipFile = new FileInputStream(new StringBuffer(tempDir).append(ZIP_FILE).toString());
        try {
            UnZip unZip = new UnZip(zipFile);
            unZip.decompress(new StringBuffer(tempDir).append(ZIP_TEMP_DIR).toString());
        } finally {
            close(zipFile);
        }
        
        verificarExistenciaIntegridadeArquivos();
    }
    
    public void testCriacaoZipEmMemoria() throws Exception {
        Zip zip = getZip();
        // compress() closes the ZipOutputStream in its finally, which finishes the archive, so the
        // returned bytes are complete before toByteArray.
        ByteArrayOutputStream zipFile = zip.compress();
        
        UnZip unZip = new UnZip(zipFile.toByteArray());
        unZip.decompress(new StringBuffer(tempDir).append(ZIP_TEMP_DIR).toString());
        
        verificarExistenciaIntegridadeArquivos();
    }
    
    private Zip getZip() {
        Zip zip = new Zip();
        zip.addFile(new StringBuffer(tempDir).append(DATA_TEMP_DIR).append(ARQUIVOS[0]).toString());
        zip.addFile(new File(new StringBuffer(tempDir).append(DATA_TEMP_DIR).append(ARQUIVOS[1]).toString()));
        // Passing the parent of arquivo3.txt adds the whole dados2 folder with subfolders. This
        // gives entries arquivo3.txt, arquivo4.ini, sub_dir_dados1/arquivo5.properties and
        // sub_dir_dados1/sub_dir_dados2/arquivo6.config.
        zip.addDirectory(new File(new StringBuffer(tempDir).append(DATA_TEMP_DIR).append(ARQUIVOS[2]).toString()).getParent(), true);
        // This entry goes through memoryFiles and lands at the root of the extraction folder.
        zip.addFile(ARQUIVO_MEMORIA, FILE_DATA.getBytes());
        return zip;
    }
    
    private void verificarExistenciaIntegridadeArquivos() throws IOException {
        for (int i = 0; i < ARQUIVOS.length; i++) {
            String filePath = ARQUIVOS[i];
            // Drops the source-folder segment: "dados1/arquivo1.txt" gives "/arquivo1.txt" and
            // then "arquivo1.txt". Every name here holds a '/', so the leading '/' is always
            // removed.
            filePath = filePath.substring(filePath.indexOf('/'));
            
            if (filePath.charAt(0) == '/') {
                filePath = filePath.substring(1);
            }
            
            File file = new File(new StringBuffer(tempDir).append(ZIP_TEMP_DIR).append(filePath).toString());
            
            assertTrue("Arquivo " + filePath + " não encontrado", file.exists());
            ByteArrayOutputStream baos = this.readFile(file);
            
            // Both sides use getBytes with the platform default charset, the same one generateData
            // used, so equality means the content passed through the archive unchanged.
            assertTrue("Arquivo " + filePath + " não está íntegro", Arrays.equals(baos.toByteArray(), FILE_DATA.getBytes()));
            this.close(baos);
        }
        
        ByteArrayOutputStream baos = this.readFile(new File(new StringBuffer(tempDir).append(ZIP_TEMP_DIR).append(ARQUIVO_MEMORIA).toString()));
        assertTrue(ARQUIVO_MEMORIA, Arrays.equals(baos.toByteArray(), FILE_DATA.getBytes()));
        this.close(baos);

    }
    
    private void generateData() throws IOException {
        OutputStream outputStream = null;

        for (int i = 0; i < ARQUIVOS.length; i++) {
            File file = new File(new StringBuffer(tempDir).append(DATA_TEMP_DIR).append(ARQUIVOS[i]).toString());
            // Creates dados1, dados2 and the nested sub_dir folders as needed.
            file.getParentFile().mkdirs();

            try {
                outputStream = new FileOutputStream(file);
                outputStream.write(FILE_DATA.getBytes());
            } finally {
                close(outputStream);
            }
        }
        
        new File(new StringBuffer(tempDir).append(ZIP_TEMP_DIR).toString()).mkdirs();
    }
    
    private void clearData() {
        // Reverse order removes deeper files first. File.delete fails on a folder that still holds
        // anything, so each parent goes only once emptied: sub_dir_dados2 after arquivo6,
        // sub_dir_dados1 after arquivo5, dados2 after arquivo3.
        for (int i = ARQUIVOS.length - 1; i >= 0; i--) {
            File file = new File(new StringBuffer(tempDir).append(DATA_TEMP_DIR).append(ARQUIVOS[i]).toString());
            file.delete();
            file.getParentFile().delete();
        }
        
        for (int i = ARQUIVOS.length - 1; i >= 0; i--) {
            String filePath = ARQUIVOS[i];
            filePath = filePath.substring(filePath.indexOf('/'));
            
            if (filePath.charAt(0) == '/') {
                filePath = filePath.substring(1);
            }
            
            // Here most parents are the extraction folder itself, which stays non-empty until the
            // archive and the in-memory file are deleted below.
            File file = new File(new StringBuffer(tempDir).append(ZIP_TEMP_DIR).append(filePath).toString());
            file.delete();
            file.getParentFile().delete();
        }
        
        new File(new StringBuffer(tempDir).append(ZIP_FILE).toString()).delete();
        new File(new StringBuffer(tempDir).append(ZIP_TEMP_DIR).append(ARQUIVO_MEMORIA).toString()).delete();
        // The two root folders come last, once their contents are gone.
        new File(new StringBuffer(tempDir).append(DATA_TEMP_DIR).toString()).delete();
        new File(new StringBuffer(tempDir).append(ZIP_TEMP_DIR).toString()).delete();
    }
    
    private void close(OutputStream outputStream) {
        try {
            if (outputStream != null) {
                outputStream.close();
            }
        } catch(IOException ignored) {}
    }
    
    private void close(InputStream inputStream) {
        try {
            if (inputStream != null) {
                inputStream.close();
            }
        } catch(IOException ignored){}
    }
    
    /**
     * Returns the whole file as bytes, copied in BUFFER-sized chunks. The input stream is closed
     * in finally after the return value is ready.
     */
    private ByteArrayOutputStream readFile(File file) throws IOException {
        BufferedInputStream bis = null;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        
        try {
            bis = new BufferedInputStream(new FileInputStream(file), ZipUnZipTest.BUFFER);
            int count;
            byte[] data = new byte[ZipUnZipTest.BUFFER];

            while ((count = bis.read(data, 0, ZipUnZipTest.BUFFER)) != -1) {
                baos.write(data, 0, count);
            }

            return baos;
        } finally {
            close(bis);
        }
    }
}
