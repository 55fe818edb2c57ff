/*
 * Runs CICS programs through the framework's CTG API against a stub ECIConnectionFactory that is
 * bound before each test under the gateway's default JNDI name. Programs come from the test Spring
 * context or are built by hand and autowired. They are filled through InputSet by field name and
 * read back through ResultSet. The tests cover a COMMAREA with every field type, including an
 * indexed group, as well as an unregistered program, a channel call with containers, and parsing
 * given text as the result. Handlers registered in setUp record the received COMMAREA or fill the
 * response containers.
 */
package br.com.ixvatia.bsad.framework.ctg.programapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import br.com.ixvatia.bsad.framework.core.exception.IntegrationException;
import br.com.ixvatia.bsad.framework.ctg.programapi.annotation.CicsGateway;
import br.com.ixvatia.bsad.framework.ctg.programapi.field.Comp3FieldType;
import br.com.ixvatia.bsad.framework.ctg.programapi.field.CompFieldType;
import br.com.ixvatia.bsad.framework.ctg.programapi.field.DateFieldType;
import br.com.ixvatia.bsad.framework.ctg.programapi.field.DoubleFieldType;
import br.com.ixvatia.bsad.framework.ctg.programapi.field.FieldType;
import br.com.ixvatia.bsad.framework.ctg.programapi.field.IndexedFieldType;
import br.com.ixvatia.bsad.framework.ctg.programapi.field.IntegerFieldType;
import br.com.ixvatia.bsad.framework.ctg.programapi.field.LongFieldType;
import br.com.ixvatia.bsad.framework.ctg.programapi.field.SignedDoubleFieldType;
import br.com.ixvatia.bsad.framework.ctg.programapi.field.SignedLongFieldType;
import br.com.ixvatia.bsad.framework.ctg.programapi.field.StringFieldType;
import br.com.ixvatia.bsad.framework.ctg.programapi.program.CTGProgramImpl;
import br.com.ixvatia.bsad.framework.ctg.programapi.program.CTGProgramProvider;
import br.com.ixvatia.bsad.framework.ctg.programapi.program.CommonAreaMetaData;
import br.com.ixvatia.bsad.framework.ctg.programapi.program.InputSet;
import br.com.ixvatia.bsad.framework.ctg.programapi.program.ResultSet;
import br.com.ixvatia.bsad.framework.ctg.programapi.support.gateway.CTGJavaGateway;
import br.com.ixvatia.bsad.framework.test.WebContextLoader;

import com.ibm.connector2.cics.ECIConnectionFactory;

import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;

import javax.naming.InitialContext;
import javax.resource.ResourceException;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import org.springframework.core.NestedExceptionUtils;
import org.springframework.mock.jndi.SimpleNamingContextBuilder;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;

/**
 * Programas CICS obtidos do contexto Spring e executados na região CICS simulada (ECIConnectionFactory
 * de stubs), registrada no nome JNDI padrão do gateway.
 */
@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration(loader = WebContextLoader.class, locations = "classpath:META-INF/test/spring/AppContext-Ctg.xml")
public class CTGProgramTest {

	/**
	 * Row layout of the indexed group: a 4-character ITEM and a 3-digit QTD.
	 */
	static final CommonAreaMetaData ITEM = new CommonAreaMetaData(new FieldType[] {
		new StringFieldType("ITEM", 4), new IntegerFieldType("QTD", 3) });

	/**
	 * One field of each type in the API; ITENS repeats the ITEM row 3 times.
	 */
	static final CommonAreaMetaData LAYOUT = new CommonAreaMetaData(new FieldType[] {
		new StringFieldType("NOME", 10), new IntegerFieldType("QTDE", 5), new LongFieldType("CODIGO", 12),
		new SignedLongFieldType("SALDO", 8), new DoubleFieldType("VALOR", 9, 2),
		new SignedDoubleFieldType("AJUSTE", 9, 2), new Comp3FieldType("PACK", 9, 2),
		new CompFieldType("BIN", 4), new DateFieldType("DATA", 10, "dd/MM/yyyy"),
		new IndexedFieldType("ITENS", 3, ITEM) });

	/** Programa de eco: a COMMAREA de saída tem o mesmo layout da de entrada. */
	@CicsGateway
	public static class EcoProgram extends CTGProgramImpl {
		/**
		 * Program name ECO, transaction TR01 and a COMMAREA length of 200, with LAYOUT for both
		 * input and output.
		 */
		public EcoProgram() {
			super("ECO", "TR01", 200, LAYOUT, LAYOUT);
		}
	}

	@CicsGateway
	public static class InexistenteProgram extends CTGProgramImpl {
		/**
		 * No handler is registered under NAOEXIST, so calling it must fail.
		 */
		public InexistenteProgram() {
			super("NAOEXIST", "TR01", 200, LAYOUT, LAYOUT);
		}
	}

	@Autowired
	private ApplicationContext context;

	@Autowired
	private CTGProgramProvider provider;

	/**
	 * A new stub for each test, so registered handlers and the open connection count start fresh.
	 */
	private ECIConnectionFactory cics;

	/**
	 * Set by the ECO handler to the COMMAREA bytes the program sent.
	 */
	private byte[] recebido;

