package br.com.ixvatia.bsad.component.zip;

import br.com.ixvatia.bsad.exception.IntegrationException;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.apache.log4j.Logger;

/**
 * Responsável por realizar operações de compactação de arquivos, 
 * conforme o padrão ZIP.
 * 
 */
public class Zip {
    
    private static Logger logger = Logger.getLogger(Zip.class);

    /**
     * Tamanho padrão para a utilização de buffer de gravação de dados (leitura/escrita de dados).
     */
    private static final int BUFFER = 2048;
    
    /**
     * Nenhuma compactação é aplicada. Método a ser utilizado quando se deseja <i>empacotar</i>
     * arquivos (sem compactar).
     */
    public static final int STORED = 0;
    
    /**
     * Compactação dos arquivos utilizando o algoritmo <i>deflate</i>.
     */
    public static final int DEFLATED = 8;
    
    /**
     * Método de compactação a ser aplicado na criação de um arquivo ZIP.
     */
    private int method = DEFLATED;
    
    /**
     * Lista de dados (arquivos) a serem compactados.
     */
    private ArrayList files = new ArrayList();
    
    /**
     * Dados (<i>bytecode</i>) a serem compactados.
     */
    private ArrayList memoryFiles = new ArrayList();
    
    /**
     * <p>Obtém o método de compactação do arquivo ZIP.</p>
     * 
     * <p>Valores aceitáveis:</p>
     * 
     * <ul>
     *  <li>Zip.DEFLATED</li>
     *  <li>Zip.STORED</li>
     * </ul>
     * 
     * @return int - {@link Zip#DEFLATED}, se será realizada compactação dos arquivos utilizando
     *               o algoritmo <i>deflate</i> (default) - 
     *               {@link Zip#STORED}, caso nenhum tipo de compactação seja realizada.
     */
    public int getMethod() {
        return this.method;
    }
    
    /**
     * <p>Seta o método de compactação do arquivo ZIP.</p>
     * 
     * <p>Valores aceitáveis:</p>
     * 
     * <ul>
     *  <li>Zip.DEFLATED</li>
     *  <li>Zip.STORED</li>
     * </ul>
     * 
     * @param pMethod int {@link Zip#DEFLATED} - caso seja realizada compactação dos arquivos utilizando
     *                                           o algoritmo <i>deflate</i> (default) - 
     *                                           {@link Zip#STORED} - caso nenhum tipo de compactação seja
     *                                           realizada.
     */
    public void setMethod(int pMethod) {
        // No check is made here. The value reaches ZipOutputStream.setMethod only when compress
        // runs, and that call rejects anything but STORED and DEFLATED, which surfaces as an
        // IntegrationException.
        this.method = pMethod;
    }
    
    /**
     * Adiciona o conjunto de dados (bytes) a serem compactados. 
     * 
     * @param fileName String - Nome do "arquivo".
     * @param pData byte[] - Dados do arquivo.
     */
    public void addFile(String fileName, byte[] pData) {
        // The array is kept by reference and read only when compress runs. Changes made to it
        // before then end up in the archive.
        this.memoryFiles.add(new ByteArray(fileName, pData));
    }
    
    /**
     * Adiciona um arquivo que será incluído na compactação.
     * 
     * @param file "Caminho" completo do arquivo que será considerado na compactação.
     */
    public void addFile(String file) {
        this.addFile(new File(file));
    }
    
    /**
     * Adiciona um arquivo, que será incluído na compactação.
     * 
     * @param file Arquivo que será considerado na compactação.
     */
    public void addFile(File file) {
        // A file added on its own gets an empty directory, so its entry name is just the file
        // name. Two such files with the same name in different folders collide, and
        // ZipOutputStream rejects the second as a duplicate entry.
        FileData fileData = new FileData(file);
        this.files.add(fileData);
    }
    
    /**
     * <p>
     * Adiciona um determinado diretório (com seus arquivos) que deverão ser 
     * considerados na compactação. Apenas os arquivos contidos diretamente nesse 
     * diretório serão compactados (não serão considerados arquivos em sub-diretórios). 
     * </p>
     * 
     * @param directory "Caminho" completo do diretório com os arquivos que deverão ser
     * considerados na compactação. 
     */
    public void addDirectory(String directory) {
        this.addDirectory(directory, false);
    }
    
