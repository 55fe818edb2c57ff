/*
 * Tests the annotation-driven DAO over the content engine using the Contrato bean. It covers
 * insert and fetch by key or native id, a file size limit read from JNDI, and queries with
 * conditions, ordering and pages. It also covers versioning updates, including metadata-only and
 * batch forms, listing and deleting versions, and the metadata built from the annotations. setUp
 * activates a fresh naming context and opens a DAO through openDao on a new object store, so no
 * test sees another's documents. The helpers contrato, chave and texto build full beans, build
 * key-only beans and read content back.
 */
package br.com.ixvatia.bsad.filenet.ecm.dao.ce;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import br.com.ixvatia.bsad.filenet.ecm.annotation.EcmDocument;
import br.com.ixvatia.bsad.filenet.ecm.annotation.EcmDocumentName;
import br.com.ixvatia.bsad.filenet.ecm.annotation.EcmDocumentNativeId;
import br.com.ixvatia.bsad.filenet.ecm.annotation.EcmKey;
import br.com.ixvatia.bsad.filenet.ecm.annotation.EcmMimeType;
import br.com.ixvatia.bsad.filenet.ecm.annotation.EcmProperty;
import br.com.ixvatia.bsad.filenet.ecm.annotation.EcmTable;
import br.com.ixvatia.bsad.filenet.ecm.bean.EcmBeanDefinition;
import br.com.ixvatia.bsad.filenet.ecm.exception.EcmDocumentNotFoundException;
import br.com.ixvatia.bsad.filenet.ecm.exception.EcmException;
import br.com.ixvatia.bsad.filenet.ecm.exception.ExceptionTranslator;
import br.com.ixvatia.bsad.filenet.ecm.metadata.EcmMetadata;
import br.com.ixvatia.bsad.filenet.ecm.metadata.EcmPropertyType;
import br.com.ixvatia.bsad.filenet.ecm.metadata.EcmUpdateType;
import br.com.ixvatia.bsad.framework.core.exception.IntegrationException;

import com.filenet.api.exception.EngineRuntimeException;
import com.filenet.api.exception.ExceptionCode;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.springframework.mock.jndi.SimpleNamingContextBuilder;
import org.springframework.util.StreamUtils;

public class EcmContentEngineDAOImplTest {

	public static final String URI = "http://127.0.0.1:9080/wsi/ecm";
	/**
	 * Counter behind the object store names OS1, OS2 and so on, so each test writes to a store no
	 * other test has used.
	 */
	private static int stores;

	/**
	 * NumeroContrato is the key, and the four document fields carry content, MIME type, file name
	 * and native id. Creator is read back but never written by the tests.
	 */
	@EcmTable(name = "Contrato")
	public static class Contrato {
		@EcmKey @EcmProperty(name = "NumeroContrato") private String numero;
		@EcmProperty(name = "Valor") private Double valor;
		@EcmProperty(name = "Ativo") private Boolean ativo;
		@EcmProperty(name = "Vigencia") private Date vigencia;
		@EcmProperty(name = "Hash", ignoreModificationIfNull = true) private List<Byte> hash;
		/**
		 * Never set by the tests, this field is read back holding the name of the connecting user.
		 */
		@EcmProperty(name = "Creator", isTransient = true) private String criador;
		@EcmDocument private InputStream conteudo;
		@EcmMimeType private String mimeType;
		@EcmDocumentName private String nomeArquivo;
		@EcmDocumentNativeId private String id;

		public String getNumero() { return numero; }
		public void setNumero(String numero) { this.numero = numero; }
		public Double getValor() { return valor; }
		public void setValor(Double valor) { this.valor = valor; }
		public Boolean getAtivo() { return ativo; }
		public void setAtivo(Boolean ativo) { this.ativo = ativo; }
		public Date getVigencia() { return vigencia; }
		public void setVigencia(Date vigencia) { this.vigencia = vigencia; }
		public List<Byte> getHash() { return hash; }
		public void setHash(List<Byte> hash) { this.hash = hash; }
		public String getCriador() { return criador; }
		public void setCriador(String criador) { this.criador = criador; }
		public InputStream getConteudo() { return conteudo; }
		public void setConteudo(InputStream conteudo) { this.conteudo = conteudo; }
		public String getMimeType() { return mimeType; }
		public void setMimeType(String mimeType) { this.mimeType = mimeType; }
		public String getNomeArquivo() { return nomeArquivo; }
		public void setNomeArquivo(String nomeArquivo) { this.nomeArquivo = nomeArquivo; }
		public String getId() { return id; }
		public void setId(String id) { this.id = id; }
	}

