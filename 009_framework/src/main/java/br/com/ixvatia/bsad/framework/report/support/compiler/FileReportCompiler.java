package br.com.ixvatia.bsad.framework.report.support.compiler;

import br.com.ixvatia.bsad.framework.core.exception.IntegrationException;

import java.io.File;
import java.io.FileNotFoundException;
import java.net.URL;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperCompileManager;
import net.sf.jasperreports.engine.JasperReport;
import net.sf.jasperreports.engine.util.JRLoader;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.FilenameUtils;

/**
 * Compilador do relatório Jasper buscando o arquivo fisicamente no sistema de
 * arquivos
 * 
 * 
 */
public class FileReportCompiler implements ReportCompiler {

	@Override
	public JasperReport compile(final URL reportURL) {
		try {
			// Any failure, including a missing file, is wrapped in IntegrationException.
			File reportFile = getReportFile(reportURL);
			return compile(reportFile);
		} catch (Exception ex) {
			throw new IntegrationException("Erro ao compilar o relatório", ex);
		}
	}

	@Override
	public JasperReport compile(final File reportFile) {
		try {
			// The report is compiled to a .jasper file on disk and then reloaded, so the source
			// directory must be writable.
			String compiledReport = compileFile(reportFile);
			return (JasperReport) JRLoader.loadObject(compiledReport);
		} catch (Exception ex) {
			throw new IntegrationException("Erro ao compilar o relatório", ex);
		}
	}

	/**
	 * Recupera o file
	 * 
	 * @param reportURL
	 *            URL do relatório
	 * @return java.io.File referenciado pelo reportURL
	 * @throws FileNotFoundException
	 *             Lançada quando o file não existe
	 */
	protected File getReportFile(final URL reportURL) throws FileNotFoundException {
		// Only file-system URLs resolve. For file URLs the percent escapes in the path are decoded;
		// other URLs use the raw path returned by getFile.
		File reportFile = FileUtils.toFile(reportURL);
		if (reportFile == null) {
			reportFile = new File(reportURL.getFile());
		}

		if (!reportFile.exists()) {
			throw new FileNotFoundException(reportURL.getFile());
		}
		return reportFile;
	}

	/**
	 * Efetua a compilação do arquivo para a estrutura do JasperReport
	 * 
	 * @param reportFile
	 *            Arquivo contendo o relatório
	 * @return Caminho do arquivo .jasper gerado
	 * @throws JRException
	 *             Exceção indicada quando houver erro na compilação
	 */
	protected String compileFile(final File reportFile) throws JRException {
		// The output is placed next to the source with the extension replaced. For example,
		// /r/vendas.jrxml becomes /r/vendas.jasper.
		String compiledReport = FilenameUtils.getFullPath(reportFile.getPath()) + getReportCompiledName(reportFile);

		JasperCompileManager.compileReportToFile(reportFile.getPath(), compiledReport);
		return compiledReport;
	}

	private String getReportCompiledName(final File reportFile) {
		return FilenameUtils.getBaseName(reportFile.getName()) + ".jasper";
	}

}
