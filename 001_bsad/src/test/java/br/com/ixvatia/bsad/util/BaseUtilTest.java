/*
 * Exercises the base module's helpers with fixed inputs. It covers mask and postal-code
 * formatting, byte and number conversion, hex and string helpers, display of bound SQL parameters,
 * XMP packet extraction, cause-chain unwrapping of the nested exceptions, and the begin/end
 * tracing of BSADBase. Each test stands alone. Only the tracing test touches shared state: log4j's
 * per-thread NDC stack, which it expects empty on entry and leaves empty by pairing every
 * beginMethod with an endMethod.
 */
package br.com.ixvatia.bsad.util;

import static org.junit.Assert.*;

import br.com.ixvatia.bsad.base.BSADBase;
import br.com.ixvatia.bsad.exception.IntegrationException;
import br.com.ixvatia.bsad.exception.NestedException;
import br.com.ixvatia.bsad.exception.RuntimeNestedException;
import br.com.ixvatia.bsad.util.regional.Cep;
import br.com.ixvatia.bsad.util.sql.SQLParse;

import java.io.StringReader;
import java.io.StringWriter;
import java.sql.SQLException;
import java.util.Arrays;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.apache.log4j.NDC;
import org.apache.log4j.PatternLayout;
import org.apache.log4j.WriterAppender;
import org.junit.Test;

/**
 * Utilities of the base module that need nothing but the JDK and log4j.
 */
public class BaseUtilTest {

	@Test
	public void formatsAndConverts() throws Exception {
		assertEquals("123.456.789-01", FormatUtil.format("12345678901", "###.###.###-##"));
		// A number is left-padded to fill the mask: 7497392000195 has 13 digits and the mask has
		// 14 zero slots, so a leading 0 appears.
		assertEquals("07.497.392/0001-95", FormatUtil.format(7497392000195L, "00.000.000/0000-00"));
		assertEquals("1.234,56", FormatUtil.format("123456", "#.###,##"));
		// The long 1310100 is padded to eight digits, 01310100, then split after the fifth digit.
		assertEquals("01310-100", Cep.format(1310100L));
		assertEquals("01310-100", Cep.format("01310100"));
		// A string with only seven digits and a dash in the wrong place is refused with a
		// FormatException rather than reformatted.
		try {
			Cep.format("0131-100");
			fail();
		} catch (FormatException e) {
			assertEquals("Formato inválido", e.getMessage());
		}
		// Bytes are big-endian: the most significant byte comes first.
		assertArrayEquals(new byte[] { 1, 2, 3, 4 }, NumberUtil.toByteArray(0x01020304));
		assertEquals(0x01020304, NumberUtil.toInt(new byte[] { 1, 2, 3, 4 }));
		// Reading two bytes as a short gives the signed result, so two 0xFF bytes give -1. A
		// single 0xFF byte read into a long gives 255, so shorter arrays are accepted and not
		// sign-extended.
		assertEquals(-1, NumberUtil.toShort(new byte[] { (byte) 0xFF, (byte) 0xFF }));
		assertEquals(255L, NumberUtil.toLong(new byte[] { (byte) 0xFF }));
		// 9999999999 passes isLong but fails isInteger because it exceeds 2147483647, and the
		// empty string is not a double.
		assertTrue(NumberUtil.isInteger("12") && NumberUtil.isLong("9999999999") && NumberUtil.isDouble("1.5"));
		assertFalse(NumberUtil.isInteger("9999999999") || NumberUtil.isLong("1a") || NumberUtil.isDouble(""));
		HexUtil hex = new HexUtil();
		assertEquals("0AFF", hex.byteArrayToHexString(new byte[] { 0x0A, (byte) 0xFF }));
		assertArrayEquals(new byte[] { 0x0A, (byte) 0xFF }, hex.hexStringToByteArray("0AFF"));
		assertEquals("***", StringUtil.fillString('*', 3));
		// Only trailing blanks, the tab included, are removed; leading spaces stay.
		assertEquals("  ab", StringUtil.rightTrim("  ab \t "));
		assertEquals("1234567", StringUtil.toString(1234567L));
		assertEquals("a-7", StringUtil.getString("{0}-{1}", new Object[] { "a", "7" }));
		// A lone space counts as not empty, so these checks do not trim.
		assertTrue(StringUtil.isEmpty("") && StringUtil.isNotEmpty(" "));
	}

