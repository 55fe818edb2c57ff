/*
 * Converts a 14-digit number to bytes with a Comp3FieldType named "CIC" and back, then prints it
 * zero-padded to 14 digits.
 */
package br.com.ixvatia.bsad;

import br.com.ixvatia.bsad.component.ctggateway.exception.FieldFormatException;
import br.com.ixvatia.bsad.component.ctggateway.field.Comp3FieldType;

import java.text.DecimalFormat;

/**
 * <code>TesteComp3</code>
 */
public class TesteComp3 {

	/**
	 * Metodo principal
	 * @param args Parametros de entrada da chamado do metodo
	 */
	public static void main(String[] args) {
		// The Double drops the leading zero, so "Entrada" prints 7.497392000195E12.
		Double obj = Double.valueOf("07497392000195");
		String retorno = null;
		
		System.out.println("Entrada = " + obj.doubleValue());
		Comp3FieldType c3 = new Comp3FieldType("CIC",15);
		try {
			byte[] b = c3.toStream(obj);
			Double testd = (Double)c3.toObject(b);
			// The pattern restores the leading zero: 7497392000195 formats as "07497392000195".
			DecimalFormat df = new DecimalFormat("00000000000000");
			retorno = df.format(testd);
		} catch (FieldFormatException e) {
			e.printStackTrace();
		}
		// Prints "Saida = null" when a FieldFormatException is caught.
		System.out.println("Saida = " + retorno);
	}

}
