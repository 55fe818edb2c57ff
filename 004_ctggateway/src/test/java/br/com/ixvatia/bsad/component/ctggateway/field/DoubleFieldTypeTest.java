/*
 * Checks that DoubleFieldType round-trips values through toStream and then toObject, for an
 * 18-digit field with 3 decimals, using several integer parts each paired with every fractional
 * part from 0 to 999.
 */
package br.com.ixvatia.bsad.component.ctggateway.field;

import br.com.ixvatia.bsad.component.ctggateway.exception.FieldFormatException;

import junit.framework.TestCase;

public class DoubleFieldTypeTest extends TestCase{

    public void testDoubleField()throws Exception{
        final int fieldSize = 18;
        final int decimals = 3;

        executeTest(40L, fieldSize, decimals);
        executeTest(99999999999L,fieldSize,decimals);
        executeTest(55555L,fieldSize,decimals);
    }

    private void executeTest(final long intNumber,final int fieldSize,final int decimals)throws FieldFormatException{
        final int potencia = (int)Math.pow(10,decimals);

        final DoubleFieldType dft = new DoubleFieldType("TESTE",fieldSize,decimals);
        // Builds the text "intNumber.i", so i=5 gives 40.5 and i=123 gives 40.123. Each value has
        // at most three fraction digits, so scaling by 1000 and rounding loses no digit. The
        // largest case, 99999999999.999, scales to 14 digits, within the 18-digit width.
        for (int i = 0; i < potencia; i++) {
            final Double sourceValue = Double.valueOf(new StringBuffer().append(intNumber).append(".").append(i).toString());
            final byte[] byteValue = dft.toStream(sourceValue);
            final Double finalValue = (Double)dft.toObject(byteValue);

            assertEquals(sourceValue, finalValue);
        }
    }

}