	/**
	 * A primitive int property makes the bean invalid, so building its metadata throws.
	 */
	@EcmTable(name = "Invalido")
	static class Invalido {
		@EcmProperty(name = "Qtd") private int quantidade;
	}

	private EcmContentEngineDAOImpl dao;

	/** Abre a sessão (EcmConnection, EcmDomain, EcmObjectStore) num object store novo. */
	public static EcmContentEngineDAOImpl openDao(EcmConnection connection) {
		EcmDomain domain = new EcmDomain(connection, "P8Domain");
		// Each call yields a DAO on a store never used before, named by the incremented counter.
		return new EcmContentEngineDAOImpl(domain, new EcmObjectStore(domain, "OS" + (++stores)), true);
	}

	public static Contrato contrato(String numero, Double valor, Boolean ativo, long vigencia, String conteudo) {
		Contrato c = new Contrato();
		c.setNumero(numero);
		c.setValor(valor);
		c.setAtivo(ativo);
		// A vigencia of 0 stands for no date.
		c.setVigencia(vigencia == 0 ? null : new Date(vigencia));
		c.setConteudo(new ByteArrayInputStream(conteudo.getBytes(StandardCharsets.UTF_8)));
		c.setMimeType("text/plain");
		c.setNomeArquivo(numero + ".txt");
		return c;
	}

	/**
	 * Bean carrying only the key, as the lookup methods expect.
	 */
	public static Contrato chave(String numero) {
		Contrato c = new Contrato();
		c.setNumero(numero);
		return c;
	}

	/**
	 * Reads the whole content stream, which consumes it, so the content of each fetched bean can
	 * be read only once.
	 */
	static String texto(Contrato c) throws IOException {
		return StreamUtils.copyToString(c.getConteudo(), StandardCharsets.UTF_8);
	}

	private List<String> numeros(List<Contrato> contratos) {
		List<String> numeros = new ArrayList<String>();
		for (Contrato c : contratos) {
			numeros.add(c.getNumero());
		}
		return numeros;
	}

	@Before
	public void setUp() throws Exception {
		// A fresh, empty naming context for each test drops the size limit that
		// sizeLimitFromJndiOnInsertAndUpdate binds.
		SimpleNamingContextBuilder.emptyActivatedContextBuilder();
		dao = openDao(new EcmConnection(URI, "ecmuser", "s3cret"));
	}

	@Test
	public void sessionInsertAndFetchByKeyAndNativeId() throws Exception {
		Contrato novo = contrato("C-1", 10.5, true, 1704067200000L, "conteudo v1");
		novo.setHash(Arrays.asList((byte) 1, (byte) 2));
		assertTrue(dao.insert(novo));
		// insert writes the new native id back into the bean it was given.
		assertNotNull(novo.getId());

		Contrato lido = dao.getByKey(chave("C-1"));
		assertEquals(Double.valueOf(10.5), lido.getValor());
		assertEquals(Boolean.TRUE, lido.getAtivo());
		assertEquals(new Date(1704067200000L), lido.getVigencia());
		assertEquals(Arrays.asList((byte) 1, (byte) 2), lido.getHash());
		// Creator was never set; it comes back filled with the connecting user's name.
		assertEquals("ecmuser", lido.getCriador());
		assertEquals("conteudo v1", texto(lido));
		assertEquals("text/plain", lido.getMimeType());
		assertEquals("C-1.txt", lido.getNomeArquivo());
		assertEquals(novo.getId(), lido.getId());

		Contrato porId = new Contrato();
		porId.setId(novo.getId());
		porId = dao.getByNativeId(porId);
		assertEquals("C-1", porId.getNumero());
		assertEquals("conteudo v1", texto(porId));

		try {
			// The connection authenticates when it is built, so a wrong password fails in the
			// constructor.
			new EcmConnection(URI, "ecmuser", "errada");
			fail();
		} catch (EngineRuntimeException e) {
			assertEquals(ExceptionCode.E_NOT_AUTHENTICATED, e.getExceptionCode());
		}
	}