	@Before
	public void setUp() throws Exception {
		cics = new ECIConnectionFactory();
		cics.register("ECO", commarea -> recebido = commarea);
		cics.register("CANAL", (pedido, resposta) -> {
			// The response container is EBCDIC (IBM037) bytes; the program must decode it to "OLA
			// MARIA".
			resposta.put("RESPOSTA", ("OLA " + pedido.get("PEDIDO")).getBytes(Charset.forName("IBM037")));
			resposta.put("STATUS", "OK");
		});
		// Liga o JNDI simulado (se ainda não ligado) e registra pelo InitialContext, que vale para o
		// ambiente JNDI ativo mesmo que outro teste o tenha ativado antes.
		SimpleNamingContextBuilder.emptyActivatedContextBuilder();
		new InitialContext().bind(CTGJavaGateway.DEFAULT_EIS_JNDI_REF_NAME, cics);
	}

	@After
	public void tearDown() throws Exception {
		// Unbinding lets the next test's setUp bind its own fresh stub under the same name.
		new InitialContext().unbind(CTGJavaGateway.DEFAULT_EIS_JNDI_REF_NAME);
	}

	@Test
	public void executaProgramaDoContexto() throws Exception {
		EcoProgram pgm = provider.get(EcoProgram.class);
		Date data = new SimpleDateFormat("dd/MM/yyyy").parse("31/12/2014");
		InputSet in = pgm.getInputSet();
		in.setString("NOME", "JOAO");
		in.setInteger("QTDE", 42);
		in.setLong("CODIGO", 123456789012L);
		in.setSignedLong("SALDO", -1234L);
		in.setDouble("VALOR", 0.29);
		in.setSignedDouble("AJUSTE", -4.35);
		in.setDouble("PACK", -1.15);
		in.setInteger("BIN", -7);
		in.setDate("DATA", data);
		// The indexed group has its own InputSet; addNewRow starts a row, and the following
		// setters fill that row.
		InputSet itens = in.getIndexed("ITENS");
		itens.addNewRow();
		itens.setString("ITEM", "A1");
		itens.setInteger("QTD", 5);
		itens.addNewRow();
		itens.setString("ITEM", "B2");
		itens.setInteger("QTD", 7);

		ResultSet rs = pgm.execute();

		// The COMMAREA sent matches the declared length of 200.
		assertEquals(200, recebido.length);
		assertEquals("JOAO", rs.getString("NOME"));
		assertEquals(42, rs.getInteger("QTDE"));
		assertEquals(123456789012L, rs.getLong("CODIGO"));
		assertEquals(-1234L, rs.getSignedLong("SALDO"));
		assertEquals(0.29, rs.getDouble("VALOR"), 0);
		assertEquals(-4.35, rs.getSignedDouble("AJUSTE"), 0);
		assertEquals(-1.15, rs.getDouble("PACK"), 0);
		// getField returns the raw value, an Integer for the binary field.
		assertEquals(Integer.valueOf(-7), rs.getField("BIN"));
		assertEquals(data, rs.getDate("DATA"));
		ResultSet idx = rs.getIndexed("ITENS");
		// The size is the declared 3 occurrences, although only two rows were filled.
		assertEquals(3, idx.getSize());
		// The cursor starts before the first row, so two calls to next land on the second row, B2.
		idx.next();
		idx.next();
		assertEquals("B2", idx.getString("ITEM"));
		assertEquals(7, idx.getInteger("QTD"));
		// Each execution must close its connection.
		assertEquals(0, cics.getOpenConnections());
	}

	@Test
	public void programaInexistente() {
		try {
			provider.get(InexistenteProgram.class).execute();
			fail();
		} catch (IntegrationException e) {
			// The ResourceException from the stub is wrapped, so the test looks for it as the root
			// cause of the IntegrationException.
			assertTrue(NestedExceptionUtils.getRootCause(e) instanceof ResourceException);
		}
	}

	@Test
	public void executaCanal() {
		// Channel form: program CANAL, transaction TR01, channel CANAL1 and one input container
		// PEDIDO with "MARIA". The empty anonymous subclass makes a concrete instance outside
		// Spring.
		CTGProgramImpl pgm = new CTGProgramImpl("CANAL", "TR01", "CANAL1", "PEDIDO", "MARIA") { };
		// Injects the dependencies the context would normally supply, since this program was
		// created with new.
		context.getAutowireCapableBeanFactory().autowireBean(pgm);
		// The container values come back in no fixed order, so they are compared as a set: the
		// input MARIA, the decoded reply and the status.
		assertEquals(new HashSet<String>(Arrays.asList("MARIA", "OLA MARIA", "OK")), new HashSet<String>(pgm.executeChannel()));
		assertEquals(0, cics.getOpenConnections());
	}

	@Test
	public void simulacao() {
		// Widths add up to 6 + 3 + 5 = 14, the COMMAREA length passed below.
		CommonAreaMetaData layout = new CommonAreaMetaData(new FieldType[] {
			new StringFieldType("NOME", 6), new IntegerFieldType("QTDE", 3), new SignedDoubleFieldType("AJUSTE", 5, 2) });
		CTGProgramImpl pgm = new CTGProgramImpl("ECO", "TR01", 14, layout, layout) { };
		// "MARIA " fills NOME, "012" fills QTDE and "0043N" fills AJUSTE; the returned ResultSet
		// reads that text through the layout.
		ResultSet rs = pgm.execute("MARIA 0120043N");
		assertEquals("MARIA", rs.getString("NOME"));
		assertEquals(12, rs.getInteger("QTDE"));
		// "0043N" comes back as -4.35: two decimals, with the final character carrying both the
		// last digit and the minus sign.
		assertEquals(-4.35, rs.getSignedDouble("AJUSTE"), 0);
		// The byte[] overload parses the same 14 bytes and gives the same QTDE of 12.
		assertEquals(12, pgm.execute("MARIA 0120043N".getBytes()).getInteger("QTDE"));
	}
}
