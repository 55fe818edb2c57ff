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
public class IntegerFieldTypeTest extends TestCase {

	public void testMaxValue() throws Exception{
		// 2147483647 has 10 digits.
		final int intMaxLenght = String.valueOf(Integer.MAX_VALUE).length();

		final int fieldSize = intMaxLenght;
		final int testValue = Integer.MAX_VALUE;

		final byte[] ctgData = generateCICSData(testValue, fieldSize);

		//converte do fluxo CICS para os OBJETOS
		final FieldType field = new IntegerFieldType("TEST_FIELD", fieldSize);
		final Integer value = (Integer) field.toObject(ctgData);
		assertEquals(testValue, value.intValue());

		//converte do OBJETO para o fluxo CICS
		final byte[] data = field.toStream(new Integer(testValue));
		assertTrue(Arrays.equals(data, ctgData));
		
		//==============================================================
		
		final int fieldSize1 = intMaxLenght;
		// Integer.MAX_VALUE + 1 still fits in 10 digits, so only the parse can reject it.
		final long testValue1 = 2147483648L;

		final byte[] ctgData1 = generateCICSData(testValue1, fieldSize1);

		//converte do fluxo CICS para os OBJETOS
		final FieldType field1 = new IntegerFieldType("TEST_FIELD", fieldSize1);
		
		try{
			field1.toObject(ctgData1);
			fail("Exceção FieldFormatException esperada");
		}catch(FieldFormatException ffe){
			assertTrue(true);
		}
	}

	public void testMinValue() throws Exception{
		final int fieldSize = 1;
		final int testValue = 0;

		final byte[] ctgData = generateCICSData(testValue, fieldSize);

		//converte do fluxo CICS para os OBJETOS
		final FieldType field = new IntegerFieldType("TEST_FIELD", fieldSize);
		final Integer value = (Integer) field.toObject(ctgData);
		assertEquals(testValue, value.intValue());

		//converte do OBJETO para o fluxo CICS
		final byte[] data = field.toStream(new Integer(testValue));
		assertTrue(Arrays.equals(data, ctgData));

		//=================================================
		
		final int fieldSize1 = 1;
		// generateCICSData takes the absolute value, so ctgData1 is "1". Only the toStream
		// rejection of -1 is checked.
		final int testValue1 = -1;

		final byte[] ctgData1 = generateCICSData(testValue1, fieldSize1);

		//converte do OBJETO para o fluxo CICS
		final FieldType field1 = new IntegerFieldType("TEST_FIELD", fieldSize1);
		
		try{
			field1.toStream(new Integer(testValue1));
			fail("Exceção FieldFormatException esperada");
		}catch(FieldFormatException ffe){
			assertTrue(true);
		}
	}

	public void testSize() throws Exception{
		final int fieldSize = 5;
		final int testValue = 1234;

		final byte[] ctgData = generateCICSData(testValue, fieldSize);

		//converte do fluxo CICS para os OBJETOS
		final FieldType field = new IntegerFieldType("TEST_FIELD", fieldSize);
		final Integer value = (Integer) field.toObject(ctgData);
		assertEquals(testValue, value.intValue());

		//converte do OBJETO para o fluxo CICS
		final byte[] data = field.toStream(new Integer(testValue));
		assertTrue(Arrays.equals(data, ctgData));

		//=================================================
		
		final int fieldSize1 = 6;
		final int testValue1 = 123456;

		final byte[] ctgData1 = generateCICSData(testValue1, fieldSize1);

		//converte do fluxo CICS para os OBJETOS
		final FieldType field1 = new IntegerFieldType("TEST_FIELD", fieldSize1);
		final Integer value1 = (Integer) field1.toObject(ctgData1);
		assertEquals(testValue1, value1.intValue());

		//converte do OBJETO para o fluxo CICS
		final byte[] data1 = field1.toStream(new Integer(testValue1));
		assertTrue(Arrays.equals(data1, ctgData1));
		
		//=======================================================
		
		//testa se o valor será truncado
		final int fieldSize2 = 5;
		final int testValue2 = 123456;

		// Too many digits are cut to the first ones: 123456 at size 5 gives "12345".
		final byte[] ctgData2 = generateCICSData(testValue2, fieldSize2);

		//converte do fluxo CICS para os OBJETOS
		final FieldType field2 = new IntegerFieldType("TEST_FIELD", fieldSize2);
		// Reads back 12345, not the original value.
		final Integer value2 = (Integer) field2.toObject(ctgData2);
		
//		o valor é truncado pelo tamanho do campo
		assertTrue(testValue2 != value2.intValue());
		
		//converte do OBJETO para o fluxo CICS
		try{
			// Six digits do not fit the 5-byte field.
			field2.toStream(new Integer(testValue2));
			fail("Exceção FieldFormatException esperada");
		}catch(FieldFormatException ffe){
			assertTrue(true);
		}
	}

	public void testNull() throws Exception{
		//============= verifica se o valor default é '0'
		final int fieldSize = 4;
		final int testValue = 0;

		final byte[] ctgData = generateCICSData(testValue, fieldSize);

		//converte do OBJETO para o fluxo CICS
		final FieldType field = new IntegerFieldType("TEST_FIELD", fieldSize);

		// A null value takes the constructor default of 0 and gives "0000".
		final byte[] data = field.toStream(null);
		assertTrue(Arrays.equals(data, ctgData));
		
		//=================================================
		
		final int fieldSize1 = 4;
		final int testValue1 = 1234;

		final byte[] ctgData1 = generateCICSData(testValue1, fieldSize1);

		//converte do OBJETO para o fluxo CICS
		final FieldType field1 = new IntegerFieldType("TEST_FIELD", fieldSize1, new Integer(testValue1));

		// With 1234 as the default, null gives "1234".
		final byte[] data1 = field1.toStream(null);
		assertTrue(Arrays.equals(data1, ctgData1));
	}

	
	public void testDefaultValue() throws Exception{
		final int fieldSize = 4;
		final int testValue = 456;
		final int defultValue = 123;

		final byte[] ctgData = generateCICSData(testValue, fieldSize);

		//converte do OBJETO para o fluxo CICS
		final FieldType field = new IntegerFieldType("TEST_FIELD", fieldSize, new Integer(defultValue));

		// An explicit value wins over the default: 456 gives "0456", not "0123".
		final byte[] data = field.toStream(new Integer(testValue));
		assertTrue(Arrays.equals(data, ctgData));
		
		//=================================================
		
		final int fieldSize1 = 4;
		final int defultValue1 = 123;

		final byte[] ctgData1 = generateCICSData(defultValue1, fieldSize1);

		//converte do OBJETO para o fluxo CICS
		final FieldType field1 = new IntegerFieldType("TEST_FIELD", fieldSize1, new Integer(defultValue1));

		final byte[] data1 = field1.toStream(null);
		assertTrue(Arrays.equals(data1, ctgData1));
	}

	/**
	 * Builds the expected stream apart from the code under test. It takes the absolute value,
	 * zero-pads it to size, or keeps only the first size digits when it is longer. Examples: 7 at
	 * size 4 gives "0007", and 123456 at size 5 gives "12345".
	 */
	private byte[] generateCICSData(final long value, final int size) throws UnsupportedEncodingException{

		String strValue = String.valueOf(Math.abs(value));

		if (strValue.length() <= size) {
			// It prepends size zeros and then keeps the last size characters: "0000" + "7" gives
			// "0007".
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
