package br.com.ixvatia.bsad.framework.core.logging.appender.rolling;

import br.com.ixvatia.bsad.framework.core.logging.utils.ApplicationPropertyDefiner;
import br.com.ixvatia.bsad.framework.core.logging.utils.LogTargetPathPropertyDefiner;
import br.com.ixvatia.bsad.framework.core.utils.support.BSADConfiguration;

import ch.qos.logback.classic.spi.ILoggingEvent;
import ch.qos.logback.core.rolling.RolloverFailure;
import ch.qos.logback.core.rolling.SizeAndTimeBasedFNATP;
import ch.qos.logback.core.rolling.TimeBasedRollingPolicy;

import java.io.File;
import java.io.FilenameFilter;
import java.text.DecimalFormat;
import java.util.Arrays;
import java.util.Comparator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.naming.NamingException;

import org.springframework.jndi.JndiTemplate;

/**
 * Implementação da iterface RollingPolicy.
 * A política de rolling é baseada no tempo e tamanho do arquivo.
 * Define o número máximo de arquivos para ser mantido concorrentemente,
 * removendo os arquivos mais antigos quando esse número ou o tamanho
 * máximo de arquivo é ultrapassado.
 * O tamanho máximo é obtido por JNDI em ambiente de deployment ou,
 * nos demais casos, do SizeAndTimeBasedFNATP configurado.
 *
 * @implementation
 *
 */
public class BSADTimeBasedRollingPolicy<E> extends TimeBasedRollingPolicy<ILoggingEvent>{

	/**
	 * Has no setter, so it stays 1 and only bounds maxIndexFile in start.
	 */
	private int minIndexFile = 1;
	private int maxIndexFile = 10;

	/**
	 * Resolved at construction, before start; file names are built as path plus application name,
	 * for example the base file is path + name + ".log".
	 */
	private final String logPath = new LogTargetPathPropertyDefiner().getPropertyValue();
	private final String appName = new ApplicationPropertyDefiner().getPropertyValue();

	private static final String JNDI_TAMANHO_LOG = "cell/persistent/str/BSAD-LogMaxFileSize";
	
	private static final String TAMANHO_PADRAO   = "([0-9]+)";
	private static final String UNIDADE_PADRAO   = "(|b|kb|mb|gb)s?";
	/**
	 * Accepts sizes such as "10MB", "512 kb" or "3"; an empty unit means bytes, and a trailing s
	 * is allowed, as in "10MBs".
	 */
	private static final Pattern TAMANHO_PADRAO_ARQUIVO = Pattern.compile(TAMANHO_PADRAO+"\\s*"+UNIDADE_PADRAO, Pattern.CASE_INSENSITIVE);

	private static final long COEFICIENTE_KILOBYTE = 1024;

	private static final int GRUPO_VALOR = 1;
	private static final int GRUPO_UNIDADE = 2;

	private static final String UNIDADE_BYTE = "B";
	private static final String UNIDADE_KILOBYTE = "KB";
	private static final String UNIDADE_MEGABYTE = "MB";
	private static final String UNIDADE_GIGABYTE = "GB";
 
	/**
	 * Cleanup runs before the parent policy starts, so old files are trimmed first.
	 */
	@Override
	public void start(){

		if (maxIndexFile < minIndexFile) {
			addWarn("MaxIndexFile ("+maxIndexFile+") não pode ser menor do o MinIndexFile ("+minIndexFile+").");
			addWarn("Alterando o maxIndexFile para o valor do minIndexFile.");
			// Clamping keeps the file limit at least minIndexFile.
			maxIndexFile = minIndexFile;
		}

		// The unnumbered base file is removed first; only files named with a hyphen are counted
		// afterwards.
		deleteFileBase();
		
		try {
			// A failed trim is printed and startup continues.
			rollover();
		} catch (RolloverFailure rf) {
			System.out.println(rf.getMessage());
		}

		super.start();
	}

