/*
 * Compresses a small folder tree, a loose file and an in-memory entry with every CompressorType,
 * and reads CSV and XLS data into an annotated bean. Every job comes from one Spring context built
 * from AppContext-Core.xml; that context is opened once before the tests and closed after them.
 * ZIP and TAR archives are written to files and unpacked again through the UncompressorProvider,
 * with and without an include filter. The other types are written to a byte stream and listed as a
 * compressed tar. Both archive paths must produce the same sorted set of entry names.
 */
package br.com.ixvatia.bsad.framework.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import br.com.ixvatia.bsad.framework.core.compress.CompressorProvider;
import br.com.ixvatia.bsad.framework.core.compress.CompressorType;
import br.com.ixvatia.bsad.framework.core.compress.UncompressorProvider;
import br.com.ixvatia.bsad.framework.core.reader.csv.CsvField;
import br.com.ixvatia.bsad.framework.core.reader.csv.CsvReader;
import br.com.ixvatia.bsad.framework.core.reader.csv.CsvSource;
import br.com.ixvatia.bsad.framework.core.reader.xls.XlsField;
import br.com.ixvatia.bsad.framework.core.reader.xls.XlsSource;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TreeSet;

import org.apache.commons.compress.archivers.ArchiveEntry;
import org.apache.commons.compress.archivers.tar.TarArchiveInputStream;
import org.apache.commons.compress.compressors.CompressorStreamFactory;
import org.apache.commons.io.FileUtils;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.springframework.context.support.GenericXmlApplicationContext;

/**
 * Jobs do núcleo obtidos do contexto Spring do framework (AppContext-Core.xml): compressão,
 * descompressão e leitura de CSV e XLS.
 */
public class CoreJobsTest {

	/**
	 * Shared by every test in the class; start creates it before the first test and stop closes it
	 * after the last.
	 */
	private static GenericXmlApplicationContext context;

	/**
	 * A new temporary root for each test method, so archives, folders and extraction targets never
	 * collide between runs.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@BeforeClass
	public static void start() {
		context = new GenericXmlApplicationContext("classpath:META-INF/bsad/spring/AppContext-Core.xml");
	}

	@AfterClass
	public static void stop() {
		context.close();
	}

	@Test
	public void compactaCadaTipoEDescompactaZipETar() throws Exception {
		// Fixture: pasta holds a.txt, sub/b.txt and sub/c.log, while avulso.txt sits outside pasta
		// at the temporary root.
		File pasta = tmp.newFolder("dados");
		FileUtils.write(new File(pasta, "a.txt"), "A", "UTF-8");
		FileUtils.write(new File(pasta, "sub/b.txt"), "B", "UTF-8");
		FileUtils.write(new File(pasta, "sub/c.log"), "C", "UTF-8");
		File avulso = tmp.newFile("avulso.txt");
		FileUtils.write(avulso, "X", "UTF-8");
		String esperado = "[a.txt, avulso.txt, mem.txt, sub/b.txt]";

		CompressorProvider compressores = context.getBean(CompressorProvider.class);
		UncompressorProvider descompressores = context.getBean(UncompressorProvider.class);
		// ZIP and TAR go through a file and a full extraction. Every other type is checked by
		// reading the compressed stream directly as a tar.
		for (CompressorType tipo : CompressorType.values()) {
			ByteArrayOutputStream stream = new ByteArrayOutputStream();
			// One archive per type under the root, for example pacote.zip or pacote.tar.
			File arquivo = new File(tmp.getRoot(), "pacote." + tipo.name().toLowerCase());
			br.com.ixvatia.bsad.framework.core.compress.Compressor compressor = compressores.get(tipo).addFile(avulso)
					.addFile("mem.txt", "M".getBytes()).addFolder(pasta, new String[] { "**/*" }, new String[] { "**/*.log" });
			if (tipo == CompressorType.ZIP || tipo == CompressorType.TAR) {
				compressor.compressTo(arquivo);
				// Passing null for both include and exclude extracts every entry, which the next
				// assertion confirms against the full expected list.
				File destino = descompressores.get().uncompress(arquivo, tmp.newFolder(tipo.name()), null, null);
				assertEquals(tipo.name(), esperado, nomes(destino, destino).toString());
				assertEquals("B", FileUtils.readFileToString(new File(destino, "sub/b.txt"), "UTF-8"));
				File filtrado = descompressores.get().uncompress(arquivo, tmp.newFolder(tipo + "-sub"), new String[] { "sub/**" }, null);
				assertEquals("[sub/b.txt]", nomes(filtrado, filtrado).toString());
			} else {
				compressor.compressTo(stream);
				// CompressorStreamFactory detects the compression format from the stream header,
				// which needs mark support that ByteArrayInputStream provides. The decompressed
				// bytes must then form a tar archive.
				TarArchiveInputStream tar = new TarArchiveInputStream(new CompressorStreamFactory()
						.createCompressorInputStream(new ByteArrayInputStream(stream.toByteArray())));
				TreeSet<String> entradas = new TreeSet<String>();
				for (ArchiveEntry e; (e = tar.getNextEntry()) != null;) {
					entradas.add(e.getName());
				}
				assertEquals(tipo.name(), esperado, entradas.toString());
			}
		}
	}

	/**
	 * Collects the paths of all files under dir, relative to raiz, recursing into subfolders. raiz
	 * stays fixed through the recursion so nested names keep their folder prefix.
	 */
	private static TreeSet<String> nomes(File raiz, File dir) {
		TreeSet<String> nomes = new TreeSet<String>();
		for (File f : dir.listFiles()) {
			if (f.isDirectory()) {
				nomes.addAll(nomes(raiz, f));
			} else {
				// File.toURI ends an existing directory's URI with a slash, so relativizing
				// .../ZIP/sub/b.txt against .../ZIP/ yields "sub/b.txt" with forward slashes on
				// any platform.
				nomes.add(raiz.toURI().relativize(f.toURI()).getPath());
			}
		}
		return nomes;
	}

