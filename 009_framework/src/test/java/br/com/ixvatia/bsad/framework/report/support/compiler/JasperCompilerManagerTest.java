/*
 * Checks that JasperCompilerManager turns a .jrxml into a .jasper written beside the source,
 * whether it is given a File or a URL. It also checks that refreshing a web application context
 * that holds the manager compiles a report placed under WEB-INF/reports. Each test copies the same
 * classpath report into a JUnit temporary folder.
 */
package br.com.ixvatia.bsad.framework.report.support.compiler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.apache.commons.io.FileUtils;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.springframework.mock.web.MockServletContext;
import org.springframework.web.context.support.AnnotationConfigWebApplicationContext;

public class JasperCompilerManagerTest {

	@Rule
	public TemporaryFolder pasta = new TemporaryFolder();

	/**
	 * FileUtils.copyURLToFile creates the missing parent folders, such as a/ or
	 * WEB-INF/reports/comercial/, before it copies.
	 */
	private File copiarRelatorio(String destino) throws Exception {
		File jrxml = new File(pasta.getRoot(), destino);
		FileUtils.copyURLToFile(getClass().getResource("/relatorios/vendas.jrxml"), jrxml);
		return jrxml;
	}

	@Test
	public void compilaArquivoEUrlAoLadoDoFonte() throws Exception {
		JasperCompilerManager manager = new JasperCompilerManager();
		assertEquals("vendas", manager.compile(copiarRelatorio("a/vendas.jrxml")).getName());
		assertTrue(new File(pasta.getRoot(), "a/vendas.jasper").isFile());
		// Folder b is kept apart from folder a, so the .jasper left by the File case cannot
		// satisfy the URL case.
		assertEquals("vendas", manager.compile(copiarRelatorio("b/vendas.jrxml").toURI().toURL()).getName());
		assertTrue(new File(pasta.getRoot(), "b/vendas.jasper").isFile());
	}

	@Test
	public void compileAllCompilaOsRelatoriosDaAplicacaoNaPartida() throws Exception {
		copiarRelatorio("WEB-INF/reports/comercial/vendas.jrxml");
		AnnotationConfigWebApplicationContext context = new AnnotationConfigWebApplicationContext();
		// With the "file:" base, WEB-INF/reports resolves inside the temporary folder.
		context.setServletContext(new MockServletContext("file:" + pasta.getRoot().getAbsolutePath()));
		context.register(JasperCompilerManager.class);
		context.refresh();
		context.close();
		assertTrue(new File(pasta.getRoot(), "WEB-INF/reports/comercial/vendas.jasper").isFile());
	}
}
