package br.com.ixvatia.bsad.framework.core.cryptography;

import br.com.ixvatia.bsad.framework.core.exception.IntegrationException;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.spec.AlgorithmParameterSpec;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.RC2ParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.codec.binary.Hex;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Classe de criptografia utilizada no BS
 * 
 * 
 */
public class Cryptography {

    private static Logger logger = LoggerFactory.getLogger(Cryptography.class);

    // Constantes de hash support

    /**
     * Tipo de hash MD5
     */
    public static final int HASH_TYPE_MD5 = 1;
    /**
     * Tipo de hash SHA1
     */
    public static final int HASH_TYPE_SHA1 = 2;
    private static final int HASH_LENGTH_MD5 = 16;
    private static final int HASH_LENGTH_SHA1 = 20;
    private static final String HASH_ALGORITHM_NAME_MD5 = "MD5";
    private static final String HASH_ALGORITHM_NAME_SHA1 = "SHA-1";

    // Constantes de criptografia support
    /**
     * Tipo de cripto DES
     */
    public static final int CRYPT_TYPE_DES = 3;
    /**
     * Tipo de cripto 3DES
     */
    public static final int CRYPT_TYPE_3DES = 4;
    /**
     * Tipo de cripto RC2
     */
    public static final int CRYPT_TYPE_RC2 = 5;
    /**
     * Tipo de cripto RC4
     */
    public static final int CRYPT_TYPE_RC4 = 6;

    private static final String CRYPT_ALGORITHM_NAME_DES = "DES";
    private static final String CRYPT_ALGORITHM_NAME_3DES = "DESede";
    private static final String CRYPT_ALGORITHM_NAME_RC2 = "RC2";
    private static final String CRYPT_ALGORITHM_NAME_RC4 = "RC4";

    private static final int CRYPT_KEY_LENGTH_DES = 8;

    private static final int CRYPT_KEY_LENGTH_3DES = 24;
    private static final int CRYPT_KEY_LENGTH_RC2RC4 = 16;

    // Constantes do algoritmo support
    private static final int MASK_0X36 = 0x36;
    private static final int MASK_0X5C = 0x5C;
    private static final int MASK_0XFE = 0xFE;
    private static final int MASK_0X01 = 0x01;

    private static final int BYTE_LENGTH = 8;
    private static final int BYTE_ARRAY_LENGTH = 64;

    private static final int DESLOC_1 = 1;
    private static final int DESLOC_2 = 2;
    private static final int DESLOC_3 = 3;
    private static final int DESLOC_4 = 4;
    private static final int DESLOC_5 = 5;
    private static final int DESLOC_6 = 6;
    private static final int DESLOC_7 = 7;

    /**
     * Calcula o hash (MD5 ou SHA1)
     * 
     * @param data
     *            Informação a qual será aplicado o hash
     * @param algorithmType
     *            Tipo de algoritmo de hash Cryptography.HASH_TYPE_MD5 ou HASH_TYPE_SHA1
     * @return byte[] Hash da informação de entrada.
     * @exception IntegrationException Caso ocorra algum erro no hash.
     */
    public byte[] calcHash(byte[] data, int algorithmType) throws IntegrationException {
        try {
            MessageDigest md = null;
            if (Cryptography.HASH_TYPE_MD5 == algorithmType) {
                md = MessageDigest.getInstance(Cryptography.HASH_ALGORITHM_NAME_MD5);
            } else if (Cryptography.HASH_TYPE_SHA1 == algorithmType) {
                md = MessageDigest.getInstance(Cryptography.HASH_ALGORITHM_NAME_SHA1);
            } else {
                throw new NoSuchAlgorithmException();
            }
            md.update(data);
            byte[] bufferSaida = md.digest();
            return bufferSaida;

        } catch (NoSuchAlgorithmException nsae) {
            Cryptography.logger.error(nsae.getMessage(), nsae);
            throw new IntegrationException(nsae);
        }
    }
    
    /**
     * Calcula o hash (MD5 ou SHA1) e retorna a hash codificada em hexDecimal
     * 
     * @param data
     *            Informação a qual será aplicado o hash
     * @param algorithmType
     *            Tipo de algoritmo de hash Cryptography.HASH_TYPE_MD5 ou HASH_TYPE_SHA1
     * @return String HexDecimal do Hash da informação de entrada.
     * @exception IntegrationException Caso ocorra algum erro no hash.
     */
    public String calcHashHexString(byte[] data, int algorithmType) throws IntegrationException {
    	return Hex.encodeHexString(calcHash(data, algorithmType));
    }
    
    /**
     * Criptografa uma informação utilizando algoritmo DES/3DES/RC4/RC2 e hash SHA1
     * 
     * @param data
     *            Informação a ser criptografada
     * @param key
     *            Chave para criptografia
     * @param cryptAlgorithmType
     *            Tipo da criptografia
     * @return Informação criptografada
     */
    public byte[] crypt(byte[] data, String key, int cryptAlgorithmType) throws IntegrationException {
        return crypt(data, key, cryptAlgorithmType, Cryptography.HASH_TYPE_SHA1);
    }