	@Override
	public void rollover() throws RolloverFailure{

		// Recuperando a quantidade atual de arquivos diretamente do diretório de arquivos.
		while (getFileList().length > maxIndexFile || existeArquivoMaiorQueOPermitido()) {
			// File[] é ordenado por data de modificação, classificando dos mais velhos aos mais novos.
			// É ordenado para que possamos remover o FIRST, ou mais velho arquivo.
			File[] fileList = getFileList();

			// Counts refused deletions; the loop stops at the first file, oldest first, that is
			// deleted.
			int deleteFail = 0;
			for (File file : fileList) {
				boolean delete = file.delete();
				if (delete) {
					break;
				} else {
					deleteFail++;
				}
			}
			
			// If every file refuses deletion the count never shrinks, so this returns instead of
			// looping forever.
			if (deleteFail == fileList.length)
			{
				System.out.println("BSADTimeBasedRollingPolicy.rollover() -> Todos os arquivos estão bloqueados, favor contactar o administrador do sistema.");
				return;
			}
		}
	}

	/**
	 * Remove o arquivo de log sem numeral
	 */
	private void deleteFileBase(){

		File baseFile = new File(logPath+appName+".log");

		if (baseFile.exists())
		{
			boolean deletou = baseFile.delete();

			if (! deletou)
			{
				System.out.println("BSADTimeBasedRollingPolicy.deleteFileBase() -> A BSAD não conseguiu deletar o arquivo de log base.");
			}
		}
	}

	/**
	 * Retorna os arquivos de log da aplicação no diretorio de trabalho,
	 * ordenados do mais antigo ao mais novo.
	 * @return arquivos de log da aplicação
	 */
	private File[] getFileList(){

		// Stays empty when the path is not a directory.
		File[] fileList = new File[]{};

		File logDiretory = new File(logPath);
		if (logDiretory.isDirectory()) {
			fileList = logDiretory.listFiles(new FilenameFilter() {
				public boolean accept(File file, String name) {
					// Only names starting with the application name plus a hyphen count, so the
					// base ".log" file is excluded.
					return name.startsWith(appName+"-");
				}
			});
			
			// Ordenando o fileList baseado na data de modificação do arquivo par que possamos deletar os mais velhos
			Arrays.sort(fileList, new Comparator<File>() {
				public int compare(File file1, File file2) {
					return Long.valueOf(file1.lastModified())
						.compareTo(Long.valueOf(file2.lastModified()));
				}
			});
		}

		return fileList;
	}

	/**
	 * Verifica se algum arquivo de log ultrapassou o tamanho máximo permitido.
	 */
	private boolean existeArquivoMaiorQueOPermitido() {
		
		boolean retorno = false;

		File[] fileList = getFileList();
		
		// Kept when the JNDI lookup fails.
		String logMaxFileSize = "10MB";

		try {

			String configurationType = BSADConfiguration.getConfigurationType();

			if ("deployment".equals(configurationType)){
				JndiTemplate jndi = new JndiTemplate();
				logMaxFileSize = (String) jndi.lookup(JNDI_TAMANHO_LOG, String.class);
			} else {
				@SuppressWarnings("unchecked")
				SizeAndTimeBasedFNATP<ILoggingEvent> sizeTimeBasedFNATP = (SizeAndTimeBasedFNATP<ILoggingEvent>) getTimeBasedFileNamingAndTriggeringPolicy();
				logMaxFileSize = sizeTimeBasedFNATP.getMaxFileSize() != null ? sizeTimeBasedFNATP.getMaxFileSize() : "10MB";
			}

		} catch (NamingException ne){
			addWarn("Não foi possível obter o jndi do tamanho máximo do arquivo de log.");
		}

		for (File file : fileList)
		{
			// Each size is converted to a rounded value with a unit before comparing; for example,
			// 5,500,000 bytes becomes "5MB".
			String valorArquivoComUnidade = retornaTamanhoComUnidade( file.length() );

			//Verifica se o tamanho do log é maior do que o máximo permitido.
			boolean arquivoMaiorQueOPermitido = arquivoMaiorQueOPermitido(logMaxFileSize, valorArquivoComUnidade);

			if ( arquivoMaiorQueOPermitido )
			{
				retorno = true;
				break;
			}
		}
		return retorno;
	}

