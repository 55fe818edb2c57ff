/*
 * Runs the component-side Content Manager DAO against a stub connection factory bound in JNDI and
 * inserts three Documento items before each test. The tests then read, update, delete and limit
 * those items. Documento and its subclass Anexo share the annotated fields, and Digitalizacao
 * holds its content as a stream. The stub's connection counters check that each DAO call closes
 * its own connection unless one was opened through ConexaoAbertaDAO.
 */
package br.com.ixvatia.bsad.component.contentmanager.dao;

import static org.junit.Assert.*;

import br.com.ixvatia.bsad.component.contentmanager.annotation.ItemData;
import br.com.ixvatia.bsad.component.contentmanager.annotation.ItemId;
import br.com.ixvatia.bsad.component.contentmanager.annotation.ItemProperty;
import br.com.ixvatia.bsad.component.contentmanager.annotation.ItemType;
import br.com.ixvatia.bsad.exception.IntegrationException;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.SequenceInputStream;
import java.io.Serializable;
import java.sql.Timestamp;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.mock.jndi.SimpleNamingContextBuilder;
import org.springframework.util.StreamUtils;

import stubs.contentmanager.CMConnectionFactory;

/**
 * DAO "component" obtido pela ContentManagerFactory, com a fábrica de conexões no JNDI padrão.
 */
public class ContentManagerDAOTest {

	/**
	 * A fixed instant that includes milliseconds. Every Documento built with the full constructor
	 * uses it, so dates can be compared exactly after they are read back.
	 */
	private static final Date REGISTRO = new Date(1783189815250L);

	private static SimpleNamingContextBuilder jndi;
	/**
	 * Counts setUp runs so that each test binds a factory with a name not used earlier in the run.
	 */
	private static int servidores;

	private CMConnectionFactory factory;
	private ContentManagerDAO dao;

	/**
	 * Annotated bean stored as an item: DOC_ID is the key, the other ItemProperty fields are
	 * metadata, and the byte array is the content. ConverterUtilTest reads its metadata too.
	 */
	@ItemType(entityName = "Documento")
	public static class Documento implements Serializable {
		@ItemId @ItemProperty(name = "DOC_ID", type = 4) private Long id;
		@ItemProperty(name = "TITULO", type = 1) private String titulo;
		@ItemProperty(name = "PAGINAS", type = 3) private Integer paginas;
		@ItemProperty(name = "EMISSAO", type = 9) private Timestamp emissao;
		@ItemProperty(name = "REGISTRO", type = 9) private Date registro;
		@ItemProperty(name = "VALIDADE", type = 7) private java.sql.Date validade;
		@ItemData(mimeType = "text/plain") private byte[] conteudo;

		public Documento() {
		}

		Documento(long id, String titulo, int paginas, String conteudo) {
			this.id = id;
			this.titulo = titulo;
			this.paginas = paginas;
			this.emissao = Timestamp.valueOf("2024-01-02 10:20:30.25");
			this.registro = REGISTRO;
			this.validade = java.sql.Date.valueOf("2026-08-09");
			this.conteudo = conteudo.getBytes();
		}

		public Long getId() { return id; }
		public void setId(Long id) { this.id = id; }
		public String getTitulo() { return titulo; }
		public void setTitulo(String titulo) { this.titulo = titulo; }
		public Integer getPaginas() { return paginas; }
		public void setPaginas(Integer paginas) { this.paginas = paginas; }
		public Timestamp getEmissao() { return emissao; }
		public void setEmissao(Timestamp emissao) { this.emissao = emissao; }
		public Date getRegistro() { return registro; }
		public void setRegistro(Date registro) { this.registro = registro; }
		public java.sql.Date getValidade() { return validade; }
		public void setValidade(java.sql.Date validade) { this.validade = validade; }
		public byte[] getConteudo() { return conteudo; }
		public void setConteudo(byte[] conteudo) { this.conteudo = conteudo; }
	}

	/**
	 * A subclass with its own entity name; its key and all its fields come from Documento.
	 */
	@ItemType(entityName = "Anexo")
	public static class Anexo extends Documento {
	}

