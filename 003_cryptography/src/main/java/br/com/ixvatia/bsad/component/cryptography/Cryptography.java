/*
 * Encrypts or decrypts byte arrays with DES, triple DES, RC2 or RC4 under a key derived from a
 * password's MD5 or SHA-1 hash. The public crypt and decrypt methods lead to cryptDecrypt. It
 * resolves the cipher name, hashes the password twice and passes the digest through the two
 * cryptDeriveKey methods. These cut or stretch it to the cipher's key length, and for DES and
 * triple DES may adjust the low bit of each byte. Every method is static and shares only the
 * logger. Failures are logged as fatal and rethrown as IntegrationException.
 */
package br.com.ixvatia.bsad.component.cryptography;

import br.com.ixvatia.bsad.exception.IntegrationException;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.spec.AlgorithmParameterSpec;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.RC2ParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.apache.log4j.Logger;

public class Cryptography {
	private static Logger logger = Logger.getLogger(Cryptography.class);

    /**
     * The hash and cipher type codes are plain ints passed by callers; their values must not
     * change, since the switches and comparisons below test them directly.
     */
    public static final int HASH_TYPE_MD5 = 1;
    public static final int HASH_TYPE_SHA1 = 2;
    private static final int HASH_LENGTH_MD5 = 16;
    private static final int HASH_LENGTH_SHA1 = 20;
    private static final String HASH_ALGORITHM_NAME_MD5 = "MD5";
    private static final String HASH_ALGORITHM_NAME_SHA1 = "SHA-1";
    public static final int CRYPT_TYPE_DES = 3;
    public static final int CRYPT_TYPE_3DES = 4;
    public static final int CRYPT_TYPE_RC2 = 5;
    public static final int CRYPT_TYPE_RC4 = 6;
    private static final String CRYPT_ALGORITHM_NAME_DES = "DES";
    private static final String CRYPT_ALGORITHM_NAME_3DES = "DESede";
    private static final String CRYPT_ALGORITHM_NAME_RC2 = "RC2";
    private static final String CRYPT_ALGORITHM_NAME_RC4 = "RC4";
    private static final int CRYPT_KEY_LENGTH_DES = 8;
    private static final int CRYPT_KEY_LENGTH_3DES = 24;
    private static final int CRYPT_KEY_LENGTH_RC2RC4 = 16;
    private static final int MASK_0X36 = 54;
    private static final int MASK_0X5C = 92;
    private static final int MASK_0XFE = 254;
    private static final int MASK_0X01 = 1;
    /**
     * Serves both as the IV size in bytes and as the bits-per-byte factor for the RC2 effective
     * key size.
     */
    private static final int BYTE_LENGTH = 8;
    private static final int BYTE_ARRAY_LENGTH = 64;
    /**
     * Shift amounts that line up bits one to seven of a key byte with bit zero in addOddParityBit.
     */
    private static final int DESLOC_1 = 1;
    private static final int DESLOC_2 = 2;
    private static final int DESLOC_3 = 3;
    private static final int DESLOC_4 = 4;
    private static final int DESLOC_5 = 5;
    private static final int DESLOC_6 = 6;
    private static final int DESLOC_7 = 7;

    private Cryptography() {}

    /**
     * Digests are 16 bytes for MD5 and 20 for SHA-1; cryptDeriveKey relies on these lengths
     * through HASH_LENGTH_MD5 and HASH_LENGTH_SHA1.
     */
    public static byte[] calcHash(byte[] dado, int algoritmo) throws IntegrationException {
        try{
            MessageDigest md = null;
            if (Cryptography.HASH_TYPE_MD5 == algoritmo) {
                md = MessageDigest.getInstance (HASH_ALGORITHM_NAME_MD5);
            } else if (Cryptography.HASH_TYPE_SHA1 == algoritmo) {
                md = MessageDigest.getInstance (HASH_ALGORITHM_NAME_SHA1);
            } else {
                // Any type code other than the two hash codes ends up here and surfaces to the
                // caller as an IntegrationException.
                throw new NoSuchAlgorithmException ();
            }
            md.update(dado);
            byte[] bufferSaida = md.digest();

            return bufferSaida;
        } catch (NoSuchAlgorithmException nsae) {
            logger.fatal(nsae);
            throw new IntegrationException (nsae);
        }
    }

    /**
     * Uses SHA-1 for key derivation, so data encrypted here decrypts only with the three-argument
     * decrypt or with SHA-1 passed explicitly.
     */
    public static byte[] crypt(byte[] dado, String senha, int tipoCrypt) throws IntegrationException {
        return Cryptography.crypt(dado, senha, tipoCrypt, Cryptography.HASH_TYPE_SHA1);
    }