    /**
     * Criptografa uma informacao utilizando algoritmo DES/3DES/RC4/RC2 e SHA1 ou MD5
     * 
     * @param data
     *            Informação a ser criptografada
     * @param key
     *            Chave para criptografia
     * @param cryptAlgorithmType
     *            Tipo da criptografia
     * @param keyHashAlgorithmType
     *            Tipo da algoritmo de hash da chave
     * @return Informação criptografada
     */

    public byte[] crypt(byte[] data, String key, int cryptAlgorithmType, int keyHashAlgorithmType)
            throws IntegrationException {
        return cryptDecrypt(data, key, cryptAlgorithmType, keyHashAlgorithmType, Cipher.ENCRYPT_MODE);
    }

    /**
     * Descriptografa uma informação utilizando algoritmo DES/3DES/RC4/RC2 e SHA1
     * 
     * @param data
     *            Informação a ser decriptografada
     * @param key
     *            Chave para decriptografia
     * @param cryptAlgorithmType
     *            Tipo da criptografia
     * @return Informação descriptografada
     */
    public byte[] decrypt(byte[] data, String key, int cryptAlgorithmType) throws IntegrationException {
        return decrypt(data, key, cryptAlgorithmType, Cryptography.HASH_TYPE_SHA1);
    }

    /**
     * Descriptografa uma informação utilizando algoritmo DES/3DES/RC4/RC2 e SHA1 ou MD5
     * 
     * @param data
     *            Informação a ser processada
     * @param key
     *            Chave para descriptografia
     * @param cryptAlgorithmType
     *            Tipo da criptografia
     * @param keyHashAlgorithmType
     *            Tipo da algoritmo de hash da chave
     * @return Informação descriptografada
     */
    public byte[] decrypt(byte[] data, String key, int cryptAlgorithmType, int keyHashAlgorithmType)
            throws IntegrationException {
        return cryptDecrypt(data, key, cryptAlgorithmType, keyHashAlgorithmType, Cipher.DECRYPT_MODE);
    }

    /**
     * Criptografa ou Descriptografa uma informação utilizando algoritmo DES/3DES/RC4/RC2 e SHA1 ou MD5
     * 
     * @param data
     *            Informação a ser processada
     * @param key
     *            Chave de processamento
     * @param cryptAlgorithmType
     *            Tipo da criptografia
     * @param hashAlgorithmType
     *            Tipo da algoritmo de hash da chave
     * @param encryptMode
     *            Cipher.ENCRYPT_MODE ou Cipher.DECRYPT_MODE ( Criptografia/Descriptografia )
     * @return Informação processada
     */
    private byte[] cryptDecrypt(byte[] data, String key, int cryptAlgorithmType, int hashAlgorithmType, int encryptMode) throws IntegrationException {

        try {
            byte[] hashKey = null;
            Cipher cipher = null;
            // Definição do tipo do algoritmo

            String algorithmName = getCryptAlgorithmName(cryptAlgorithmType);

            // inicio do passo 1
            hashKey = calcHash(key.getBytes(), hashAlgorithmType);
            // fim passo 1

            // Inicio do passo 2
            hashKey = calcHash(hashKey, hashAlgorithmType);
            // Fim do passo 2

            // Inicio do passo 3
            byte[] derivedKey = cryptDeriveKey(hashKey, cryptAlgorithmType, hashAlgorithmType);
            // Fim do passo 3

            // Montando a chave, usando o algoritmo correspondente no algorithm
            SecretKeySpec secretKeySpec = new SecretKeySpec(derivedKey, algorithmName);

            // Inicio do passo 4

            // IV para criptografia deve ser zerado
            byte[] iv = new byte[BYTE_LENGTH];
            Arrays.fill(iv, (byte) 0);

            // Parametrização do algoritmo 128 ou DES
            AlgorithmParameterSpec parameterSpec;
            if (Cryptography.CRYPT_TYPE_RC2 == cryptAlgorithmType) {
                // RC2 bit efetivo deve ser 128 bits
                parameterSpec = new RC2ParameterSpec(128, iv);

            } else {
                parameterSpec = new IvParameterSpec(iv);
            }

            // Cifrador

            if (Cryptography.CRYPT_TYPE_RC4 == cryptAlgorithmType) {

                cipher = Cipher.getInstance(algorithmName);
                // RC4 é um cifrador de fluxo: não recebe IV
                parameterSpec = null;
            } else {
                cipher = Cipher.getInstance(algorithmName + "/CBC/PKCS5Padding");
            }

            cipher.init(encryptMode, secretKeySpec, parameterSpec);

            // Processa a informação com o cifrador criado
            byte[] cryptData = cipher.doFinal(data);

            return cryptData;

        } catch (Exception e) {
            Cryptography.logger.error(e.getMessage(), e);
            throw new IntegrationException(e);
        }
    }