	@ItemType(entityName = "Digitalizacao")
	public static class Digitalizacao implements Serializable {
		@ItemId @ItemProperty(name = "DOC_ID", type = 4) private Long id;
		@ItemData(mimeType = "image/tiff") private InputStream imagem;

		public Long getId() { return id; }
		public void setId(Long id) { this.id = id; }
		public InputStream getImagem() { return imagem; }
		public void setImagem(InputStream imagem) { this.imagem = imagem; }
	}

	@BeforeClass
	public static void ativarJndi() throws Exception {
		// Activates an empty JNDI context once for the class. Each setUp then binds a new factory
		// under the same name, replacing the previous one.
		jndi = SimpleNamingContextBuilder.emptyActivatedContextBuilder();
	}

	@Before
	public void setUp() throws Exception {
		factory = new CMConnectionFactory("CM-component-" + (++servidores));
		jndi.bind("java:comp/env/eis/CMConnectionFactoryRef", factory);
		dao = ContentManagerFactory.INSTANCE.getContentManagerDAO();
		// Items 1 and 2 share the title Contrato, with 12 and 3 pages, and item 3 is Recibo with 1
		// page. The searches below rely on these values.
		dao.inserir(new Documento(1, "Contrato", 12, "conteudo 1"));
		dao.inserir(new Documento(2, "Contrato", 3, "conteudo 2"));
		dao.inserir(new Documento(3, "Recibo", 1, "conteudo 3"));
	}

	@Test
	public void inserirERecuperarPorChaveComConteudoEDatas() throws Exception {
		Documento doc = dao.recuperarPorChave(Documento.class, "1");
		assertEquals("Contrato", doc.getTitulo());
		assertEquals(Integer.valueOf(12), doc.getPaginas());
		assertDatas(doc);
		assertEquals("conteudo 1", new String(doc.getConteudo()));
		// No connection stays open once a DAO call returns.
		assertEquals(0, factory.getOpenConnectionCount());
	}

	@Test
	public void recuperarPorExemploComConteudoESomenteMetadados() throws Exception {
		Documento exemplo = new Documento();
		exemplo.setTitulo("Contrato");
		List<Documento> comConteudo = dao.recuperarPorExemplo(Documento.class, exemplo);
		assertEquals(2, comConteudo.size());
		// Two items match the title, and index 1 holds item 2.
		assertEquals("conteudo 2", new String(comConteudo.get(1).getConteudo()));

		List<Documento> metadados = dao.recuperarMetadadosPorExemplo(Documento.class, exemplo);
		assertEquals(2, metadados.size());
		assertEquals(Long.valueOf(2), metadados.get(1).getId());
		// The metadata-only search leaves the content null.
		assertNull(metadados.get(1).getConteudo());
	}

	@Test
	public void recuperarMetadadosPorCriterio() throws Exception {
		// Both criteria must hold: paginas <= 3 matches items 2 and 3, and titulo = Contrato
		// matches items 1 and 2, so only item 2 is returned. Criteria name the bean fields, not
		// the stored property names.
		List<Documento> itens = dao.recuperarMetadadosPorCriterio(Documento.class, Arrays.asList(
				new CriterioBusca("paginas", OperadorCriterio.lte, 3), new CriterioBusca("titulo", OperadorCriterio.eq, "Contrato")));
		assertEquals(1, itens.size());
		assertEquals(Long.valueOf(2), itens.get(0).getId());
		assertDatas(itens.get(0));
	}

	/** Cada data volta com o tipo e o valor gravados, os milissegundos inclusive. */
	private static void assertDatas(Documento doc) {
		assertEquals(Timestamp.valueOf("2024-01-02 10:20:30.25"), doc.getEmissao());
		assertEquals(REGISTRO, doc.getRegistro());
		assertEquals(java.sql.Date.valueOf("2026-08-09"), doc.getValidade());
	}