    /**
     * <p>
     * Adiciona um determinado diretório (com seus arquivos) que deverão ser 
     * considerados na compactação. Caso deseje que sejam considerados também os
     * arquivos existentes nos sub-diretórios que estejam contidos no diretório, informar 
     * <b>true</b> no segundo parâmetro.
     * </p>
     * 
     * @param directory "Caminho" completo do diretório com os arquivos que deverão ser
     * considerados na compactação.
     * @param subDirectories True se os arquivos dentro de sub-diretórios serão
     * considerados na compactação. False indica que apenas os arquivos contidos
     * diretamente no diretório <b>directory</b> serão considerados na compactação.
     */
    public void addDirectory(String directory, boolean subDirectories) {
        // directoryList works as a queue walked by pos. Directories are visited breadth-first, and
        // the loop ends when no queued directory remains.
        List directoryList = new ArrayList();
        
        File rootDirectory = new File(directory);
        directoryList.add(rootDirectory);
        File file;
        
        int pos = 0;
        do {
            File currentDir = (File) directoryList.get(pos++);
            String[] list = currentDir.list();
            
            for (int i = 0; i < list.length; i++) {
                file = new File(new StringBuffer(currentDir.getPath()).append(System.getProperty("file.separator")).append(list[i]).toString());
                
                // Directories are only queued, never written as entries. With subDirectories false
                // they are skipped entirely, and empty directories never appear in the archive.
                if (file.isDirectory()) {
                    if (subDirectories){
                        directoryList.add(file);
                    }
                } else {
                    // The entry directory is the current directory relative to the root. For root
                    // /t/dados2 and current /t/dados2/sub_dir_dados1 this gives "/sub_dir_dados1",
                    // which becomes "sub_dir_dados1" once the leading separator is dropped. Files
                    // in the root itself get "".
                    String path = currentDir.getPath().substring(rootDirectory.getPath().length());
                    
                    if (path.length() > 0 && path.substring(0, 1).equals(System.getProperty("file.separator"))) {
                        path = path.substring(1, path.length());
                    }
                    
                    FileData fileData = new FileData(file, path);
                    this.files.add(fileData);
                }
            }
        } while (pos < directoryList.size());
    }
    
    /**
     * Realiza a compactação dos arquivos e armazena o resultado gerado em disco.
     * 
     * @param zipName String - Nome do arquivo ZIP (incluindo o "caminho" completo).
     * 
     * @throws IntegrationException
     */
    public void compress(String zipName) throws IntegrationException {
        FileOutputStream fileOutputStream = null;
        ZipOutputStream zipOutputStream = null;
        
        try {
            fileOutputStream = new FileOutputStream(new File(zipName));
            zipOutputStream = new ZipOutputStream(new BufferedOutputStream(fileOutputStream));
            zipOutputStream.setMethod(this.method);
            
            this.compress(zipOutputStream);
            zipOutputStream.close();
        }catch(Exception e) {
            logger.fatal(e);
            throw new IntegrationException(e);
        } finally {
            // Closing the ZipOutputStream finishes the archive and also closes the buffered and
            // file streams beneath it.
            this.close(zipOutputStream);
        }
    }
    
    /**
     * Realiza a compactação dos arquivos e armazena o resultado gerado
     * no objeto De/Para java.io.ByteArrayOutputStream.
     * 
     * @return ByteArrayOutputStream - Resultado da compactação.
     * 
     * @throws IntegrationException
     */
    public ByteArrayOutputStream compress() throws IntegrationException {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        ZipOutputStream zipOutputStream = null;
        
        try {
            zipOutputStream = new ZipOutputStream(outputStream);
            zipOutputStream.setMethod(this.method);
            
            this.compress(zipOutputStream);
        }catch(Exception e) {
            logger.fatal(e);
            throw new IntegrationException(e);
        } finally  {
            this.close(zipOutputStream);
        }
        
        // The archive is complete only after the close in the finally block writes the central
        // directory. That is why outputStream is returned after that close.
        return outputStream;
    }
    
