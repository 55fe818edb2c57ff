/*
 * Logs an application into the FileNet Content Engine and pushes the resulting JAAS subject onto
 * the FileNet UserContext. There are two ways to log in. One constructor posts the application
 * alias as XML to an authenticator web service, reads back a base64 LTPA token and performs a
 * WebSphere "WSLogin" with it. The other reads a username and an encoded password from JNDI,
 * decodes the password through the nested EncodeDecode helper and builds the subject from the
 * parent connection. Both constructors call super first, so the parent connection exists before
 * the subject is created.
 */
package br.com.ixvatia.bsad.filenet.ecm.dao.ce.aplicacao;

import br.com.ixvatia.bsad.filenet.ecm.dao.ce.EcmConnection;
import br.com.ixvatia.bsad.filenet.ecm.dao.ce.aplicacao.vo.AutenticadorAplicacaoVO;
import br.com.ixvatia.bsad.framework.core.exception.BusinessException;
import br.com.ixvatia.bsad.framework.core.exception.IntegrationException;

import com.filenet.api.exception.EngineRuntimeException;
import com.filenet.api.util.UserContext;
import com.ibm.websphere.security.auth.callback.WSCallbackHandlerImpl;
import com.ibm.ws.util.Base64;
import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.io.xml.DomDriver;
import com.thoughtworks.xstream.security.NoTypePermission;
import com.thoughtworks.xstream.security.NullPermission;
import com.thoughtworks.xstream.security.PrimitiveTypePermission;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.security.auth.Subject;
import javax.security.auth.login.LoginContext;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpException;
import org.apache.commons.httpclient.methods.PostMethod;
import org.apache.commons.httpclient.methods.StringRequestEntity;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Classe responsável por conectar uma aplicação ao Filenet CE Operations.
 */
public class EcmApplicationConnection extends EcmConnection {

	/** serial. */
	private static final long serialVersionUID = -8009378533702018062L;
	
	private static final Logger LOGGER = LoggerFactory.getLogger(EcmApplicationConnection.class);

	/**
	 * Construtor da conexão com o CE Filenet. Este construtor autentica a aplicação no web service
	 * autenticador e usa o token LTPA retornado para o login no WebSphere.
	 * 
	 * @param uriFilenetEngine {@link String}
	 * @param aliasAplicacao {@link String}
	 * @param enderecoWebServiceAutenticador {@link String}
	 */
	@SuppressWarnings("deprecation")
	public EcmApplicationConnection(final String uriFilenetEngine, final String aliasAplicacao,
			final String enderecoWebServiceAutenticador) {
		super(uriFilenetEngine);
		try {
			// The context is taken before the login so that the subject produced below is pushed
			// onto it.
			UserContext userContext = UserContext.get();
			// autenticar returns the token as base64 text, Base64.decode turns it back into bytes,
			// and the WebSphere callback handler supplies those bytes to the "WSLogin" login
			// configuration.
			LoginContext lc = new LoginContext("WSLogin", new WSCallbackHandlerImpl(Base64
			        .decode(autenticar(aliasAplicacao, enderecoWebServiceAutenticador))));
			lc.login();
			userContext.pushSubject(lc.getSubject());
		} catch (EngineRuntimeException e) {
			LOGGER.error(e.getMessage(), e);
			throw new BusinessException("Erro na criação de uma nova sessão com o filenet P8. "
			        + "Usuário e/ou senha inválidos.");
		} catch (Exception e) {
			LOGGER.error(e.getMessage(), e);
			throw new IntegrationException("Erro na criação de uma nova sessão com o filenet P8.");
		}
	}

	/**
	 * Construtor da conexão com o CE Filenet usando usuário e senha obtidos via JNDI.
	 * 
	 * @param uri {@link String}
	 */
	public EcmApplicationConnection(final String uri) {
		super(uri);
		try {
			// Access Java resource:
			Context ctx = new InitialContext();
			String username = (String) ctx.lookup("java:comp/env/str/P8UsernameRef");

			String password = (String) ctx.lookup("java:comp/env/str/P8PasswordRef");
			// The JNDI entry holds the password in encoded form, and it must pass through
			// EncodeDecode.decode before it reaches createSubject.
			password = EncodeDecode.decode(password);
			// getNativeConnection comes from the parent built by super(uri), so this line depends
			// on that call having run first.
			Subject subject = UserContext.createSubject(getNativeConnection(), username, password, null);
			UserContext.get().pushSubject(subject);
		} catch (IllegalArgumentException e) {
			throw new IntegrationException("Nao foi possivel iniciar a conexão com o CE através do JNDI.", e);
		} catch (NamingException e) {
			throw new IntegrationException("Nao foi possivel iniciar a conexão com o CE através do JNDI.", e);
		}
	}

