/*
 * Exercises the content-manager DAO against a stub connection factory. setUp builds a new factory
 * and DAO and stores three Processo items, and each test then reads, updates or deletes them
 * through the DAO's query methods. The nested Processo and Volume classes are the mapped entities:
 * their annotations give the item type, the key, the stored property names and the MIME type of
 * the content. Stored content goes in as an InputStream or byte array and is read back with
 * conteudo. The counts and positions asserted assume that only setUp's items, plus any item a test
 * adds, are visible to the DAO.
 */
package br.com.ixvatia.bsad.framework.contentmanager.dao;

import static org.junit.Assert.*;

import br.com.ixvatia.bsad.framework.contentmanager.annotation.ItemData;
import br.com.ixvatia.bsad.framework.contentmanager.annotation.ItemId;
import br.com.ixvatia.bsad.framework.contentmanager.annotation.ItemProperty;
import br.com.ixvatia.bsad.framework.contentmanager.annotation.ItemType;
import br.com.ixvatia.bsad.framework.contentmanager.metadata.ContentMetadata;
import br.com.ixvatia.bsad.framework.contentmanager.metadata.ContentMetadataExtractor;
import br.com.ixvatia.bsad.framework.core.exception.IntegrationException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.SequenceInputStream;
import java.io.Serializable;
import java.sql.Date;
import java.sql.Timestamp;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

import stubs.contentmanager.CMConnectionFactory;

/**
 * The "framework" DAO, obtained through its ContentManagerFactory on a connector factory.
 */
public class ContentManagerDAOImplTest {

	/**
	 * Shared by the constructor and assertDatas, so the stored deadline is compared with the exact
	 * millisecond value that was written.
	 */
	private static final java.util.Date PRAZO = new java.util.Date(1783189815250L);

	/**
	 * Bumped in each setUp, so every test's factory gets a name not used earlier in this JVM run.
	 */
	private static int servers;

	private CMConnectionFactory factory;
	private ContentManagerDAO dao;

	/**
	 * Entity with a Long key, text and date properties, and PDF content held as a stream that can
	 * be read only once.
	 */
	@ItemType("Processo")
	public static class Processo implements Serializable {
		@ItemId @ItemProperty(name = "NUM", type = 4) private Long numero;
		@ItemProperty(name = "ASSUNTO", type = 1) private String assunto;
		@ItemProperty(name = "ABERTURA", type = 7) private Date abertura;
		@ItemProperty(name = "PRAZO", type = 9) private java.util.Date prazo;
		@ItemProperty(name = "REGISTRO", type = 9) private Timestamp registro;
		@ItemData("application/pdf") private InputStream arquivo;

		public Processo() {
		}

		/**
		 * Fills every field; the content string becomes bytes in the platform charset, which
		 * conteudo decodes with the same charset.
		 */
		Processo(long numero, String assunto, String arquivo) {
			this.numero = numero;
			this.assunto = assunto;
			this.abertura = Date.valueOf("2024-03-04");
			this.prazo = PRAZO;
			this.registro = Timestamp.valueOf("2026-07-04 18:30:15.25");
			this.arquivo = new ByteArrayInputStream(arquivo.getBytes());
		}

		public Long getNumero() { return numero; }
		public void setNumero(Long numero) { this.numero = numero; }
		public String getAssunto() { return assunto; }
		public void setAssunto(String assunto) { this.assunto = assunto; }
		public Date getAbertura() { return abertura; }
		public void setAbertura(Date abertura) { this.abertura = abertura; }
		public java.util.Date getPrazo() { return prazo; }
		public void setPrazo(java.util.Date prazo) { this.prazo = prazo; }
		public Timestamp getRegistro() { return registro; }
		public void setRegistro(Timestamp registro) { this.registro = registro; }
		public InputStream getArquivo() { return arquivo; }
		public void setArquivo(InputStream arquivo) { this.arquivo = arquivo; }

		/**
		 * Drains the stream byte by byte until read returns -1, so a second call on the same
		 * object returns an empty string.
		 */
		String conteudo() throws Exception {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			for (int b; (b = arquivo.read()) >= 0;) {
				out.write(b);
			}
			return out.toString();
		}
	}

	/**
	 * Mixes a primitive int property with byte array content that starts empty rather than null.
	 */
	@ItemType("Volume")
	public static class Volume implements Serializable {
		@ItemId @ItemProperty(name = "NUM", type = 4) private Long numero;
		@ItemProperty(name = "FOLHAS", type = 3) private int folhas;
		@ItemProperty(name = "NOTA", type = 1) private String nota;
		@ItemData("text/plain") private byte[] arquivo = {};

		public Long getNumero() { return numero; }
		public void setNumero(Long numero) { this.numero = numero; }
		public int getFolhas() { return folhas; }
		public void setFolhas(int folhas) { this.folhas = folhas; }
		public String getNota() { return nota; }
		public void setNota(String nota) { this.nota = nota; }
		public byte[] getArquivo() { return arquivo; }
		public void setArquivo(byte[] arquivo) { this.arquivo = arquivo; }
	}

	/**
	 * Keys 10 and 12 are both "multa" and 11 is "recurso"; the example and criteria tests count on
	 * this split.
	 */
	@Before
	public void setUp() {
		factory = new CMConnectionFactory("CM-framework-" + (++servers));
		dao = ContentManagerFactory.INSTANCE.getContentManagerDAO(factory, new ContentMetadataExtractor());
		dao.inserir(new Processo(10, "multa", "pdf 10"));
		dao.inserir(new Processo(11, "recurso", "pdf 11"));
		dao.inserir(new Processo(12, "multa", "pdf 12"));
	}

