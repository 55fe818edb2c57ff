/*
 * Runs CTGProgramImpl and CTGJavaGateway against a stub ECIConnectionFactory found through a
 * simulated JNDI context, where the registered ECO program returns the COMMAREA it receives. setUp
 * creates the stub, activates naming and binds the stub under the gateway's default name and a
 * second name. tearDown unbinds both, so every test starts from a fresh binding. Because input and
 * output layouts are the same, the echo lets a test encode fields, send them and decode the
 * identical bytes back. An unknown program, the four gateway constructors, the string and byte
 * simulation paths and the TesteComp3 output are checked too.
 */
package br.com.ixvatia.bsad.component.ctggateway;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import br.com.ixvatia.bsad.TesteComp3;
import br.com.ixvatia.bsad.component.ctggateway.field.Comp3FieldType;
import br.com.ixvatia.bsad.component.ctggateway.field.CompFieldType;
import br.com.ixvatia.bsad.component.ctggateway.field.DateFieldType;
import br.com.ixvatia.bsad.component.ctggateway.field.DoubleFieldType;
import br.com.ixvatia.bsad.component.ctggateway.field.FieldType;
import br.com.ixvatia.bsad.component.ctggateway.field.IndexedFieldType;
import br.com.ixvatia.bsad.component.ctggateway.field.IntegerFieldType;
import br.com.ixvatia.bsad.component.ctggateway.field.LongFieldType;
import br.com.ixvatia.bsad.component.ctggateway.field.SignedDoubleFieldType;
import br.com.ixvatia.bsad.component.ctggateway.field.SignedLongFieldType;
import br.com.ixvatia.bsad.component.ctggateway.field.StringFieldType;
import br.com.ixvatia.bsad.exception.IntegrationException;
import br.com.ixvatia.bsad.jndi.ServiceLocator;

import com.ibm.connector2.cics.ECIConnectionFactory;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import javax.naming.InitialContext;
import javax.resource.ResourceException;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.springframework.mock.jndi.SimpleNamingContextBuilder;

/**
 * Chamadas de programa pela região CICS simulada (ECIConnectionFactory de stubs), achada por JNDI.
 */
public class CTGProgramImplTest {

    /**
     * Layout of one occurrence of the indexed ITENS field: four characters, then a three-digit
     * quantity.
     */
    private static final CommonAreaMetaData ITEM = new CommonAreaMetaData(new FieldType[] {
        new StringFieldType("ITEM", 4), new IntegerFieldType("QTD", 3) });

    /**
     * One field of each kind the gateway encodes, so a single echo exercises them all.
     */
    private static final CommonAreaMetaData LAYOUT = new CommonAreaMetaData(new FieldType[] {
        new StringFieldType("NOME", 10), new IntegerFieldType("QTDE", 5), new LongFieldType("CODIGO", 12),
        new SignedLongFieldType("SALDO", 8), new DoubleFieldType("VALOR", 9, 2),
        new SignedDoubleFieldType("AJUSTE", 9, 2), new Comp3FieldType("PACK", 9, 2),
        new CompFieldType("BIN", 4), new DateFieldType("DATA", 10, "dd/MM/yyyy"),
        new IndexedFieldType("ITENS", 3, ITEM) });

    private ECIConnectionFactory cics;

    /**
     * Last area the echo program received, kept to check the size actually sent.
     */
    private byte[] recebido;

    @Before
    public void setUp() throws Exception {
        cics = new ECIConnectionFactory();
        // O programa COBOL de eco: devolve a COMMAREA que recebeu.
        cics.register("ECO", commarea -> recebido = commarea);
        // Liga o JNDI simulado (se ainda não ligado) e registra pelo InitialContext, que vale para o
        // ambiente JNDI ativo mesmo que outro teste o tenha ativado antes.
        SimpleNamingContextBuilder.emptyActivatedContextBuilder();
        new InitialContext().bind(CTGJavaGateway.DEFAULT_EIS_JNDI_REF_NAME, cics);
        new InitialContext().bind("java:comp/env/eis/Outro", cics);
    }

    @After
    public void tearDown() throws Exception {
        new InitialContext().unbind(CTGJavaGateway.DEFAULT_EIS_JNDI_REF_NAME);
        new InitialContext().unbind("java:comp/env/eis/Outro");
    }