	/**
	 * Chama o web service autenticador e retorna o token LTPA da aplicação.
	 * 
	 * @param aliasAplicacao {@link String}
	 * 
	 * @param enderecoWebServiceAutenticador {@link String}
	 * @return token LTPA2 em base 64
	 */
	@SuppressWarnings("deprecation")
	private String autenticar(final String aliasAplicacao, final String enderecoWebServiceAutenticador) {
		PostMethod post = new PostMethod(enderecoWebServiceAutenticador);
		post.addRequestHeader("Accept", "text/xml");
		XStream xStream = new XStream(new DomDriver());
		// NoTypePermission.NONE clears every permission first; after that only null, primitives
		// and the four listed classes may appear in the response, and XStream rejects any other
		// type.
		xStream.addPermission(NoTypePermission.NONE);
		xStream.addPermission(NullPermission.NULL);
		xStream.addPermission(PrimitiveTypePermission.PRIMITIVES);
		xStream.allowTypes(new Class[] {AutenticadorAplicacaoVO.class, String.class, Boolean.class, Long.class});
		// The response root element ResultadoAutenticadorVO is mapped to AutenticadorAplicacaoVO.
		xStream.alias("ResultadoAutenticadorVO", AutenticadorAplicacaoVO.class);
		AutenticadorAplicacaoVO resultadoAutenticadorVO = null;
		// For alias "app" the body is
		// <AplicacaoModel><nomeAplicacao>app</nomeAplicacao></AplicacaoModel>; a null alias is
		// escaped to null, which StringBuffer appends as the text "null".
		String xml = new StringBuffer().append("<AplicacaoModel>").append("<nomeAplicacao>")
		        .append(escaparXml(aliasAplicacao)).append("</nomeAplicacao>").append("</AplicacaoModel>").toString();
		try {
			StringRequestEntity entity = new StringRequestEntity(xml, "text/xml", "ISO-8859-1");
			LOGGER.debug("Iniciando chamada ao Web Service - Nome Aplicação={}", aliasAplicacao);
			post.setRequestEntity(entity);
			HttpClient httpclient = new HttpClient();
			int result = httpclient.executeMethod(post);
			// Any status other than 200 stops the call before the body is read, and the finally
			// block still releases the connection.
			if (result != 200) {
				throw new IntegrationException("Erro interno do servidor. Status HTTP = " + result);
			}
			// Only ltpaToken2 is taken from the parsed result.
			resultadoAutenticadorVO = (AutenticadorAplicacaoVO) xStream.fromXML(post.getResponseBodyAsStream());
			return resultadoAutenticadorVO.getLtpaToken2();
		} catch (UnsupportedEncodingException e) {
			LOGGER.error(e.getMessage());
			throw new IntegrationException(e.getMessage(), e);
		} catch (HttpException e) {
			LOGGER.error(e.getMessage());
			throw new IntegrationException(e.getMessage(), e);
		} catch (IOException e) {
			LOGGER.error(e.getMessage());
			throw new IntegrationException(e.getMessage(), e);
		} finally {
			// The connection is released on success, on a non-200 status and on every exception.
			post.releaseConnection();
		}
	}