    public static byte[] crypt(byte[] dado, String senha, int tipoCrypt, int algoritmo) throws IntegrationException {
        return cryptDecrypt( dado , senha , tipoCrypt , algoritmo , Cipher.ENCRYPT_MODE ) ;
    }

    public static byte[] decrypt(byte[] dado, String senha, int tipoCrypt) throws IntegrationException {
        return Cryptography.decrypt  (dado, senha, tipoCrypt, Cryptography.HASH_TYPE_SHA1);
    }

    public static byte[] decrypt(byte[] dado, String senha, int tipoCrypt, int algoritmo ) throws IntegrationException {
        return cryptDecrypt( dado , senha , tipoCrypt , algoritmo , Cipher.DECRYPT_MODE ) ;
    }

    /**
     * The parameter named senha is the data to transform and chave is the password. Both
     * directions derive the same key and zero IV, so decrypt reverses crypt for the same password,
     * cipher and hash.
     */
    private static byte[] cryptDecrypt(byte[] senha, String chave, int tipoCrypt, int algoritmo, int modo) throws IntegrationException {
        try{
            byte[] hash = null;
            Cipher cipher = null;
            // Resolving the name first makes an unknown cipher type fail before any hashing.
            String algoritmoCrypt = getCryptAlgorithmName (tipoCrypt);
            // getBytes uses the platform default charset, so non-ASCII passwords can yield
            // different keys on differently configured machines.
            hash = calcHash (chave.getBytes(), algoritmo);
            // The key material is the hash of the password's hash.
            hash = calcHash (hash, algoritmo);

            hash = cryptDeriveKey (hash, tipoCrypt, algoritmo);

            SecretKeySpec chaveSenha = new SecretKeySpec(hash, algoritmoCrypt);
            // The IV is eight zero bytes, so identical plaintexts under one password encrypt
            // identically.
            byte emName[] = new byte[ BYTE_LENGTH ];
            Arrays.fill(emName, (byte)0);

            AlgorithmParameterSpec ivSpec;
            // RC2 gets an effective key size of 16 × 8 = 128 bits alongside the zero IV.
            if (Cryptography.CRYPT_TYPE_RC2 == tipoCrypt) 
                ivSpec = new RC2ParameterSpec(CRYPT_KEY_LENGTH_RC2RC4 * BYTE_LENGTH, emName);
            else
                ivSpec = new IvParameterSpec (emName);

            // RC4 is a stream cipher with no mode, padding or IV, so it is requested by bare name
            // and initialised with null parameters.
            if (Cryptography.CRYPT_TYPE_RC4 == tipoCrypt){
                cipher = Cipher.getInstance (algoritmoCrypt);
                ivSpec = null;
            }else{
                cipher = Cipher.getInstance (algoritmoCrypt + "/CBC/PKCS5Padding");
            }
            cipher.init(modo, chaveSenha, ivSpec);
            byte[] dadoCrypt = cipher.doFinal(senha);

            return dadoCrypt;
        }catch(Exception e){
            logger.fatal(e);
            throw new IntegrationException (e);
        }
    }

    /**
     * Picks the key length per cipher: 8 bytes for DES and 24 for triple DES, both with the
     * low-bit adjustment, and 16 for RC2 and RC4 without it.
     */
    private static byte[] cryptDeriveKey(byte[] chave, int tipoCrypt, int algoritmo) throws IntegrationException {
        try {
            byte chaveTransf[] = null;
            switch (tipoCrypt) {
                case Cryptography.CRYPT_TYPE_DES:
                    chaveTransf = cryptDeriveKey (chave, Cryptography.CRYPT_KEY_LENGTH_DES, algoritmo, true);
                    break;

                case Cryptography.CRYPT_TYPE_3DES:
                    chaveTransf = cryptDeriveKey (chave, Cryptography.CRYPT_KEY_LENGTH_3DES, algoritmo, true);
                    break;

                case Cryptography.CRYPT_TYPE_RC2:
                case Cryptography.CRYPT_TYPE_RC4:
                    chaveTransf = cryptDeriveKey (chave, Cryptography.CRYPT_KEY_LENGTH_RC2RC4, algoritmo, false);
                    break;

                default:
                    throw new NoSuchAlgorithmException ();
            }
            return chaveTransf;
        }catch (NoSuchAlgorithmException nsae) {
            logger.fatal(nsae);
            throw new IntegrationException (nsae);
        }
    }