    @Test
    public void testExecutePorJndi() throws Exception {
        // Area of 200 bytes with the same layout for input and output, so the echoed reply decodes
        // to what was set.
        CTGProgramImpl pgm = new CTGProgramImpl("ECO", "TR01", 200, LAYOUT, LAYOUT);
        Date data = new SimpleDateFormat("dd/MM/yyyy").parse("31/12/2014");
        pgm.setInputString("NOME", "JOAO");
        pgm.setInputInteger("QTDE", 42);
        pgm.setInputLong("CODIGO", 123456789012L);
        pgm.setInputSignedLong("SALDO", -1234L);
        pgm.setInputDouble("VALOR", 0.29);
        pgm.setInputSignedDouble("AJUSTE", -4.35);
        // A packed-decimal field takes a negative value through the ordinary double setter and
        // decodes with its sign.
        pgm.setInputDouble("PACK", -1.15);
        pgm.getInputSet().setInteger("BIN", -7);
        pgm.setInputDate("DATA", data);
        // Each occurrence is started with addNewRow before its fields are set; two of the three
        // occurrences are filled.
        InputSet itens = new InputSetImpl();
        itens.addNewRow();
        itens.setString("ITEM", "A1");
        itens.setInteger("QTD", 5);
        itens.addNewRow();
        itens.setString("ITEM", "B2");
        itens.setInteger("QTD", 7);
        pgm.getInputSet().setIndexed("ITENS", itens);

        ResultSet rs = pgm.execute();

        // The area sent is the full declared length of 200, not just the bytes the fields use.
        assertEquals(200, recebido.length);
        assertEquals("JOAO", rs.getString("NOME"));
        assertEquals(42, rs.getInteger("QTDE"));
        assertEquals(123456789012L, rs.getLong("CODIGO"));
        assertEquals(-1234L, rs.getSignedLong("SALDO"));
        assertEquals(0.29, rs.getDouble("VALOR"), 0);
        assertEquals(-4.35, rs.getSignedDouble("AJUSTE"), 0);
        assertEquals(-1.15, rs.getDouble("PACK"), 0);
        assertEquals(Integer.valueOf(-7), rs.getField("BIN"));
        assertEquals(data, rs.getDate("DATA"));
        List linhas = rs.getResultSetList("ITENS");
        // Three rows come back although only two were set: the layout fixes three occurrences, and
        // the unset one is decoded too.
        assertEquals(3, linhas.size());
        ResultSet segunda = (ResultSet) linhas.get(1);
        // Each row is its own ResultSet and must be moved with next before it can be read.
        segunda.next();
        assertEquals("B2", segunda.getString("ITEM"));
        assertEquals(7, segunda.getInteger("QTD"));
        ResultSet idx = rs.getIndexed("ITENS");
        idx.next();
        assertEquals("A1", idx.getString("ITEM"));
        // Reading the indexed rows leaves the top-level result still readable.
        assertEquals("JOAO", rs.getString("NOME"));
    }

    @Test
    public void testProgramaInexistente() {
        try {
            new CTGProgramImpl("NAOEXIST", "TR01", 200, LAYOUT, LAYOUT).execute();
            fail();
        } catch (IntegrationException e) {
            // A program the stub does not know fails with a ResourceException, which becomes the
            // IntegrationException's root cause.
            assertTrue(e.getRootCause() instanceof ResourceException);
        }
    }

    @Test
    public void testGatewayConstrutores() throws Exception {
        // The four constructors are default name, explicit name, a ServiceLocator, and both. The
        // stub is bound under both names, so all four reach it.
        CTGJavaGateway[] gateways = { new CTGJavaGateway(), new CTGJavaGateway("java:comp/env/eis/Outro"),
            new CTGJavaGateway(new ServiceLocator()), new CTGJavaGateway("java:comp/env/eis/Outro", new ServiceLocator()) };
        for (CTGJavaGateway gateway : gateways) {
            CTGOutputRecord out = new CTGOutputRecord();
            gateway.execute(new CTGInputRecord(new byte[] {1, 2, 3}), out, 5, "ECO", "TR01");
            // The three input bytes come back zero-padded to the requested length of 5.
            assertArrayEquals(new byte[] {1, 2, 3, 0, 0}, out.getOutputStream());
        }
        // Resposta vazia com log de depuração ligado.
        Logger.getLogger(CTGOutputRecord.class).setLevel(Level.DEBUG);
        try {
            CTGOutputRecord out = new CTGOutputRecord();
            new CTGJavaGateway().execute(new CTGInputRecord(new byte[0]), out, 0, "ECO", "TR01");
            // An empty input with length 0 leaves the output null rather than an empty array.
            assertNull(out.getOutputStream());
        } finally {
            // Setting the level to null makes the logger inherit again, undoing the DEBUG switch
            // for later tests.
            Logger.getLogger(CTGOutputRecord.class).setLevel(null);
        }
    }

    @Test
    public void testSimulacao() throws Exception {
        CommonAreaMetaData layout = new CommonAreaMetaData(new FieldType[] {
            new StringFieldType("NOME", 6), new IntegerFieldType("QTDE", 3), new SignedDoubleFieldType("AJUSTE", 5, 2) });
        CTGProgramImpl pgm = new CTGProgramImpl("ECO", "TR01", 14, layout, layout);
        // The 14 characters split as 6, 3 and 5. "MARIA " loses its trailing blank, "012" reads as
        // 12, and "0043N" reads as -4.35: the final N carries both the last digit 5 and the minus
        // sign.
        ResultSet rs = pgm.execute("MARIA 0120043N");
        assertEquals("MARIA", rs.getString("NOME"));
        assertEquals(12, rs.getInteger("QTDE"));
        assertEquals(-4.35, rs.getSignedDouble("AJUSTE"), 0);
        // The byte-array overload decodes the same text the same way.
        assertEquals(12, pgm.execute("MARIA 0120043N".getBytes()).getInteger("QTDE"));
    }

    @Test
    public void testTesteComp3() {
        PrintStream original = System.out;
        ByteArrayOutputStream saida = new ByteArrayOutputStream();
        // TesteComp3 prints to System.out, so the stream is swapped for a buffer and restored in
        // finally even if main throws.
        System.setOut(new PrintStream(saida, true));
        try {
            TesteComp3.main(new String[0]);
        } finally {
            System.setOut(original);
        }
        // The captured text doubles as the failure message.
        assertTrue(saida.toString(), saida.toString().contains("Saida = 07497392000195"));
    }
}
