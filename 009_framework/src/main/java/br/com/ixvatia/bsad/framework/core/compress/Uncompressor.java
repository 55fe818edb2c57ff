package br.com.ixvatia.bsad.framework.core.compress;

import java.io.File;
import java.io.InputStream;

/**
 * Contrato para descompressor de arquivos de vários tipos e formatos.
 * 
 */
public interface Uncompressor {

	/**
	 * Descompacta o arquivo para o diretório temporário utilizando filtros.
	 * 
	 * @param fileName Arquivo a ser descompactado.
	 * @param includes Arquivos a serem incluídos.
	 * @param excludes Arquivos a serem excluídos.
	 * @return Diretório do arquivo descompactado.
	 */
	public File uncompress(String fileName, String[] includes, String[] excludes);

	/**
	 * Descompacta o arquivo para o diretório informado utilizando filtros.
	 * 
	 * @param fileName Arquivo a ser descompactado.
	 * @param destDir Diretório destino da descompação.
	 * @param includes Arquivos a serem incluídos.
	 * @param excludes Arquivos a serem excluídos.
	 * @return Diretório do arquivo descompactado.
	 */
	public File uncompress(String fileName, String destDir, String[] includes, String[] excludes);

	/**
	 * Descompacta o arquivo para o diretório temporário utilizando filtros.
	 * 
	 * @param fileName Arquivo a ser descompactado.
	 * @param includes Arquivos a serem incluídos.
	 * @param excludes Arquivos a serem excluídos.
	 * @return Diretório do arquivo descompactado.
	 */
	public File uncompress(File fileName, String[] includes, String[] excludes);

	/**
	 * Descompacta o arquivo para o diretório informado utilizando filtros.
	 * 
	 * @param fileName Arquivo a ser descompactado.
	 * @param destDir Diretório destino da descompação.
	 * @param includes Arquivos a serem incluídos.
	 * @param excludes Arquivos a serem excluídos.
	 * @return Diretório do arquivo descompactado.
	 */
	public File uncompress(File fileName, File destDir, String[] includes, String[] excludes);

	/**
	 * Descompacta o conteúdo da stream para o diretório temporário utilizando
	 * filtros.
	 * 
	 * @param fileNameExtension Nome do arquivo a ser descompactado.
	 * @param inputStream Conteúdo do arquivo a ser descompactado.
	 * @param includes Arquivos a serem incluídos.
	 * @param excludes Arquivos a serem excluídos.
	 * @return Diretório do arquivo descompactado.
	 */
	public File uncompress(String fileNameExtension, InputStream inputStream, String[] includes, String[] excludes);

	/**
	 * Descompacta o conteúdo da stream para o diretório informado utilizando
	 *         filtros.
	 * 
	 * @param extension
	 *            Nome do arquivo a ser descompactado.
	 * @param inputStream
	 *            Conteúdo do arquivo a ser descompactado.
	 * @param destDir
	 *            Diretório destino da descompação.
	 * @param includes
	 *            Arquivos a serem incluídos.
	 * @param excludes
	 *            Arquivos a serem excluídos.
	 * 
	 * @return Diretório do arquivo descompactado.
	 */
	public File uncompress(String extension, InputStream inputStream, File destDir, String[] includes,
			String[] excludes);
}
