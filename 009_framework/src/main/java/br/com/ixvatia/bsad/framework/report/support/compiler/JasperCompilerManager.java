package br.com.ixvatia.bsad.framework.report.support.compiler;

import br.com.ixvatia.bsad.framework.core.exception.IntegrationException;

import java.io.File;
import java.io.IOException;
import java.net.URL;

import javax.annotation.PostConstruct;

import net.sf.jasperreports.engine.JasperReport;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import org.springframework.core.io.Resource;
import org.springframework.util.StopWatch;

/**
 * Gerenciador dos compiladores do Jasper Reports
 * 
 * 
 */
public class JasperCompilerManager {

	private static Logger LOGGER = LoggerFactory.getLogger(JasperCompilerManager.class);

	/**
	 * Diretório padrão para os relatórios do JasperReports na aplicação os nomes devem seguir o padrão .jrxml
	 */
	public static final String JASPER_REPORTS_BASE_LOCATION = "WEB-INF/reports/";

	/**
	 * Padrão de busca dos relatórios .jrxml no diretório padrão
	 */
	private static final String REPORTS_LOCATION_PATTERN = JASPER_REPORTS_BASE_LOCATION + "**/*.jrxml";

	/**
	 * Compilador dos relatórios do Jasper Reports
	 */
	private ReportCompiler reportCompiler;

	/**
	 * This field is injected by Spring. Without it, existeDiretorioRelatorios catches the
	 * resulting exception and compilation is skipped with only a warning.
	 */
	@Autowired
	private ApplicationContext context;

	/**
	 * Construtor padrão
	 */
	public JasperCompilerManager() {
		// The default compiler works only when each report resolves to a real file on disk.
		setReportCompiler(new FileReportCompiler());
	}

	/**
	 * Construtor que recebe o compilador dos relatórios
	 * 
	 * @param reportCompiler
	 *            compilador dos relatórios
	 */
	public JasperCompilerManager(final ReportCompiler reportCompiler) {
		setReportCompiler(reportCompiler);
	}

	/**
	 * Inicia a compilação dos relatórios após a injeção da referência do application context.
	 */
	@PostConstruct
	public void compileAll() {

		// A missing reports directory is not an error; startup continues after an info log.
		if (existeDiretorioRelatorios()) {
			try {
				// The StopWatch times the search and the compilation as two separate tasks, and
				// toString reports both.
				StopWatch watch = new StopWatch();
				watch.start("Buscando relatórios");

				Resource[] resources = context.getResources(REPORTS_LOCATION_PATTERN);
				LOGGER.info("Iniciando a compilação de {} relatório(s)", resources.length);
				watch.stop();

				watch.start("Iniciando compilações");
				// A failure in one report is logged and skipped so the rest still compile. Only
				// failures outside this loop abort startup through IntegrationException.
				for (Resource resource : resources) {
					try {
						LOGGER.info("Compilando o relatório '{}'", resource.getFile().getName());
						compile(resource);

					} catch (Exception e) {
						// getFilename does not resolve the file, so logging here cannot fail again
						// and the loop continues with the next report.
						LOGGER.error("Erro na compilação do relatório '" + resource.getFilename() + "'", e);
					}

				}
				watch.stop();

				LOGGER.info("Duração da compilação do JASPER: {}", watch.toString());
			} catch (Exception e) {
				LOGGER.error("Erro na compilação dos relatórios do JasperReports", e);
				throw new IntegrationException("Erro na compilação dos relatórios do JasperReports", e);
			}
		} else {
			LOGGER.info("O diretório padrão de relatórios '" + JASPER_REPORTS_BASE_LOCATION
					+ "' não foi encontrado. Não foram encontrados relatórios para compilação.");
		}
	}

	/**
	 * @return Existe ou não o diretório dos relatórios
	 */
	private boolean existeDiretorioRelatorios() {
		try {
			// Any exception while resolving the directory is treated as the directory being
			// absent.
			return context.getResource(JASPER_REPORTS_BASE_LOCATION).exists();

		} catch (Exception e) {
			LOGGER.warn(e.getMessage(), e);
			return false;
		}
	}

	/**
	 * Efetua a compilação dado o resource informado
	 * 
	 * @param resource
	 *            referência para o arquivo de relatório
	 * @throws IOException
	 *             Exceção
	 */
	private void compile(final Resource resource) throws IOException {
		// getFile needs a resource on the file system. Resources inside an unexpanded archive
		// throw IOException.
		compile(resource.getFile());
	}

	/**
	 * Efetua a compilação do relatório conforme o arquivo informado.
	 * 
	 * @param resource
	 *            Arquivo
	 * @return JasperReport compilado
	 */
	public JasperReport compile(final File resource) {
		return getReportCompiler().compile(resource);
	}

	/**
	 * Efetua a compilação do relatório conforme a URL informada.
	 * 
	 * @param resource
	 *            URL
	 * @return JasperReport compilado
	 */
	public JasperReport compile(final URL resource) {
		return getReportCompiler().compile(resource);
	}

	/**
	 * @return the reportCompiler
	 */
	public ReportCompiler getReportCompiler() {
		return reportCompiler;
	}

	/**
	 * @param reportCompiler
	 *            the reportCompiler to set
	 */
	public void setReportCompiler(final ReportCompiler reportCompiler) {
		this.reportCompiler = reportCompiler;
	}

}