	/**
	 * Escapa os caracteres especiais de XML do valor informado.
	 * 
	 * @param valor {@link String}
	 * @return valor escapado, ou null se o valor for null
	 */
	private static String escaparXml(final String valor) {
		if (valor == null) {
			return null;
		}
		// & is replaced first, so the entities added after it are not escaped twice. Example:
		// "a<b" becomes "a&lt;b".
		return valor.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	/**
	 * Holds the base64 decoder and the per-character XOR step used on the JNDI password. The
	 * decoder keeps its input and read position in static fields.
	 */
	private static class EncodeDecode {

		/**
		 * Each character's index in this 65-entry array is the value the decoder maps it to.
		 */
		private static final char[] BASE_64_CHAR = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/@"
		        .toCharArray();

		/**
		 * This map is filled again at the start of every decodeBase64 call, and put simply
		 * overwrites the entries that are already there.
		 */
		private static Map<String, Integer> reverseBase64Chars = new HashMap<String, Integer>();

		private static final int END_OF_INPUT = -1;

		/**
		 * base64Str and base64Count form the shared read cursor. setBase64Str must reset them
		 * before readReverseBase64 is used.
		 */
		private static String base64Str;

		private static int base64Count;

		private static void setBase64Str(String text) {
			base64Str = text;
			base64Count = 0;
		}

		private static String fromCharCode(int... codePoints) {
			StringBuilder builder = new StringBuilder(codePoints.length);
			for (int codePoint : codePoints) {
				builder.append(Character.toChars(codePoint));
			}
			return builder.toString();
		}

		/**
		 * Characters missing from the reverse map, such as '=' padding or whitespace, are skipped.
		 * The method returns END_OF_INPUT once the string is exhausted.
		 */
		private static int readReverseBase64() {
			while (true) {
				if (base64Count >= base64Str.length()) {
					return END_OF_INPUT;
				}
				char nextCharacter = base64Str.charAt(base64Count);

				base64Count++;
				if (reverseBase64Chars.containsKey(String.valueOf(nextCharacter))) {
					return reverseBase64Chars.get(String.valueOf(nextCharacter));
				}
				if (nextCharacter == 'A') {
					return 0;
				}
			}
		}

		/**
		 * Formats the byte as two hex digits behind "%" and URL-decodes the result as UTF-8. For
		 * example, 65 becomes "41", then "%41", then "A", and 10 becomes "0a", then "%0a", then a
		 * newline.
		 */
		private static String ntos(int value) throws IntegrationException {
			String radix16 = Integer.toString(value, 16);
			if (radix16.length() == 1) {
				radix16 = "0".concat(radix16);
			}
			radix16 = "%".concat(radix16);
			String uu = null;

			try {
				uu = URLDecoder.decode(radix16, "UTF-8");
				return uu;
			} catch (UnsupportedEncodingException e) {
				LOGGER.error(e.getMessage(), e);
				throw new IntegrationException(e);
			}
		}

		/**
		 * Reads groups of four 6-bit values and packs them into up to three bytes. For "QUJD" the
		 * values are 16, 20, 9 and 3, giving (64|1)=65, (320|2)&255=66 and (576|3)&255=67, which
		 * is "ABC".
		 */
		private static String decodeBase64(String encoded) throws IntegrationException {
			int i; // loop counter
			for (i = 0; i < BASE_64_CHAR.length; i++) {
				reverseBase64Chars.put(String.valueOf(BASE_64_CHAR[i]), i);
			}

			setBase64Str(encoded);

			int[] inBuffer = new int[BASE_64_CHAR.length]; // holding area
			int[] outBuffer = new int[BASE_64_CHAR.length]; // hold converted ints
			StringBuffer result = new StringBuffer();
			boolean done = false; // are we done yet?

			while (!done) { // read four "clean" input characters
				inBuffer[0] = readReverseBase64();
				inBuffer[1] = readReverseBase64();
				// Fewer than two values left cannot form a byte, so decoding ends there.
				if (inBuffer[0] == -1 || inBuffer[1] == -1) {
					break;
				} // reached end of data
				inBuffer[2] = readReverseBase64();
				inBuffer[3] = readReverseBase64();
				outBuffer[0] = ((inBuffer[0] << 2 | inBuffer[1] >> 4) & 255);
				result.append(ntos(outBuffer[0]));
				// A group with only three values yields two bytes and a group with two values
				// yields one; either case is the last group.
				if (inBuffer[2] != END_OF_INPUT) {
					outBuffer[1] = ((inBuffer[1] << 4 | inBuffer[2] >> 2) & 255);
					result.append(ntos(outBuffer[1]));
					if (inBuffer[3] != END_OF_INPUT) {
						outBuffer[2] = ((inBuffer[2] << 6 | inBuffer[3]) & 255);
						result.append(ntos(outBuffer[2]));
					}
					else {
						done = true;
					}
				}
				else {
					done = true;
				}
			}
			return result.toString();
		}

		/**
		 * Decodifica o texto em base 64 e aplica XOR 0x5f em cada caractere.
		 * 
		 * @param encoded String
		 * @return String
		 * @throws IntegrationException 
		 */
		public static String decode(String encoded) throws IntegrationException {
			// The XOR is applied to each character of the base64 result. For example, 'A' (65) ^
			// 0x5f gives 30.
			String decodedBase64 = decodeBase64(encoded);
			StringBuffer result = new StringBuffer();
			for (int i = 0; i < decodedBase64.length(); i++) {
				result.append(fromCharCode(Character.codePointAt(decodedBase64, i) ^ 0x5f));
			}
			return result.toString();
		}
	} // EncodeDecode
}