	/**
	 * Verifica se o tamanho do log é maior do que o máximo permitido.
	 * @param logMaxFileSize Tamanho máximo do log que foi configurado.
	 * @param logSizeFile    Tamanho do arquivo de log atual.
	 * @return True-quando o valor do log atual for maior que o valor máximo permitido.
	 * @throws IllegalArgumentException quando algum dos valores estiver num formato não esperado.
	 */
	private boolean arquivoMaiorQueOPermitido(String logMaxFileSize, String logSizeFile) {

		Matcher matcherMaxSizeLog = TAMANHO_PADRAO_ARQUIVO.matcher(logMaxFileSize);
		Matcher matcherSizeFile   = TAMANHO_PADRAO_ARQUIVO.matcher(logSizeFile);

		boolean retorno = false;

		// Both values must match the whole pattern; an IllegalArgumentException here propagates
		// out of rollover.
		if (!matcherMaxSizeLog.matches()) {
			throw new IllegalArgumentException("O valor ['" + logMaxFileSize
					+ "'] recuperado do arquivo de configuração xml ou JNDI está num formato não esperado.");
		}
		
		if (!matcherSizeFile.matches()) {
			throw new IllegalArgumentException("O valor ['" + logSizeFile
					+ "'] recuperado do arquivo de log está num formato não esperado.");
		}

		String valorMaxSizeLogStr = matcherMaxSizeLog.group(GRUPO_VALOR);
		String unidadeMaxSizeLog  = matcherMaxSizeLog.group(GRUPO_UNIDADE);

		String valorSizeFileStr = matcherSizeFile.group(GRUPO_VALOR);
		String unidadeSizeFile  = matcherSizeFile.group(GRUPO_UNIDADE);

		long valorMaxSizeLog = Long.valueOf(valorMaxSizeLogStr) * multiplicadorDaUnidade(unidadeMaxSizeLog);
		long valorSizeFile   = Long.valueOf(valorSizeFileStr) * multiplicadorDaUnidade(unidadeSizeFile);

		// Both sizes are compared in bytes: a "12MB" file exceeds "10MB", but a
		// file rounded to "10MB" does not.
		if (valorSizeFile > valorMaxSizeLog) {
			retorno = true;
		}
		
		return retorno;
	}

	/**
	 * Retorna o número de bytes da unidade; unidade vazia ou B vale 1.
	 */
	private static long multiplicadorDaUnidade(String unidade) {
		if (UNIDADE_KILOBYTE.equalsIgnoreCase(unidade)) {
			return COEFICIENTE_KILOBYTE;
		} else if (UNIDADE_MEGABYTE.equalsIgnoreCase(unidade)) {
			return COEFICIENTE_KILOBYTE * COEFICIENTE_KILOBYTE;
		} else if (UNIDADE_GIGABYTE.equalsIgnoreCase(unidade)) {
			return COEFICIENTE_KILOBYTE * COEFICIENTE_KILOBYTE * COEFICIENTE_KILOBYTE;
		}
		return 1;
	}

	/**
	 *
	 * Retorna o tamanho em formato de texto com a Unidade respectiva do tamanho
	 *
	 * @param tamanho tamanho em bytes
	 * @return tamanho arredondado seguido da unidade (B, KB, MB ou GB)
	 */
	private String retornaTamanhoComUnidade(long tamanho) {

		// Zero or negative lengths are reported as "0B".
		String retorno = "0B";

		if (tamanho > 0) {
			String[] unidades = new String[] { UNIDADE_BYTE, UNIDADE_KILOBYTE,
					UNIDADE_MEGABYTE, UNIDADE_GIGABYTE };

			// This is the floor of the size's log base 1024: 1023 gives 0 (B), 1024 gives 1 (KB),
			// and 1048576 gives 2 (MB).
			int digitGroups = (int) (Math.log10(tamanho) / Math.log10(COEFICIENTE_KILOBYTE));
			// The "#" format rounds half-even to a whole number, so 2560 bytes (2.5) become "2KB"
			// and 3584 bytes (3.5) become "4KB".
			retorno = new DecimalFormat("#")
					.format(tamanho / Math.pow(COEFICIENTE_KILOBYTE, digitGroups))
					+ unidades[digitGroups];
		}
		return retorno;
	}

	public int getMaxIndexFile() {
		return maxIndexFile;
	}

	public void setMaxIndexFile(int maxIndexFile) {
		this.maxIndexFile = maxIndexFile;
	}

	@Override
	public String toString() {
		return "b.c.b.b.f.c.l.a.rolling.BSADTimeBasedRollingPolicy";
	}

}