	@Test
	public void leCsvEXlsEmBeanAnotado() throws Exception {
		// The first line is a header. The expected result holds only Ana and Beto, so the reader
		// skips it. "sim" must map to true and "false" to false.
		String csv = "nome,idade,nascimento,ativo\nAna,31,02/03/1990,sim\nBeto,7,15/12/2015,false\n";
		CsvReader<Pessoa> linhas = context.getBean(CsvSource.class).parse(new ByteArrayInputStream(csv.getBytes("UTF-8")), Pessoa.class);
		List<Pessoa> pessoas = new ArrayList<Pessoa>();
		for (Pessoa p : linhas) {
			pessoas.add(p);
		}
		assertEquals("[Ana 31 1990-03-02 true, Beto 7 2015-12-15 false]", pessoas.toString());

		// Builds an HSSF workbook in memory with a header in row 0 and one data row, then parses
		// its bytes the same way as the CSV.
		HSSFWorkbook workbook = new HSSFWorkbook();
		CellStyle data = workbook.createCellStyle();
		// Gives the cell a date display format so POI stores it as a date-formatted numeric cell
		// rather than text.
		data.setDataFormat(workbook.createDataFormat().getFormat("dd/mm/yyyy"));
		Sheet sheet = workbook.createSheet();
		sheet.createRow(0).createCell(0).setCellValue("cabeçalho");
		Row row = sheet.createRow(1);
		row.createCell(0).setCellValue("Ana");
		row.createCell(1).setCellValue(31);
		// Midnight of 1990-03-02 in the default time zone, which Pessoa.toString formats back to
		// "1990-03-02".
		row.createCell(2).setCellValue(new SimpleDateFormat("yyyy-MM-dd").parse("1990-03-02"));
		row.getCell(2).setCellStyle(data);
		row.createCell(3).setCellValue(true);
		ByteArrayOutputStream xls = new ByteArrayOutputStream();
		workbook.write(xls);
		// The list is reused, so it is cleared before the XLS rows are added.
		pessoas.clear();
		for (Pessoa p : context.getBean(XlsSource.class).parse(new ByteArrayInputStream(xls.toByteArray()), Pessoa.class)) {
			pessoas.add(p);
		}
		assertEquals("[Ana 31 1990-03-02 true]", pessoas.toString());
	}

	/**
	 * Target bean for both readers: each field's order value, 1 to 4, ties it to a column in CSV
	 * and in XLS. Values arrive through the setters.
	 */
	public static class Pessoa {
		@CsvField(order = 1)
		@XlsField(order = 1)
		private String nome;
		@CsvField(order = 2)
		@XlsField(order = 2)
		private Integer idade;
		/**
		 * Only the CSV mapping carries a pattern: "02/03/1990" is read as dd/MM/yyyy, giving March
		 * 2, 1990. The XLS side receives the cell's date value directly.
		 */
		@CsvField(order = 3, pattern = "dd/MM/yyyy")
		@XlsField(order = 3)
		private Date nascimento;
		@CsvField(order = 4)
		@XlsField(order = 4)
		private Boolean ativo;

		public void setNome(String nome) {
			this.nome = nome;
		}

		public void setIdade(Integer idade) {
			this.idade = idade;
		}

		public void setNascimento(Date nascimento) {
			this.nascimento = nascimento;
		}

		public void setAtivo(Boolean ativo) {
			this.ativo = ativo;
		}

		public String getNome() {
			return nome;
		}

		public Integer getIdade() {
			return idade;
		}

		public Date getNascimento() {
			return nascimento;
		}

		public Boolean getAtivo() {
			return ativo;
		}

		@Override
		public String toString() {
			// Produces the strings the assertions compare, for example "Ana 31 1990-03-02 true".
			return nome + " " + idade + " " + new SimpleDateFormat("yyyy-MM-dd").format(nascimento) + " " + ativo;
		}
	}
}
