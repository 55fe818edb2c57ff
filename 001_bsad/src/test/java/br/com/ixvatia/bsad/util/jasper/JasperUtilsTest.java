/*
 * Builds a minimal report in code, with one String field named nome printed in a detail band, and
 * compiles it once for the class. It then renders 50 beans through JasperUtils. gerarPdf is
 * checked with a bean collection and with a data source. gerarPdfZip is checked by opening its
 * archive and reading the single PDF inside. assertPdf holds the checks both paths share: page
 * count, first row and last row.
 */
package br.com.ixvatia.bsad.util.jasper;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import net.sf.jasperreports.engine.JasperCompileManager;
import net.sf.jasperreports.engine.JasperReport;
import net.sf.jasperreports.engine.data.JRBeanCollectionDataSource;
import net.sf.jasperreports.engine.design.JRDesignBand;
import net.sf.jasperreports.engine.design.JRDesignExpression;
import net.sf.jasperreports.engine.design.JRDesignField;
import net.sf.jasperreports.engine.design.JRDesignSection;
import net.sf.jasperreports.engine.design.JRDesignTextField;
import net.sf.jasperreports.engine.design.JasperDesign;

import org.junit.BeforeClass;
import org.junit.Test;

import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.parser.PdfTextExtractor;

/**
 * PDF and zipped PDF from a report built in code: one line per bean, 50 beans over three pages.
 */
public class JasperUtilsTest {

	private static JasperReport report;
	private static final List<Linha> LINHAS = new ArrayList<Linha>();

	/**
	 * Bean whose getNome supplies the nome field by property lookup in the data source.
	 */
	public static class Linha {
		private final String nome;

		public Linha(String nome) {
			this.nome = nome;
		}

		public String getNome() {
			return nome;
		}
	}

	@BeforeClass
	public static void compileReport() throws Exception {
		JasperDesign design = new JasperDesign();
		design.setName("extrato");
		JRDesignField field = new JRDesignField();
		field.setName("nome");
		field.setValueClass(String.class);
		design.addField(field);
		JRDesignTextField text = new JRDesignTextField();
		text.setWidth(300);
		text.setHeight(20);
		text.setExpression(new JRDesignExpression("$F{nome}"));
		JRDesignBand band = new JRDesignBand();
		// The 40-point band height, with the page size left at its default, is what spreads 50
		// rows over the three pages assertPdf expects; changing it changes the page count.
		band.setHeight(40);
		band.addElement(text);
		((JRDesignSection) design.getDetailSection()).addBand(band);
		report = JasperCompileManager.compileReport(design);
		for (int i = 1; i <= 50; i++) {
			LINHAS.add(new Linha("cliente " + i));
		}
	}

	private static void assertPdf(byte[] pdf) throws Exception {
		PdfReader reader = new PdfReader(pdf);
		assertEquals(3, reader.getNumberOfPages());
		PdfTextExtractor extractor = new PdfTextExtractor(reader);
		// Page 1 must hold the first row and page 3 the last, so rows keep the list order.
		assertTrue(extractor.getTextFromPage(1).contains("cliente 1"));
		assertTrue(extractor.getTextFromPage(3).contains("cliente 50"));
	}

	@Test
	public void pdfFromBeansAndFromDataSource() throws Exception {
		assertPdf(JasperUtils.gerarPdf(report, new HashMap(), LINHAS, "extrato"));
		// The collection overload is given the list itself; the second call wraps the list in a
		// data source.
		assertPdf(JasperUtils.gerarPdf(report, new HashMap(), new JRBeanCollectionDataSource(LINHAS), "extrato"));
	}

	@Test
	public void zippedPdf() throws Exception {
		byte[] zip = JasperUtils.gerarPdfZip(report, new HashMap(), new JRBeanCollectionDataSource(LINHAS), "extrato");
		ZipInputStream in = new ZipInputStream(new ByteArrayInputStream(zip));
		ZipEntry entry = in.getNextEntry();
		// The archive entry is named from the given report name plus .pdf.
		assertEquals("extrato.pdf", entry.getName());
		ByteArrayOutputStream pdf = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		// read returns -1 at the end of the entry, which ends the copy.
		for (int n; (n = in.read(buffer)) > 0;) {
			pdf.write(buffer, 0, n);
		}
		// No second entry follows the PDF.
		assertNull(in.getNextEntry());
		assertPdf(pdf.toByteArray());
	}
}