	@Test
	public void sizeLimitFromJndiOnInsertAndUpdate() throws Exception {
		// A limit of 16 is bound under this JNDI name. "17 bytes de texto" is 17 ASCII bytes and
		// is refused, while "16 bytes, limite" is exactly 16 and accepted, so the limit is
		// inclusive.
		SimpleNamingContextBuilder.emptyActivatedContextBuilder().bind("cell/persistent/str/BSAD-POitoSizeDoc/bsad-ecm", "16");
		try {
			dao.insert(contrato("L-1", 1.0, true, 0, "17 bytes de texto"));
			fail();
		} catch (IntegrationException e) {
			assertEquals("Tamanho do arquivo superior ao tamanho MÁXIMO.", e.getMessage());
		}
		assertTrue(dao.insert(contrato("L-1", 1.0, true, 0, "16 bytes, limite")));
		try {
			dao.update(contrato("L-1", 2.0, true, 0, "17 bytes de texto"));
			fail();
		} catch (EcmException e) {
			assertEquals("Tamanho do arquivo superior ao tamanho MÁXIMO.", e.getMessage());
		}
		// the failed update gave its checkout back, so the next one is not refused as reserved
		assertTrue(dao.update(contrato("L-1", 3.0, true, 0, "cabe no limite")));
		assertEquals(Double.valueOf(3.0), dao.getByKey(chave("L-1")).getValor());
	}

	@Test
	public void searchWithWhereOrderAndPages() {
		dao.insert(contrato("A-1", 50.0, true, 1704844800000L, "a1"));
		dao.insert(contrato("A-2", 150.0, false, 1709251200000L, "a2"));
		dao.insert(contrato("B-1", 300.0, false, 1717200000000L, "b1"));
		dao.insert(contrato("A-3", 200.0, true, 1701388800000L, "a3"));

		// Conditions name bean properties, not the mapped names. valor > 100 keeps A-2 (150), B-1
		// (300) and A-3 (200). A-2 is inactive and has no B- number, which leaves B-1 and A-3,
		// sorted by valor descending.
		assertEquals(Arrays.asList("B-1", "A-3"),
				numeros(dao.query(Contrato.class, "valor > 100 AND (ativo = true OR numero LIKE 'B-%')", "valor DESC")));
		// The date window and hash IS NULL keep A-1 and A-2. The doubled quote in 'X''Y' is one
		// escaped quote inside the literal.
		assertEquals(Arrays.asList("A-2", "A-1"), numeros(dao.query(Contrato.class,
				"vigencia >= 20240101T000000Z AND vigencia < 20240401T000000Z AND hash IS NULL AND numero <> 'X''Y'", "numero DESC")));

		// Pages hold three rows and are counted from 1. Sorted by valor, A-1 (50), A-2 (150) and
		// A-3 (200) fill page 1, B-1 (300) fills page 2, and page 3 is empty.
		assertEquals(Arrays.asList("A-1", "A-2", "A-3"), numeros(dao.query(Contrato.class, null, "valor", 3, 1)));
		assertEquals(Arrays.asList("B-1"), numeros(dao.query(Contrato.class, null, "valor", 3, 2)));
		assertTrue(dao.query(Contrato.class, null, "valor", 3, 3).isEmpty());
	}

	@Test
	public void updateNewVersionMetadataOnlyAndBatches() throws Exception {
		Contrato c1 = contrato("U-1", 10.0, true, 0, "v1");
		dao.insert(c1);
		dao.insert(contrato("U-2", 10.0, true, 0, "w1"));

		// An update with content adds a version, so U-1 goes from one version to two.
		assertTrue(dao.update(contrato("U-1", 20.0, true, 0, "v2")));
		Contrato lido = dao.getByKey(chave("U-1"));
		assertEquals(Double.valueOf(20.0), lido.getValor());
		assertEquals("v2", texto(lido));

		Contrato metadados = chave("U-1");
		metadados.setValor(30.0);
		// ONLY_METADATA changes properties but keeps the content and adds no version, so U-1 still
		// has two.
		assertTrue(dao.update(metadados, EcmUpdateType.ONLY_METADATA));
		lido = dao.getByKey(chave("U-1"));
		assertEquals(Double.valueOf(30.0), lido.getValor());
		assertEquals("v2", texto(lido));
		assertEquals(2, dao.getAllVersionsByKey(chave("U-1")).size());

		// No key is set: the native id of the first version is enough to find the series and add
		// its third version.
		Contrato porId = contrato(null, 40.0, false, 0, "v3");
		porId.setId(c1.getId());
		assertTrue(dao.updateByNativeId(porId));
		assertEquals("v3", texto(dao.getByKey(chave("U-1"))));

		// Each batch item adds a version. U-1 ends with four versions, and U-2 with three after
		// the later native-id batch.
		assertTrue(dao.updateBatchByKey(Arrays.<Object>asList(contrato("U-1", 50.0, true, 0, "v4"), contrato("U-2", 50.0, true, 0, "w2"))));
		Contrato u2 = contrato(null, 60.0, true, 0, "w3");
		u2.setId(dao.getByKey(chave("U-2")).getId());
		assertTrue(dao.updateBatchByNativeId(Arrays.<Object>asList(u2)));
		assertEquals("v4", texto(dao.getByKey(chave("U-1"))));
		lido = dao.getByKey(chave("U-2"));
		assertEquals("w3", texto(lido));
		assertEquals(Double.valueOf(60.0), lido.getValor());
		assertEquals(4, dao.getAllVersionsByKey(chave("U-1")).size());
		assertEquals(3, dao.getAllVersionsByKey(chave("U-2")).size());
	}

