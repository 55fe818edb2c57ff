package br.com.ixvatia.bsad.component.zip;

import br.com.ixvatia.bsad.exception.IntegrationException;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.apache.log4j.Logger;

/**
 * Responsável por realizar operações de descompactação de arquivos ZIP.
 */
public class UnZip {
    
    private static Logger logger = Logger.getLogger(Zip.class);
    
    private static final int BUFFER = 2048;
    
    /**
     * Each constructor sets exactly one of zipFileInputStream and zipFile. decompress picks its
     * source by testing this field for null.
     */
    private final InputStream zipFileInputStream;
    
    private final File zipFile;
    
    /**
     * Construtor de UnZip. Utilizar este contrutor quando estiver tentando 
     * extrair o conteúdo de um arquivo ZIP em disco.
     * 
     * @param pZipFile {@code String}
     */
    public UnZip(String pZipFile) {
        this(new File(pZipFile));
    }
    
    /**
     * Construtor de UnZip. Utilizar este contrutor quando estiver tentando 
     * extrair o conteúdo de um arquivo ZIP em disco.
     * 
     * @param pZipFile {@code File}
     */
    public UnZip(File pZipFile) {
        this.zipFile = pZipFile;
        this.zipFileInputStream = null;
    }
    
    /**
     * Construtor de UnZip. Utilizar este contrutor quando estiver trabalhando com 
     * o <i>bytecode</i> de um arquivo ZIP.
     * 
     * @param pZipFileInputStream {@code InputStream}
     */
    public UnZip(InputStream pZipFileInputStream) {
        // A stream passed here stays owned by the caller. decompress never closes it, so the
        // caller must.
        this.zipFile = null;
        this.zipFileInputStream = pZipFileInputStream;
    }
    
    /**
     * Construtor de UnZip. Utilizar este contrutor quando estiver trabalhando com 
     * o <i>bytecode</i> de um arquivo ZIP.
     * 
     * @param pZipFile {@code byte[]}
     */
    public UnZip(byte[] pZipFile) {
        this.zipFile = null;
        this.zipFileInputStream = new ByteArrayInputStream(pZipFile);
    }
    
    /**
     * Realiza a descompactação do arquivo ZIP.
     * 
     * @param destinationDir {@code String}
     * @throws IntegrationException 
     */
    public void decompress(String destinationDir) throws IntegrationException {
        ZipInputStream zipInputStream = null;
        InputStream inputStream = null;
        ZipEntry entry;
        
        try {
            if (zipFileInputStream == null) {
                inputStream = new FileInputStream(zipFile);
            } else {
                inputStream = zipFileInputStream;
            }
            
            zipInputStream = new ZipInputStream(new BufferedInputStream(inputStream));
            
            while ((entry = zipInputStream.getNextEntry()) != null) {
                decompressFile(entry, zipInputStream, destinationDir);
            }
        } catch (Exception e) {
            logger.fatal(e);
            throw new IntegrationException(e);
        } finally {
            try {
                // Only the stream opened here from zipFile is closed. A stream supplied by the
                // caller, including the one wrapping a byte array, is left open.
                if (zipFileInputStream == null) {
                    zipInputStream.close();
                }
            } catch (Exception e){
                logger.warn(e);
            }
        }
    }
    
    private void decompressFile(ZipEntry entry, ZipInputStream zipInputStream, String destinationDir) throws IOException {
        int count;
        byte[] data;
        BufferedOutputStream bos = null;
        FileOutputStream fos = null;
        
        try{
            data = new byte[BUFFER];
            String baseDir = new StringBuffer().append(destinationDir).append(System.getProperty("file.separator")).toString();
            File file = new File(new StringBuffer().append(baseDir).append(entry.getName()).toString());
            
            // Canonical paths resolve "..", "." and links. An entry named "../x" therefore
            // resolves outside baseDir and is rejected before any file is written.
            String basePath = new File(baseDir).getCanonicalPath();
            // The trailing separator stops a sibling such as /tmp/outer/x from passing a prefix
            // test against /tmp/out.
            if (!basePath.endsWith(File.separator)) {
                basePath = basePath + File.separator;
            }
            if (!file.getCanonicalPath().startsWith(basePath)) {
                throw new IOException("Entrada fora do diretório de destino: " + entry.getName());
            }
            
            File path = entry.isDirectory() ? file : file.getParentFile();
        
            // Parent directories implied by the entry name are created on demand, so the archive
            // need not hold separate directory entries. A directory entry ("dir/") only creates
            // its directory.
            if (!path.exists()) {
                path.mkdirs();
            }
            if (entry.isDirectory()) {
                return;
            }
            
            fos = new FileOutputStream(file);
            bos = new BufferedOutputStream(fos, BUFFER);

            // ZipInputStream.read returns -1 at the end of the current entry, not at the end of
            // the archive, so this loop copies exactly one entry.
            while ((count = zipInputStream.read(data, 0, BUFFER)) != -1) {
                bos.write(data, 0, count);
            }

            bos.flush();
        } finally{
            try {
                if (bos != null) bos.close();
            } catch (Exception e) {
                logger.warn(e);
            }
        }
    }

}
