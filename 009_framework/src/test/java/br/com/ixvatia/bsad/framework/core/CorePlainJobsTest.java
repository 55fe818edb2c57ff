/*
 * Exercises core utilities without a Spring context: hashing and symmetric encryption round trips,
 * the fluent Validators rules, and how the configuration type is chosen from a properties file or
 * JNDI. It also covers message resolution with a locale fallback and extraction of an XMP packet
 * from PDF-like text. Each test builds its own objects. The configuration test swaps the thread's
 * context class loader and activates a simulated JNDI, restoring the class loader in a finally
 * block.
 */
package br.com.ixvatia.bsad.framework.core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import br.com.ixvatia.bsad.framework.core.cryptography.Cryptography;
import br.com.ixvatia.bsad.framework.core.message.Message;
import br.com.ixvatia.bsad.framework.core.message.support.DefaultMessageResolver;
import br.com.ixvatia.bsad.framework.core.metadata.xmp.XMPMetadataUtil;
import br.com.ixvatia.bsad.framework.core.utils.support.BSADConfiguration;
import br.com.ixvatia.bsad.framework.core.validator.Validators;

import java.io.File;
import java.io.StringReader;
import java.net.URLClassLoader;
import java.net.URL;
import java.util.Locale;

import javax.naming.InitialContext;

import org.apache.commons.io.FileUtils;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.springframework.context.support.StaticMessageSource;
import org.springframework.mock.jndi.SimpleNamingContextBuilder;

/**
 * Jobs do núcleo que não dependem do contexto Spring.
 */