	@Test
	public void sqlParseShowsBoundValues() {
		SQLParse parse = new SQLParse("select * from t where a = ? and b = '?' and c = ?");
		// The ? inside single quotes is a literal, which leaves two placeholders.
		assertEquals(2, parse.countParameters());
		parse.setParameter(1, Integer.valueOf(5));
		parse.setParameter(2, "x");
		// Each placeholder is replaced by its bound value in brackets, in order; the quoted ? is
		// left as it was.
		assertEquals("select * from t where a = [5] and b = '?' and c = [x]", parse.parse());
	}

	@Test
	public void readsXmpPacket() throws Exception {
		String pdf = "%PDF-1.4\n<?xpacket begin=\"\" id=\"W5M0MpCehiHzreSzNTczkc9d\"?>\n<x:xmpmeta xmlns:x=\"adobe:ns:meta/\">\n"
				+ "<dc:title>Extrato</dc:title>\n</x:xmpmeta>\n<?xpacket end=\"w\"?>\ntrailer\n";
		// Only the xmpmeta element is returned, with the line breaks between its lines removed;
		// the packet markers and the surrounding PDF text are dropped.
		assertEquals("<x:xmpmeta xmlns:x=\"adobe:ns:meta/\"><dc:title>Extrato</dc:title></x:xmpmeta>",
				new XMPMetadataUtil().readMetadata(new StringReader(pdf)));
	}

	@Test
	public void nestedExceptionsUnwrapToRoot() {
		SQLException root = new SQLException("tabela inexistente");
		IntegrationException e = new IntegrationException("fora", new NestedException("meio", root));
		// getRootCause walks the two-level cause chain down to the SQLException. Message, toString
		// and stack trace are all taken from that root.
		assertSame(root, e.getRootCause());
		assertEquals("tabela inexistente", e.getMessage());
		assertEquals(root.toString(), e.toString());
		assertTrue(Arrays.equals(root.getStackTrace(), e.getStackTrace()));
		IntegrationException alone = new IntegrationException("so");
		// With no cause, the exception is its own root.
		assertSame(alone, alone.getRootCause());
		RuntimeNestedException r = new RuntimeNestedException("fora", new RuntimeNestedException(root));
		assertSame(root, r.getRootCause());
		assertEquals("tabela inexistente", r.getMessage());
	}

	@Test
	public void bsadBaseTracesBeginAndEnd() {
		StringWriter out = new StringWriter();
		Logger logger = Logger.getLogger("bsad.teste.trace");
		logger.setLevel(Level.TRACE);
		// The %x|%m layout writes the NDC stack before the bar, so each line shows the nesting at
		// the moment it was logged.
		logger.addAppender(new WriterAppender(new PatternLayout("%x|%m%n"), out));
		BSADBase base = new BSADBase();
		base.beginMethod(logger, "consultar");
		// Without an explicit class, the pushed entry is the BSADBase instance's class name joined
		// to the method name by ::.
		assertEquals("br.com.ixvatia.bsad.base.BSADBase::consultar", NDC.peek());
		base.beginMethod(String.class, logger, "interno");
		assertEquals(2, NDC.getDepth());
		base.endMethod(logger, "interno");
		base.endMethod(logger, "consultar");
		assertEquals(0, NDC.getDepth());
		// Begin lines are logged before the push and end lines before the pop. So the first begin
		// line has an empty NDC, while the end of interno still shows both entries. End lines
		// carry only the bare method name.
		assertEquals("|Iniciando método: nome-método: br.com.ixvatia.bsad.base.BSADBase::consultar\n"
				+ "br.com.ixvatia.bsad.base.BSADBase::consultar|Iniciando método: nome-método: java.lang.String::interno\n"
				+ "br.com.ixvatia.bsad.base.BSADBase::consultar java.lang.String::interno|Finalizando método: nome-método: interno\n"
				+ "br.com.ixvatia.bsad.base.BSADBase::consultar|Finalizando método: nome-método: consultar\n", out.toString());
	}
}