    /**
     * Realiza a compactação dos arquivos.
     * 
     * @param zipOutputStream ZipOutputStream - Referência para o objeto onde o resultado do processo
     * de compactação será armazenado.
     * @throws IOException
     */
    private void compress(ZipOutputStream zipOutputStream) throws IOException {
        FileData fileData;
        // Disk files are written first and in-memory data after, each group in the order it was
        // added.
        Iterator iter = this.files.iterator();
        
        while (iter.hasNext()) {
            fileData = (FileData)iter.next();
            this.compressFile(fileData, zipOutputStream);
        }
        
        ByteArray byteArray;
        Iterator iter2 = this.memoryFiles.iterator();
        
        while (iter2.hasNext()) {
            byteArray = (ByteArray)iter2.next();
            ZipEntry entry = new ZipEntry(byteArray.getFileName());
            if (this.method == STORED) {
                this.setStoredEntry(entry, byteArray.getData());
            }
            // putNextEntry closes the previous entry, so no closeEntry is needed between entries.
            // The final close ends the last one.
            zipOutputStream.putNextEntry(entry);
            zipOutputStream.write(byteArray.getData());
        }
    }

    /**
     * Adiciona um arquivo ao processo de compactação.
     * 
     * @param fileData FileData
     * @param outputZipFile ZipOutputStream
     * 
     * @throws IOException
     */
    private void compressFile(FileData fileData, ZipOutputStream outputZipFile) throws IOException {
        FileInputStream fis = null;
        BufferedInputStream bis = null;
        
        int count;
        byte[] data;
        
        try {
            File file = fileData.getFile();
            fis = new FileInputStream(file);
            bis = new BufferedInputStream(fis, BUFFER);

            // The entry name is directory, separator and file name, e.g. "sub_dir_dados1" plus
            // "arquivo5.properties". The separator is always '/', as the ZIP format requires,
            // whatever the platform that runs compress.
            String path = fileData.getFileDirectory().length() > 0 ? new StringBuffer().append(fileData.getFileDirectory().replace(File.separatorChar, '/')).append('/').toString() : "";
            ZipEntry  entry = new ZipEntry(new StringBuffer(path).append(file.getName()).toString());  
            if (this.method == STORED) {
                this.setStoredEntry(entry, java.nio.file.Files.readAllBytes(file.toPath()));
            }
            
            outputZipFile.putNextEntry(entry);
            data = new byte[BUFFER];
            
            while ((count = bis.read(data, 0, BUFFER)) != -1) {
                outputZipFile.write(data, 0, count);
            }
        } finally {
            // Only the input is closed here. The entry stays open until the next putNextEntry or
            // the final close.
            this.close(bis);
        }
    }

    /**
     * Sem compactação (STORED) a entrada precisa do tamanho e do CRC-32 antes de ser gravada.
     */
    private void setStoredEntry(ZipEntry entry, byte[] pData) {
        CRC32 crc = new CRC32();
        crc.update(pData);
        entry.setSize(pData.length);
        entry.setCrc(crc.getValue());
    }

    /**
     * Close failures are logged and swallowed, so a failing close in a finally block cannot
     * replace an exception already thrown by compression.
     */
    private void close(OutputStream outputStream) {
        try {
            if (outputStream != null) {
                outputStream.close();
            }
        } catch(IOException ioe) {
            logger.warn(ioe);
        }
    }

    private void close(InputStream inputStream) {
        try {
            if (inputStream != null) {
                inputStream.close();
            }
        } catch(IOException ioe) {
            logger.warn(ioe);
        }
    }
    
    /**
     * Dados referentes a um arquivo que deverá ser incluído na compactação.
     */
    private class FileData {
        
        /**
         * Sub-diretórios do arquivo. 
         */
        private final String fileDirectory;
        
        /**
         * Arquivo.
         */
        private final File file;
        
        public FileData(File pFile) {
            this(pFile, "");
        }
        
        /**
         * pFileDirectory is the path inside the archive relative to the added root, with no
         * leading or trailing separator.
         */
        public FileData(File pFile, String pFileDirectory) {
            this.fileDirectory = pFileDirectory;
            this.file = pFile;
        }
        
        public File getFile() {
            return file;
        }
        
        public String getFileDirectory() {
            return fileDirectory;
        }
    }
    
    /**
     * Conjunto de dados em forma de bytes que deverão ser compactados. 
     */
    private class ByteArray {
        
        /**
         * String - Nome do "arquivo".
         */
        private final String fileName;
        
        /**
         * Dados do arquivo.
         */
        private final byte[] data;
        
        public ByteArray(String pFileName, byte[] pData) {
            this.fileName = pFileName;
            this.data = pData;
        }
        
        public byte[] getData() {
            return data;
        }
        
        public String getFileName() {
            return fileName;
        }
    }
    
}
