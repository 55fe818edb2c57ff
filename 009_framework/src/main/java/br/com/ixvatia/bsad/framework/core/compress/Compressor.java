package br.com.ixvatia.bsad.framework.core.compress;

import java.io.File;
import java.io.OutputStream;

/**
 * Contrato para um compressor de arquivos de vários tipos e formatos.
 * 
 */
public interface Compressor {

	/**
	 * Adiciona o arquivo do conteúdo informado.
	 * 
	 * @param fileName
	 *            Arquivo a ser adicionado.
	 * @param content
	 *            Conteúdo do arquivo.
	 * 
	 * @return Compressor.
	 */
	public Compressor addFile(String fileName, byte[] content);

	/**
	 * Adiciona o arquivo.
	 * 
	 * @param file
	 *            Arquivo a ser adicionado.
	 * 
	 * @return Compressor.
	 */
	public Compressor addFile(File file);

	/**
	 * Adiciona o arquivo.
	 * 
	 * @param fileName
	 *            Nome do arquivo a ser adicionado.
	 * 
	 * @return Compressor.
	 */
	public Compressor addFile(String fileName);

	/**
	 * Adiciona todos os arquivos e sub-pastas de um diretório informado.
	 * 
	 * @param folder
	 *            Diretório com os arquivos que serão adicionados.
	 * @param includeSubFolders
	 *            Indica se os arquivos das subpastas devem ser adicionados.
	 * 
	 * @return Compressor.
	 */
	public Compressor addFolder(File folder, boolean includeSubFolders);

	/**
	 * Adiciona todos os arquivos e sub-pastas de um diretório informado.
	 * 
	 * @param folder
	 *            Diretório com os arquivos que serão adicionados.
	 * @param includeSubFolders
	 *            Indica se os arquivos das subpastas devem ser adicionados.
	 * 
	 * @return Compressor.
	 */
	public Compressor addFolder(String folder, boolean includeSubFolders);

	/**
	 * Adiciona todos os arquivos e sub-pastas de um diretório informado.
	 * 
	 * @param folder
	 *            Diretório com os arquivos que serão adicionados.
	 * 
	 * @return Compressor.
	 */
	public Compressor addFolder(File folder);

	/**
	 * Adiciona todos os arquivos e sub-pastas de um diretório informado.
	 * 
	 * @param folder
	 *            Diretório com os arquivos que serão adicionados.
	 * 
	 * @return Compressor.
	 */
	public Compressor addFolder(String folder);

	/**
	 * Adiciona os arquivos do diretório conforme os padrões de inclusão.
	 * 
	 * @param folder
	 *            Diretório com os arquivos que serão adicionados.
	 * @param includes
	 *            Lista de padrões a serem incluídos.
	 * 
	 * @return Compressor.
	 */
	public Compressor addFolder(File folder, String[] includes);

	/**
	 * Adiciona os arquivos do diretório conforme os padrões de inclusão e
	 * exclusão.
	 * 
	 * @param folder
	 *            Diretório com os arquivos que serão adicionados.
	 * @param includes
	 *            Lista de padrões a serem incluídos.
	 * @param excludes
	 *            Lista de padrões a serem excluídos.
	 * 
	 * @return Compressor.
	 */
	public Compressor addFolder(File folder, String[] includes, String[] excludes);

	/**
	 * Adiciona os arquivos do diretório conforme os padrões de inclusão.
	 * 
	 * @param folder
	 *            Diretório com os arquivos que serão adicionados.
	 * @param includes
	 *            Lista de padrões a serem incluídos.
	 * 
	 * @return Compressor.
	 */
	public Compressor addFolder(String folder, String[] includes);

	/**
	 * Adiciona os arquivos do diretório conforme os padrões de inclusão e
	 * exclusão.
	 * 
	 * @param folder
	 *            Diretório com os arquivos que serão adicionados.
	 * @param includes
	 *            Lista de padrões a serem incluídos.
	 * @param excludes
	 *            Lista de padrões a serem excluídos.
	 * 
	 * @return Compressor.
	 */
	public Compressor addFolder(String folder, String[] includes, String[] excludes);

	/**
	 * Adiciona os arquivos do diretório conforme os padrões de inclusão e
	 * exclusão.
	 * 
	 * @param folder
	 *            Diretório com os arquivos que serão adicionados.
	 * @param includes
	 *            Ant Path Matcher do padrão dos arquivos a serem incluídos.
	 * @param excludes
	 *            Ant Path Matcher do padrão dos arquivos a serem excluídos.
	 * 
	 * @return Compressor.
	 */
	public Compressor addFolder(String folder, String includes, String excludes);

	/**
	 * Compacta e salva o arquivo de saída.
	 * 
	 * @param outputFile
	 *            Arquivo de saída.
	 */
	public void compressTo(File outputFile);

	/**
	 * Compacta e salva o arquivo de saída.
	 * 
	 * @param outputFile
	 *            Nome do Arquivo de saída.
	 */
	public void compressTo(String outputFile);

	/**
	 * Compacta e salva o arquivo de saída.
	 * 
	 * @param outputStream
	 *            Stream de saída.
	 */
	public void compressTo(OutputStream outputStream);

}