	@Test
	public void inserirERecuperarPorChaveComConteudoEDatas() throws Exception {
		Processo p = dao.recuperarPorChave(Processo.class, "11");
		assertEquals("recurso", p.getAssunto());
		assertDatas(p);
		assertEquals("pdf 11", p.conteudo());
		// Checked after the content has been read, so no connection stays open while the caller
		// consumes the returned stream.
		assertEquals(0, factory.getOpenConnectionCount());
	}

	@Test
	public void recuperarPorExemploComConteudo() throws Exception {
		Processo exemplo = new Processo();
		exemplo.setAssunto("multa");
		// Only assunto is set, so keys 10 and 12 match; expecting 12 second relies on results
		// coming back in key or insertion order.
		List<Processo> itens = dao.recuperarPorExemplo(Processo.class, exemplo);
		assertEquals(2, itens.size());
		assertEquals(Long.valueOf(12), itens.get(1).getNumero());
		assertEquals("pdf 12", itens.get(1).conteudo());
	}

	@Test
	public void recuperarPorCriterioComVariosValores() throws Exception {
		// Values within one criterion are alternatives and the criteria must all hold: ASSUNTO
		// keeps 10, 11 and 12, NUM keeps 11 and 12, which gives two items, and the absent key 13
		// matches nothing.
		List<Processo> itens = dao.recuperarPorCriterio(Processo.class,
				Arrays.asList(new CriterioBusca("ASSUNTO", OperadorCriterio.eq, "recurso", "multa"),
						new CriterioBusca("NUM", OperadorCriterio.eq, 11, 12, 13)));
		assertEquals(2, itens.size());
		assertEquals(Long.valueOf(11), itens.get(0).getNumero());
		assertEquals("pdf 12", itens.get(1).conteudo());
		assertDatas(itens.get(1));
	}

	/** Each date comes back with the type and value written, milliseconds included. */
	private static void assertDatas(Processo p) {
		assertEquals(Date.valueOf("2024-03-04"), p.getAbertura());
		assertEquals(PRAZO, p.getPrazo());
		assertEquals(Timestamp.valueOf("2026-07-04 18:30:15.25"), p.getRegistro());
	}

	/** Only the key finds the item, whatever the primitive properties hold, and a null property stays null. */
	@Test
	public void chaveComPropriedadePrimitivaEPropriedadeNula() {
		Volume volume = new Volume();
		volume.setNumero(20L);
		volume.setFolhas(7);
		// nota is never set, so the item is stored with a null property and zero-length content.
		dao.inserir(volume);
		Volume lido = dao.recuperarPorChave(Volume.class, "20");
		assertEquals(7, lido.getFolhas());
		assertNull(lido.getNota());
	}

	/** A stream that reports only part of its content as available is still stored whole. */
	@Test
	public void conteudoDeStreamEmPartes() throws Exception {
		Processo p = new Processo(13, "multa", "");
		// The empty content given to the constructor is replaced by a two-part stream whose first
		// part holds only four bytes.
		p.setArquivo(new SequenceInputStream(new ByteArrayInputStream("pdf ".getBytes()), new ByteArrayInputStream("13".getBytes())));
		dao.inserir(p);
		assertEquals("pdf 13", dao.recuperarPorChave(Processo.class, "13").conteudo());
	}

	@Test
	public void atualizarTudoESomenteDados() throws Exception {
		dao.atualizarTudo(new Processo(10, "multa paga", "pdf novo"));
		Processo p = dao.recuperarPorChave(Processo.class, "10");
		assertEquals("multa paga", p.getAssunto());
		assertEquals("pdf novo", p.conteudo());

		// The content passed here is discarded: only properties change, so the content written by
		// atualizarTudo survives.
		dao.atualizarSomenteDados(new Processo(10, "arquivado", "ignorado"));
		p = dao.recuperarPorChave(Processo.class, "10");
		assertEquals("arquivado", p.getAssunto());
		assertEquals("pdf novo", p.conteudo());
	}

	@Test
	public void excluir() {
		dao.excluir(new Processo(11, "recurso", ""));
		try {
			dao.recuperarPorChave(Processo.class, "11");
			fail("deleted item still found");
		} catch (IntegrationException e) {
			// Reached only through the expected exception, because the AssertionError from fail is
			// not an IntegrationException; of keys 10, 11 and 12, two remain.
			assertEquals(2, dao.recuperarPorCriterio(Processo.class, new CriterioBusca("NUM", OperadorCriterio.eq, 10, 11, 12)).size());
		}
	}

	@Test
	public void limiteResultados() {
		((ContentManagerDAOImpl) dao).setLimiteResultados(1);
		assertEquals(1, dao.recuperarPorExemplo(Processo.class, new Processo()).size());
	}

	@Test
	public void lerMetadados() {
		ContentMetadataExtractor extractor = new ContentMetadataExtractor();
		ContentMetadata metadata = extractor.readMetadata(Processo.class);
		assertEquals("Processo", metadata.getEntityName());
		assertEquals("application/pdf", metadata.getMimeType());
		assertEquals(6, metadata.listProperties().size());
		assertEquals("NUM", metadata.getItemId().getPropertyName());
		assertEquals("numero", metadata.getItemId().getObjectPropertyName());
		// Getting the same instance on the second call shows that metadata is cached per class.
		assertSame(metadata, extractor.readMetadata(Processo.class));
		try {
			// String has no ItemType annotation, so reading its metadata must raise
			// IntegrationException.
			extractor.readMetadata(String.class);
			fail("class without ItemType accepted");
		} catch (IntegrationException e) {
			// expected
		}
	}
}