public class CorePlainJobsTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void criptografiaHashEIdaEVolta() {
		Cryptography c = new Cryptography();
		// Expected values are the hex MD5 and SHA-1 digests of the bytes "abc", in lowercase hex.
		assertEquals("900150983cd24fb0d6963f7d28e17f72", c.calcHashHexString("abc".getBytes(), Cryptography.HASH_TYPE_MD5));
		assertEquals("a9993e364706816aba3e25717850c26c9cd0d89d", c.calcHashHexString("abc".getBytes(), Cryptography.HASH_TYPE_SHA1));
		byte[] texto = "texto secreto de teste".getBytes();
		// Four ciphers times two hash types give eight round trips, all using the key "chave".
		for (int tipo : new int[] { Cryptography.CRYPT_TYPE_DES, Cryptography.CRYPT_TYPE_3DES, Cryptography.CRYPT_TYPE_RC2, Cryptography.CRYPT_TYPE_RC4 }) {
			for (int hash : new int[] { Cryptography.HASH_TYPE_MD5, Cryptography.HASH_TYPE_SHA1 }) {
				byte[] cifrado = c.crypt(texto, "chave", tipo, hash);
				assertFalse(new String(cifrado).equals(new String(texto)));
				// The message "tipo/hash" identifies which of the eight combinations failed.
				assertArrayEquals(tipo + "/" + hash, texto, c.decrypt(cifrado, "chave", tipo, hash));
			}
		}
	}

	@Test
	public void validadores() {
		assertTrue(Validators.value("529.982.247-25").isCpf().validate());
		assertFalse(Validators.value("529.982.247-26").isCpf().validate());
		// For 11111111111 both check digits compute to 1, so the check-digit arithmetic alone
		// would pass; the validator must also reject a number made of one repeated digit.
		assertFalse(Validators.value("111.111.111-11").isCpf().validate());
		// curto: completado com zeros à esquerda, como o cnpj
		assertFalse(Validators.value("1253").isCpf().validate());
		// Digits 1234567890 are padded to 01234567890. The first check digit is 11 - (156 mod 11)
		// = 9 and the second is 0 because 210 mod 11 = 1, which is below 2, so both match.
		assertTrue(Validators.value("12345678-90").isCpf().validate());
		assertTrue(Validators.value("11.222.333/0001-81").isCnpj().validate());
		assertFalse(Validators.value("11.222.333/0001-82").isCnpj().validate());
		// A CEP is accepted with or without the hyphen after the fifth digit.
		assertTrue(Validators.value("70040-010").isCep().validate() && Validators.value("70040010").isCep().validate());
		// The same eight digits fail when the hyphen is after the fourth digit, so its position is
		// checked.
		assertFalse(Validators.value("7004-0010").isCep().validate());
		assertTrue(Validators.value("AB-12").matchMask("AA-00").validate());
		// Chained rules must all hold: 10 > 5 and 10 <= 10.
		assertTrue(Validators.value(10).isGreaterThan(5).isLessThanOrEqual(10).validate());
		// isLessThan is strict, so 10 is not less than 10.
		assertFalse(Validators.value(10).isLessThan(10).validate());
		assertTrue(Validators.value((short) 10).isGreaterThan((short) 5).validate());
		assertTrue(Validators.value(true).isTrue().validate() && Validators.value(false).isFalse().validate());
		assertFalse(Validators.value(false).isTrue().validate());
		// A null value fails isNotNull instead of throwing.
		assertFalse(Validators.value((String) null).isNotNull().validate());
		// condição falsa: as regras não são avaliadas
		assertTrue(Validators.value("x").isCpf().when(false).validate());
		// With when(true) the rules run, and "x" is not a CPF.
		assertFalse(Validators.value("x").isCpf().when(true).validate());
	}

	@Test
	public void tipoDeConfiguracaoPorArquivoEJndi() throws Exception {
		File dir = tmp.newFolder();
		// The only properties file visible through the class loader installed below; it sets the
		// type to development.
		FileUtils.write(new File(dir, "META-INF/bsad/application.properties"), "bsad.framework.configuration.type=development", "UTF-8");
		ClassLoader original = Thread.currentThread().getContextClassLoader();
		// A null parent means resources are looked up only in dir after the bootstrap loader, so
		// no other application.properties on the test classpath can change the result.
		Thread.currentThread().setContextClassLoader(new URLClassLoader(new URL[] { dir.toURI().toURL() }, null));
		// o construtor de contextos JNDI do JVM é o primeiro ativado; o bind passa por ele
		SimpleNamingContextBuilder.emptyActivatedContextBuilder();
		InitialContext jndi = new InitialContext();
		try {
			assertEquals(BSADConfiguration.DEVELOPMENT, BSADConfiguration.getConfigurationType());
			// Once this JNDI entry is bound, it overrides the file's development value.
			jndi.bind("cell/persistent/str/BSAD-ConfigType", BSADConfiguration.DEPLOYMENT);
			assertEquals(BSADConfiguration.DEPLOYMENT, BSADConfiguration.getConfigurationType());
		} finally {
			// Unbinds and restores the class loader in every outcome, so later tests see neither
			// the JNDI value nor the temporary class loader.
			jndi.unbind("cell/persistent/str/BSAD-ConfigType");
			Thread.currentThread().setContextClassLoader(original);
		}
	}

	@Test
	public void resolucaoDeMensagens() {
		StaticMessageSource source = new StaticMessageSource();
		// The message exists only under the JVM default locale; {0} is its single argument slot.
		source.addMessage("saudacao", Locale.getDefault(), "Olá, {0}!");
		DefaultMessageResolver resolver = new DefaultMessageResolver();
		resolver.setMessageSource(source);
		// locale sem a mensagem: nova tentativa com o locale padrão
		resolver.setDefaultLocale(new Locale("xx"));
		// "Ana" fills {0}, giving "Olá, Ana!" once the lookup falls back from locale xx.
		Message message = new Message("saudacao", "Ana");
		resolver.resolveMessage(message);
		assertEquals("Olá, Ana!", message.getMessage());
		Message ausente = new Message("ausente");
		resolver.resolveMessage(ausente);
		// An unknown code produces this placeholder text instead of an exception.
		assertEquals("message 'ausente' not found", ausente.getMessage());
	}

	@Test
	public void leituraDeMetadadosXmp() throws Exception {
		// PDF-like text with the XMP packet between the xpacket processing instructions, spread
		// over several lines.
		String conteudo = "%PDF-1.4\n<?xpacket begin='' id='W5M0MpCehiHzreSzNTczkc9d'?>\n<x:xmpmeta>\n<dc:title>Relatório</dc:title>\n"
				+ "</x:xmpmeta>\n<?xpacket end='w'?>\n%%EOF\n";
		// Only the x:xmpmeta element comes back, with the line breaks inside it removed and the
		// PDF header, xpacket lines and %%EOF left out.
		assertEquals("<x:xmpmeta><dc:title>Relatório</dc:title></x:xmpmeta>", new XMPMetadataUtil().readMetadata(new StringReader(conteudo)));
	}
}
