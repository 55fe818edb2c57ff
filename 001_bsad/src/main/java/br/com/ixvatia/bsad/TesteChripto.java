/*
 * Encrypts a sample string holding accented characters with Cryptography, key "MD5" and 4, prints
 * the encrypted bytes, then decrypts them and prints the text.
 */
package br.com.ixvatia.bsad;

import br.com.ixvatia.bsad.component.cryptography.Cryptography;
import br.com.ixvatia.bsad.exception.IntegrationException;

/**
 * Cria{ao da classe Teste
 */
public class TesteChripto {

	/**
	 * Metodo principal
	 * @param args Parametros de entrada da chamado do metodo
	 */
	public static void main(String[] args) {
		
		String chave2 = "MD5";
		String propostas="ABCdefGHij 12345 çãáàâ";
		
		System.out.println(propostas);
		
		try{
			
			// getBytes here and new String below both use the platform default charset, so
			// accented characters round-trip through that pairing.
			byte[] btArrayCript = Cryptography.crypt(propostas.getBytes(),chave2,4);
			
			System.out.println(java.util.Arrays.toString(btArrayCript));
		    
			byte[] btArrayDecript = Cryptography.decrypt(btArrayCript,chave2,4);
			
			System.out.println(new String(btArrayDecript));
		    
			
		}catch (IntegrationException e) {
			e.printStackTrace();
		}
			
	}
}