	@Test
	public void versionsAndDeleteOfVersionAndSeries() throws Exception {
		Contrato c = contrato("V-1", 1.0, true, 0, "v1");
		dao.insert(c);
		dao.update(contrato("V-1", 2.0, true, 0, "v2"));
		dao.update(contrato("V-1", 3.0, true, 0, "v3"));

		Map<String, Contrato> versoes = dao.getAllVersionsByKey(chave("V-1"));
		// Versions are keyed by label and ordered newest first.
		assertEquals(Arrays.asList("3.0", "2.0", "1.0"), new ArrayList<String>(versoes.keySet()));
		assertEquals("v1", texto(versoes.get("1.0")));
		Contrato porId = new Contrato();
		porId.setId(c.getId());
		// The first version's native id reaches the same series and the same labels.
		assertEquals(versoes.keySet(), dao.getAllVersionsByNativeId(porId).keySet());

		// false deletes only the current version, so 2.0 becomes current and two versions remain.
		assertTrue(dao.delete(chave("V-1"), false));
		assertEquals("v2", texto(dao.getByKey(chave("V-1"))));
		assertEquals(2, dao.getAllVersionsByKey(chave("V-1")).size());

		// true removes the whole series. The key lookup then throws, and a query with no condition
		// finds nothing.
		assertTrue(dao.deleteByNativeId(porId, true));
		try {
			dao.getByKey(chave("V-1"));
			fail();
		} catch (EcmDocumentNotFoundException e) {
			assertTrue(dao.query(Contrato.class, null, null).isEmpty());
		}
	}

	@Test
	public void beanMetadataAndErrorText() {
		EcmMetadata m = new EcmBeanDefinition(Contrato.class).getMetadata();
		assertEquals("Contrato", m.getEntityName());
		assertEquals("NumeroContrato", m.getItemKey().getPropertyName());
		assertEquals("numero", m.getItemKey().getObjectPropertyName());
		assertEquals("conteudo", m.getItemOfType(EcmPropertyType.DOCUMENT).getObjectPropertyName());
		assertEquals("mimeType", m.getItemOfType(EcmPropertyType.MIMETYPE).getObjectPropertyName());
		assertEquals("nomeArquivo", m.getItemOfType(EcmPropertyType.DOCUMENT_NAME).getObjectPropertyName());
		assertEquals("id", m.getItemOfType(EcmPropertyType.DOCUMENT_NATIVE_ID).getObjectPropertyName());
		// Ten items in all: six plain properties plus the four document-related ones.
		assertEquals(6, m.getProperties().size() - 4);
		// Properties follow declaration order, so index 5 is the transient Creator and index 1 is
		// Valor, which is not the key.
		assertTrue(m.getProperties().get(5).isTransientProperty());
		assertFalse(m.getProperties().get(1).isKey());
		try {
			new EcmBeanDefinition(Invalido.class).getMetadata();
			fail();
		} catch (EcmException e) {
			// The message names the offending field and its primitive type.
			assertTrue(e.getMessage().startsWith("O atributo [quantidade], de tipo [int]"));
		}

		try {
			// An incomplete condition is a syntax error, and its message comes from
			// ExceptionTranslator for that error code.
			dao.query(Contrato.class, "valor >", null);
			fail();
		} catch (EcmException e) {
			assertEquals(ExceptionTranslator.get(ExceptionCode.RETRIEVE_SQL_SYNTAX_ERROR), e.getMessage());
			assertTrue(e.getMessage().startsWith("Houve um erro de sintaxe em uma consulta SQL"));
		}
	}
}