    /**
     * The caller has already validated algoritmo through calcHash, so only MD5 and SHA-1 reach
     * here.
     */
    private static byte[ ] cryptDeriveKey(byte[] chave, int tamanhoFixo, int algoritmo, boolean paridade) throws IntegrationException {
        byte ipadKey[] = new byte[ BYTE_ARRAY_LENGTH ];
        byte opadKey[] = new byte[ BYTE_ARRAY_LENGTH ];
        byte teclaFinal[] = new byte[ tamanhoFixo ];

        // When the digest is at least as long as the key, its leading bytes are returned and the
        // parity flag is not consulted. With SHA-1 this covers DES (8 ≤ 20) and RC2/RC4 (16 ≤ 20);
        // with MD5 it covers DES and RC2/RC4 (16 ≤ 16). Only triple DES takes the longer path.
        if ((algoritmo == Cryptography.HASH_TYPE_MD5  && tamanhoFixo <= Cryptography.HASH_LENGTH_MD5) ||
                (algoritmo == Cryptography.HASH_TYPE_SHA1 && tamanhoFixo <= Cryptography.HASH_LENGTH_SHA1)) {
            for(int i = 0; i < tamanhoFixo; i++)
                teclaFinal[i] = chave[i];
            return teclaFinal;
        }

        // The hash is too short for the key: build it from the hashes of the key XORed with the 0x36 and 0x5C pads
        Arrays.fill(ipadKey, (byte)Cryptography.MASK_0X36);
        Arrays.fill(opadKey, (byte)Cryptography.MASK_0X5C);
        // The hash is 16 or 20 bytes, well within the 64-byte pads.
        for(int i = 0; i < chave.length; i++) {
            ipadKey[i] ^= chave[i];
            opadKey[i] ^= chave[i];
        }
        ipadKey = calcHash (ipadKey, algoritmo);
        opadKey = calcHash (opadKey, algoritmo);
        // The key is the pad-0x36 hash followed by as much of the pad-0x5C hash as needed. For
        // SHA-1 and 24 bytes, bytes 0–19 come from the first hash and 20–23 from the second's
        // bytes 0–3. For MD5, bytes 0–15 come from the first and 16–23 from the second's bytes
        // 0–7.
        for(int j = 0; j < tamanhoFixo; j++) {
            if ( j < ipadKey.length) {
                teclaFinal[j] = ipadKey[j];
                continue;
            }
            teclaFinal[j] = opadKey[j - ipadKey.length];
        }

        if (paridade)
            return addOddParityBit (teclaFinal);

        return teclaFinal;
    }

    /**
     * Replaces bit zero of each byte with the XOR of its seven upper bits and leaves those bits
     * unchanged. Sign extension from the byte-to-int promotion does not matter, because only bit
     * zero of the XOR is kept and shifts of one to seven read bits of the original byte. For
     * example, 0x02 becomes 0x03, 0x80 becomes 0x81 and 0x03 stays 0x03.
     */
    private static byte[] addOddParityBit( byte[] chave ){
        byte chaveFinal[] = new byte[ chave.length ];
        byte paridade;
        for ( short i = 0 ; i <  chave.length ; i++ ) {
            paridade = (byte) (
                    chave[ i ] >> DESLOC_1 ^
                            chave[ i ] >> DESLOC_2 ^
                            chave[ i ] >> DESLOC_3 ^
                            chave[ i ] >> DESLOC_4 ^
                            chave[ i ] >> DESLOC_5 ^
                            chave[ i ] >> DESLOC_6 ^
                            chave[ i ] >> DESLOC_7);
            chaveFinal[ i ] = (byte) ((( chave[ i ] ) & Cryptography.MASK_0XFE) | (paridade & Cryptography.MASK_0X01 ));
        }
        return chaveFinal;
    }

    /**
     * Maps a cipher type code to its JCE algorithm name; an unknown code throws here and is
     * wrapped by cryptDecrypt.
     */
    private static String getCryptAlgorithmName( int tipoCript ) throws NoSuchAlgorithmException {
        String algoritmoCript = null;
        switch ( tipoCript ) {
            case Cryptography.CRYPT_TYPE_DES:
                algoritmoCript = CRYPT_ALGORITHM_NAME_DES;
                break;
            case Cryptography.CRYPT_TYPE_3DES:
                algoritmoCript = CRYPT_ALGORITHM_NAME_3DES;
                break;
            case Cryptography.CRYPT_TYPE_RC2:
                algoritmoCript = CRYPT_ALGORITHM_NAME_RC2;
                break;
            case Cryptography.CRYPT_TYPE_RC4:
                algoritmoCript = CRYPT_ALGORITHM_NAME_RC4;
                break;
            default:
                throw new NoSuchAlgorithmException();
        }

        return algoritmoCript;
    }
}
