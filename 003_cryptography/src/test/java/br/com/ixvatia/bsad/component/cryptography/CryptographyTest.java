/*
 * Checks Cryptography's digests and its password-based ciphers. MD5 and SHA-1 of abc are compared
 * with their known digests. Then, for each of four cipher codes and two key-derivation hashes, the
 * test checks that encryption alters the data, repeats exactly for the same password, differs for
 * another password and decrypts back.
 */
package br.com.ixvatia.bsad.component.cryptography;

import static org.junit.Assert.*;

import br.com.ixvatia.bsad.exception.IntegrationException;
import br.com.ixvatia.bsad.util.HexUtil;

import java.util.Arrays;

import org.junit.Test;

/**
 * Hashes and symmetric round trips for every cipher and key-derivation hash.
 */
public class CryptographyTest {

	private static final byte[] DADO = "ABCdefGHij 12345 proposta".getBytes();

	@Test
	public void hashes() throws Exception {
		HexUtil hex = new HexUtil();
		assertEquals("900150983CD24FB0D6963F7D28E17F72", hex.byteArrayToHexString(Cryptography.calcHash("abc".getBytes(), Cryptography.HASH_TYPE_MD5)));
		assertEquals("A9993E364706816ABA3E25717850C26C9CD0D89D", hex.byteArrayToHexString(Cryptography.calcHash("abc".getBytes(), Cryptography.HASH_TYPE_SHA1)));
	}

	@Test
	public void roundTrips() throws Exception {
		int[] tipos = { Cryptography.CRYPT_TYPE_DES, Cryptography.CRYPT_TYPE_3DES, Cryptography.CRYPT_TYPE_RC2, Cryptography.CRYPT_TYPE_RC4 };
		int[] hashes = { Cryptography.HASH_TYPE_MD5, Cryptography.HASH_TYPE_SHA1 };
		for (int tipo : tipos) {
			for (int hash : hashes) {
				String caso = tipo + "/" + hash;
				byte[] cifrado = Cryptography.crypt(DADO, "senha", tipo, hash);
				assertFalse(caso, Arrays.equals(DADO, cifrado));
				// Equal output on a second call shows that no random salt or vector enters the
				// result.
				assertArrayEquals(caso, cifrado, Cryptography.crypt(DADO, "senha", tipo, hash));
				assertFalse(caso, Arrays.equals(cifrado, Cryptography.crypt(DADO, "outra", tipo, hash)));
				assertArrayEquals(caso, DADO, Cryptography.decrypt(cifrado, "senha", tipo, hash));
			}
		}
		// The three-argument overloads choose the hash themselves and still round-trip.
		assertArrayEquals(DADO, Cryptography.decrypt(Cryptography.crypt(DADO, "senha", Cryptography.CRYPT_TYPE_RC4), "senha", Cryptography.CRYPT_TYPE_RC4));
	}

	@Test(expected = IntegrationException.class)
	public void unknownCipherFails() throws Exception {
		// 99 is not a cipher code, so the call fails with IntegrationException.
		Cryptography.crypt(DADO, "senha", 99);
	}
}