	/** Chave herdada, propriedades nulas que ficam nulas e data do exemplo no texto do seu atributo. */
	@Test
	public void chaveHerdadaPropriedadeNulaEDataNoExemplo() throws Exception {
		Anexo anexo = new Anexo();
		anexo.setId(7L);
		anexo.setConteudo("anexo".getBytes());
		dao.inserir(anexo);
		// The key comes from the field declared in Documento. Titulo and registro were never set,
		// and they come back null.
		Anexo lido = dao.recuperarPorChave(Anexo.class, "7");
		assertNull(lido.getTitulo());
		assertNull(lido.getRegistro());

		Documento exemplo = new Documento();
		exemplo.setRegistro(REGISTRO);
		// All three Documento items carry REGISTRO, so a date in the example matches each of them.
		// The Anexo belongs to another entity and is not counted.
		assertEquals(3, dao.recuperarMetadadosPorExemplo(Documento.class, exemplo).size());
	}

	/** A stream that reports only part of its content as available is still stored whole. */
	@Test
	public void conteudoDeStreamEmPartes() throws Exception {
		Digitalizacao digitalizacao = new Digitalizacao();
		digitalizacao.setId(4L);
		// SequenceInputStream reports as available only the bytes of its current part, so the DAO
		// must read to the end to store both parts.
		digitalizacao.setImagem(new SequenceInputStream(new ByteArrayInputStream("pagina 1 ".getBytes()), new ByteArrayInputStream("pagina 2".getBytes())));
		dao.inserir(digitalizacao);
		assertEquals("pagina 1 pagina 2", new String(StreamUtils.copyToByteArray(dao.recuperarPorChave(Digitalizacao.class, "4").getImagem())));
	}

	@Test
	public void atualizarTudoESomenteDados() throws Exception {
		// atualizarTudo replaces both the metadata and the content.
		dao.atualizarTudo(new Documento(1, "Contrato revisto", 13, "conteudo novo"));
		Documento doc = dao.recuperarPorChave(Documento.class, "1");
		assertEquals("Contrato revisto", doc.getTitulo());
		assertEquals("conteudo novo", new String(doc.getConteudo()));

		// atualizarSomenteDados changes the title and the page count but keeps the stored content,
		// so the text ignorado is never stored.
		dao.atualizarSomenteDados(new Documento(1, "Contrato final", 14, "ignorado"));
		doc = dao.recuperarPorChave(Documento.class, "1");
		assertEquals("Contrato final", doc.getTitulo());
		assertEquals(Integer.valueOf(14), doc.getPaginas());
		assertEquals("conteudo novo", new String(doc.getConteudo()));
	}

	@Test
	public void excluir() throws Exception {
		// Reading item 2 by key must now throw IntegrationException. The count check inside the
		// catch then expects the other two items, since an empty example matches every item.
		dao.excluir(new Documento(2, "Contrato", 3, ""));
		try {
			dao.recuperarPorChave(Documento.class, "2");
			fail("item excluído ainda encontrado");
		} catch (IntegrationException e) {
			assertEquals(2, dao.recuperarMetadadosPorExemplo(Documento.class, new Documento()).size());
		}
	}

	@Test
	public void limiteResultados() throws Exception {
		// Three items are stored, so a limit of 2 cuts the result to two.
		dao.setLimiteResultados(2);
		assertEquals(2, dao.recuperarMetadadosPorExemplo(Documento.class, new Documento()).size());
	}

	@Test
	public void abrirEFecharConexao() throws Exception {
		// The DAO also implements ConexaoAbertaDAO. Between abrirConexao and fecharConexao, calls
		// share the one connection that was opened.
		ConexaoAbertaDAO conexao = (ConexaoAbertaDAO) dao;
		int antes = factory.getConnectionCount();
		conexao.abrirConexao();
		dao.atualizarSomenteDados(new Documento(3, "Recibo pago", 1, ""));
		assertEquals("Recibo pago", dao.recuperarPorChave(Documento.class, "3").getTitulo());
		// The update and the read together add only one connection, and it stays open until
		// fecharConexao.
		assertEquals(antes + 1, factory.getConnectionCount());
		assertEquals(1, factory.getOpenConnectionCount());
		conexao.fecharConexao();
		assertEquals(0, factory.getOpenConnectionCount());

		// After fecharConexao a call opens its own connection again and closes it before
		// returning, so the count ends two above its starting value.
		dao.recuperarPorChave(Documento.class, "3");
		assertEquals(antes + 2, factory.getConnectionCount());
		assertEquals(0, factory.getOpenConnectionCount());
	}
}
