/*
 * Reads and writes values of each field type through the converter that ConverterUtil picks for
 * the Java type, given a pattern, a field size and a number of decimals. It also checks the
 * metadata extracted from the annotated Documento bean. Bad input must raise ConverterException,
 * and a class without ItemType must raise ContentException.
 */
package br.com.ixvatia.bsad.component.contentmanager.converter;

import static org.junit.Assert.*;

import br.com.ixvatia.bsad.component.contentmanager.converter.exception.ConverterException;
import br.com.ixvatia.bsad.component.contentmanager.dao.ContentManagerDAOTest.Documento;
import br.com.ixvatia.bsad.component.contentmanager.exception.ContentException;
import br.com.ixvatia.bsad.component.contentmanager.metadata.ContentMetadata;
import br.com.ixvatia.bsad.component.contentmanager.metadata.ContentPropertyType;
import br.com.ixvatia.bsad.component.contentmanager.util.ContentManagerUtil;

import java.math.BigDecimal;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;

/**
 * Conversores de cada tipo de campo e extração de metadados de um bean anotado.
 */
public class ConverterUtilTest {

	/**
	 * Both helpers pass the converter the same four arguments, so each assertion reads as type,
	 * value, pattern, size and decimals.
	 */
	private static Object ler(Class<?> tipo, String valor, String pattern, int size, int decimais) throws ConverterException {
		return ConverterUtil.getConverter(tipo).convertToObject(valor, pattern, size, decimais);
	}

	private static String escrever(Class<?> tipo, Object valor, String pattern, int size, int decimais) throws ConverterException {
		return ConverterUtil.getConverter(tipo).convertToString(valor, pattern, size, decimais);
	}

	@Test
	public void numeros() throws Exception {
		assertEquals(42, ler(Integer.class, "42", null, 0, 0));
		// Primitive classes get a converter as well; the pattern 000 pads 42 to three digits.
		assertEquals("042", escrever(int.class, 42, "000", 3, 0));
		assertEquals(9000000000L, ler(Long.class, "9000000000", null, 0, 0));
		assertEquals("0007", escrever(long.class, 7L, "0000", 4, 0));
		// The decimals count places an implied point: 00123 with 2 decimals is 123 divided by 100,
		// which gives 1.23. Writing 1.5 with 2 decimals gives 150, padded to 0150.
		assertEquals(1.23, ler(Double.class, "00123", "00000", 5, 2));
		assertEquals("0150", escrever(double.class, 1.5, "0000", 4, 2));
		assertEquals(1.25f, ler(Float.class, "0125", "0000", 4, 2));
		assertEquals("0125", escrever(float.class, 1.25f, "0000", 4, 2));
		assertEquals(new BigDecimal("123.45"), ler(BigDecimal.class, "0012345", "0000000", 7, 2));
		assertEquals("0012345", escrever(BigDecimal.class, new BigDecimal("123.45"), "0000000", 7, 2));
		try {
			// A leading space is not accepted in an integer field.
			ler(Integer.class, " 12", null, 0, 0);
			fail("inteiro com espaço aceito");
		} catch (ConverterException e) {
			// esperado
		}
	}

	@Test
	public void datasETextos() throws Exception {
		Date data = new SimpleDateFormat("dd/MM/yyyy").parse("02/01/2024");
		assertEquals(data, ler(Date.class, "02/01/2024", "dd/MM/yyyy", 10, 0));
		// A date field made only of zeros reads as null, and a null date is written back as zeros
		// filling the pattern.
		assertNull(ler(Date.class, "00000000", "ddMMyyyy", 8, 0));
		// Without a pattern a date is written as dd/MM/yyyy and a timestamp as dd/MM/yyyy
		// HH:mm:ss.
		assertEquals("02/01/2024", escrever(Date.class, data, null, 0, 0));
		assertEquals("00000000", escrever(Date.class, null, "ddMMyyyy", 8, 0));
		Timestamp ts = Timestamp.valueOf("2024-01-02 10:20:30");
		assertEquals(ts, ler(Timestamp.class, "2024-01-02-10.20.30.000000", "yyyy-MM-dd-HH.mm.ss.SSSSSS", 26, 0));
		assertEquals("02/01/2024 10:20:30", escrever(Timestamp.class, ts, null, 0, 0));
		// Text is trimmed when read and padded with spaces on the right up to the field size when
		// written.
		assertEquals("AB", ler(String.class, " AB ", null, 0, 0));
		assertEquals("AB   ", escrever(String.class, "AB", null, 5, 0));
		try {
			// A pattern of 10 characters against a field size of 8 is rejected.
			ler(Date.class, "02/01/2024", "dd/MM/yyyy", 8, 0);
			fail("pattern de tamanho diferente do campo aceito");
		} catch (ConverterException e) {
			// esperado
		}
	}

	@Test
	public void extrairMetadados() throws Exception {
		ContentMetadata metadata = ContentManagerUtil.extractContentMetadata(Documento.class);
		assertEquals("Documento", metadata.getEntityName());
		assertEquals("text/plain", metadata.getMimeType());
		// The indexes follow the order in which Documento declares its fields: index 3 is EMISSAO,
		// declared with type 9, and index 6 is the ItemData field conteudo. The key field is
		// counted among the seven.
		assertEquals(7, metadata.getProperties().size());
		assertEquals("DOC_ID", metadata.getItemId().getPropertyName());
		assertEquals("id", metadata.getItemId().getObjectPropertyName());
		assertEquals(9, metadata.getProperties().get(3).getPropertyType());
		assertEquals(ContentPropertyType.DATA, metadata.getProperties().get(6).getType());
		assertEquals("conteudo", metadata.getProperties().get(6).getObjectPropertyName());
		try {
			ContentManagerUtil.extractContentMetadata(String.class);
			fail("classe sem ItemType aceita");
		} catch (ContentException e) {
			// esperado
		}
	}
}