    /**
     * Deriva um hash para propositos criptograficos
     * 
     * @param key
     *            Hash utilizado na derivacao
     * @param cryptAlgorithmType
     *            Tipo de algoritmo de criptografia
     * @param hashAlgorithmType
     *            Tipo de algoritmo de hash
     * @return byte[] Hash derivada do algoritmo de hash (crypt)
     * @throws IntegrationException
     */
    private byte[] cryptDeriveKey(byte[] key, int cryptAlgorithmType, int hashAlgorithmType) throws IntegrationException {
        try {
            byte[] derivedKey;

            switch (cryptAlgorithmType) {
                case CRYPT_TYPE_DES:
                    // ultimo parametro indica se o bit de paridade deve ser acrescentado
                    derivedKey = cryptDeriveKey(key, CRYPT_KEY_LENGTH_DES, hashAlgorithmType, true);
                    break;
                case CRYPT_TYPE_3DES:
                    derivedKey = cryptDeriveKey(key, CRYPT_KEY_LENGTH_3DES, hashAlgorithmType, true);
                    break;
                case CRYPT_TYPE_RC2:
                case CRYPT_TYPE_RC4:
                    derivedKey = cryptDeriveKey(key, CRYPT_KEY_LENGTH_RC2RC4, hashAlgorithmType, false);
                    break;
                default:
                    throw new NoSuchAlgorithmException();
            }
            return derivedKey;

        } catch (NoSuchAlgorithmException nsae) {
            Cryptography.logger.error(nsae.getMessage(), nsae);
            throw new IntegrationException(nsae);
        }
    }

    /**
     * Deriva um hash para propositos criptograficos
     * 
     * @param key
     *            Hash utilizado na derivacao
     * @param keySize
     *            Tamanho da chave
     * @param hashAlgorithmType
     *            Tipo de algoritmo de hash
     * @param parity
     *            Paridade
     * @return byte[] Hash derivada do algoritmo de hash (crypt)
     * @throws IntegrationException
     */
    private byte[] cryptDeriveKey(byte[] key, int keySize, int hashAlgorithmType, boolean parity) throws IntegrationException {

        byte[] buffer1 = new byte[BYTE_ARRAY_LENGTH];
        byte[] buffer2 = new byte[BYTE_ARRAY_LENGTH];
        byte[] derivedKey = new byte[keySize];

        // Verifica se eh necessario desviar do algoritmo de derivacao da key
        if (((Cryptography.HASH_TYPE_MD5 == hashAlgorithmType) && (keySize <= Cryptography.HASH_LENGTH_MD5)) ||
                ((Cryptography.HASH_TYPE_SHA1 == hashAlgorithmType) && (keySize <= Cryptography.HASH_LENGTH_SHA1))) {
            for (int i = 0; i < keySize; i++) {
                derivedKey[i] = key[i];
            }
            return derivedKey;
        } else {
            Arrays.fill(buffer1, (byte) MASK_0X36);
            Arrays.fill(buffer2, (byte) MASK_0X5C);

            for (int i = 0; i < key.length; i++) {
                buffer1[i] = (byte) (buffer1[i] ^ key[i]);
                buffer2[i] = (byte) (buffer2[i] ^ key[i]);
            }

            buffer1 = calcHash(buffer1, hashAlgorithmType);
            buffer2 = calcHash(buffer2, hashAlgorithmType);

            for (int i = 0; i < keySize; i++) {
                if (i < buffer1.length) {
                    derivedKey[i] = buffer1[i];
                } else {
                    derivedKey[i] = buffer2[i - buffer1.length];
                }
            }

            if (parity) {
                return addOddParityBit(derivedKey);
            }
        }
        return derivedKey;
    }

    /**
     * Acrescenta um bit para paridade
     * 
     * @param key
     *            Nova chave a receber o bit de paridade
     * @return byte[] Chave com o bit de paridade
     */
    private byte[] addOddParityBit(byte[] key) {
        byte[] keyData = new byte[key.length];

        for (short i = 0; i < key.length; i++) {
            byte b = key[i];
            byte paridade = (byte) (b >> DESLOC_1 ^ b >> DESLOC_2 ^ b >> DESLOC_3 ^ b >> DESLOC_4 ^ b >> DESLOC_5 ^ b >> DESLOC_6 ^ b >> DESLOC_7);

            keyData[i] = (byte) ((b & MASK_0XFE) | (paridade & MASK_0X01));
        }

        return keyData;
    }

    /**
     * Retornar nome da criptografia
     * 
     * @param cryptAlgorithmType
     * @return
     * @throws NoSuchAlgorithmException
     */
    private String getCryptAlgorithmName(int cryptAlgorithmType) throws NoSuchAlgorithmException {
        String algorithmName;
        switch (cryptAlgorithmType) {
            case CRYPT_TYPE_DES:
                algorithmName = CRYPT_ALGORITHM_NAME_DES;
                break;
            case CRYPT_TYPE_3DES:
                algorithmName = CRYPT_ALGORITHM_NAME_3DES;
                break;
            case CRYPT_TYPE_RC2:
                algorithmName = CRYPT_ALGORITHM_NAME_RC2;
                break;
            case CRYPT_TYPE_RC4:
                algorithmName = CRYPT_ALGORITHM_NAME_RC4;
                break;
            default:
                throw new NoSuchAlgorithmException();
        }
        return algorithmName;
    }
}
