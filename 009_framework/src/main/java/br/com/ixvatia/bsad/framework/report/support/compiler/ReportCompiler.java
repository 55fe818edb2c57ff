package br.com.ixvatia.bsad.framework.report.support.compiler;

import java.io.File;
import java.net.URL;

import net.sf.jasperreports.engine.JasperReport;

/**
 * Compilador dos relatórios do Jasper Reports
 * 
 * 
 */
public interface ReportCompiler {

	/**
	 * Efetua a compilação do relatório a partir do arquivo informado pela URL.
	 * 
	 * @param url
	 *            {@link URL} do arquivo do relatório jrxml
	 * @return Relatório Jasper Reports
	 */
	JasperReport compile(URL url);

	/**
	 * Efetua a compilação do relatório a partir do arquivo informado
	 * 
	 * @param file
	 *            {@link File} do relatório jrxml
	 * @return Relatório Jasper Reports
	 */
	JasperReport compile(File file);

}
