package br.com.ixvatia.bsad.component.ctggateway.field;

import br.com.ixvatia.bsad.component.ctggateway.CTGEncode;
import br.com.ixvatia.bsad.component.ctggateway.exception.FieldFormatException;
import br.com.ixvatia.bsad.util.StringUtil;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;

import junit.framework.TestCase;

/**
 * Each case builds the expected bytes with generateCICSData, then checks toObject and/or toStream
 * against them.
 */
public class LongFieldTypeTest extends TestCase {

	public void testMaxValue() throws Exception{
		// 9223372036854775807 has 19 digits.
		final int longMaxLenght = String.valueOf(Long.MAX_VALUE).length();

		final int fieldSize = longMaxLenght;
		final long testValue = Long.MAX_VALUE;

		final byte[] ctgData = generateCICSData(testValue, fieldSize);

		//converte do fluxo CICS para os OBJETOS
		final FieldType field = new LongFieldType("TEST_FIELD", fieldSize);
		final Long value = (Long) field.toObject(ctgData);
		assertEquals(testValue, value.longValue());

		//converte do OBJETO para o fluxo CICS
		final byte[] data = field.toStream(new Long(testValue));
		assertTrue(Arrays.equals(data, ctgData));
	}

	public void testMinValue() throws Exception{
		final int fieldSize = 1;
		final long testValue = 0;

		final byte[] ctgData = generateCICSData(testValue, fieldSize);

		//converte do fluxo CICS para os OBJETOS
		final FieldType field = new LongFieldType("TEST_FIELD", fieldSize);
		final Long value = (Long) field.toObject(ctgData);
		assertEquals(testValue, value.longValue());

		//converte do OBJETO para o fluxo CICS
		final byte[] data = field.toStream(new Long(testValue));
		assertTrue(Arrays.equals(data, ctgData));

		//=================================================
		
		final int fieldSize1 = 1;
		// No expected stream is needed; only the toStream rejection is checked.
		final long testValue1 = -1;

		final FieldType field1 = new LongFieldType("TEST_FIELD", fieldSize1);

		try{
			field1.toStream(new Long(testValue1));
			fail("Exceção FieldFormatException esperada");
		}catch(FieldFormatException ffe){
			assertTrue(true);
		}
	}

	public void testSize() throws Exception{
		final int fieldSize = 5;
		final long testValue = 1234;

		final byte[] ctgData = generateCICSData(testValue, fieldSize);

		//converte do fluxo CICS para os OBJETOS
		final FieldType field = new LongFieldType("TEST_FIELD", fieldSize);
		final Long value = (Long) field.toObject(ctgData);
		assertEquals(testValue, value.longValue());

		//converte do OBJETO para o fluxo CICS
		final byte[] data = field.toStream(new Long(testValue));
		assertTrue(Arrays.equals(data, ctgData));

		//=================================================
		
		final int fieldSize1 = 6;
		final long testValue1 = 123456;

		final byte[] ctgData1 = generateCICSData(testValue1, fieldSize1);

		//converte do fluxo CICS para os OBJETOS
		final FieldType field1 = new LongFieldType("TEST_FIELD", fieldSize1);
		final Long value1 = (Long) field1.toObject(ctgData1);
		assertEquals(testValue1, value1.longValue());

		final byte[] data1 = field1.toStream(new Long(testValue1));
		assertTrue(Arrays.equals(data1, ctgData1));
		
		//=======================================================
		
		//testa se o valor será truncado
		final int fieldSize2 = 5;
		final long testValue2 = 123456;

		// Too many digits are cut to the first ones: 123456 at size 5 gives "12345".
		final byte[] ctgData2 = generateCICSData(testValue2, fieldSize2);

		//converte do fluxo CICS para os OBJETOS
		final FieldType field2 = new LongFieldType("TEST_FIELD", fieldSize2);
		// Reads back 12345, not the original value.
		final Long value2 = (Long) field2.toObject(ctgData2);
		
//		o valor é truncado pelo tamanho do campo
		assertTrue(testValue2 != value2.longValue());
		
		//converte do OBJETO para o fluxo CICS
		try{
			// Six digits do not fit the 5-byte field.
			field2.toStream(new Long(testValue2));
			fail("Exceção FieldFormatException esperada");
		}catch(FieldFormatException ffe){
			assertTrue(true);
		}
	}

	public void testNull() throws Exception{
		//============= verifica se o valor default é '0'
		final int fieldSize = 4;
		final long testValue = 0;

		final byte[] ctgData = generateCICSData(testValue, fieldSize);

		//converte do OBJETO para o fluxo CICS
		final FieldType field = new LongFieldType("TEST_FIELD", fieldSize);

		// A null value takes the constructor default of 0 and gives "0000".
		final byte[] data = field.toStream(null);
		assertTrue(Arrays.equals(data, ctgData));
		
		//=================================================
		
		final int fieldSize1 = 4;
		final long testValue1 = 1234;

		final byte[] ctgData1 = generateCICSData(testValue1, fieldSize1);

		//converte do OBJETO para o fluxo CICS
		final FieldType field1 = new LongFieldType("TEST_FIELD", fieldSize1, new Long(testValue1));

		// With 1234 as the default, null gives "1234".
		final byte[] data1 = field1.toStream(null);
		assertTrue(Arrays.equals(data1, ctgData1));
	}

	
	public void testDefaultValue() throws Exception{
		final int fieldSize = 4;
		final long testValue = 456;
		final int defultValue = 123;

		final byte[] ctgData = generateCICSData(testValue, fieldSize);

		//converte do OBJETO para o fluxo CICS
		final FieldType field = new LongFieldType("TEST_FIELD", fieldSize, new Long(defultValue));

		// An explicit value wins over the default: 456 gives "0456".
		final byte[] data = field.toStream(new Long(testValue));
		assertTrue(Arrays.equals(data, ctgData));
		
		//=================================================
		
		final int fieldSize1 = 4;
		final int defultValue1 = 123;

		final byte[] ctgData1 = generateCICSData(defultValue1, fieldSize1);

		//converte do OBJETO para o fluxo CICS
		final FieldType field1 = new LongFieldType("TEST_FIELD", fieldSize1, new Long(defultValue1));

		final byte[] data1 = field1.toStream(null);
		assertTrue(Arrays.equals(data1, ctgData1));
	}

	
	/**
	 * Builds the expected stream apart from the code under test. It takes the absolute value,
	 * zero-pads it to size, or keeps only the first size digits when it is longer. Example: 123 at
	 * size 4 gives "0123".
	 */
	private byte[] generateCICSData(final long value, final int size) throws UnsupportedEncodingException{

		String strValue = String.valueOf(Math.abs(value));

		if (strValue.length() <= size) {
			// It prepends size zeros and then keeps the last size characters: "0000" + "123" gives
			// "0123".
			strValue = new StringBuffer().append(
					StringUtil
							.fillString('0', size)).append(
					strValue).toString();
			strValue = strValue.substring(strValue.length() - size);
		} else {
			strValue = strValue.substring(0, size);
		}
		
		return strValue.getBytes(CTGEncode.getInstance().getEncoding());
	}
}
