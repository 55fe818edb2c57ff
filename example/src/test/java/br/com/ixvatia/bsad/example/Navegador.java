/*
 * A small stateful HTTP client for the tests, sending every request through enviar. It keeps
 * cookies across calls like a browser, sends them back on each request, never follows redirects
 * and can send one extra header. status, conexao and corpo hold only the last response and are
 * replaced on every call, so cabecalho must come after a get or post and reads that last
 * response's headers.
 */
package br.com.ixvatia.bsad.example;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Cliente HTTP de teste que guarda os cookies recebidos (como um navegador), não segue redirecionamentos e envia um
 * User-Agent escolhido.
 */
class Navegador {

	final Map<String, String> cookies = new LinkedHashMap<String, String>();

	String userAgent = "Mozilla/5.0 (X11; Linux x86_64) Gecko/20100101 Firefox/115.0";

	/** Cabeçalho extra ("Nome: valor") enviado em cada requisição, ou null. */
	String conexaoExtra;

	int status;

	HttpURLConnection conexao;

	byte[] corpo;

	/** GET de uma URL completa; devolve o corpo como texto. */
	String get(String url) throws Exception {
		return enviar(url, null);
	}

	/** POST de formulário (pares nome, valor já codificados). */
	String post(String url, String form) throws Exception {
		return enviar(url, form);
	}

	String cabecalho(String nome) {
		return conexao.getHeaderField(nome);
	}

	private String enviar(String url, String form) throws Exception {
		conexao = (HttpURLConnection) new URL(url).openConnection();
		conexao.setInstanceFollowRedirects(false);
		conexao.setRequestProperty("User-Agent", userAgent);
		if (conexaoExtra != null) {
			// The header text is split on the first ": ", so it must contain that separator or the
			// index [1] throws.
			conexao.setRequestProperty(conexaoExtra.split(": ", 2)[0], conexaoExtra.split(": ", 2)[1]);
		}
		StringBuilder cookie = new StringBuilder();
		for (Map.Entry<String, String> c : cookies.entrySet()) {
			// Builds "a=1; b=2" from the stored cookies in the order they were first received.
			cookie.append(cookie.length() > 0 ? "; " : "").append(c.getKey()).append('=').append(c.getValue());
		}
		if (cookie.length() > 0) {
			conexao.setRequestProperty("Cookie", cookie.toString());
		}
		if (form != null) {
			conexao.setDoOutput(true);
			conexao.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			// Writing the body makes HttpURLConnection send a POST; with no form the request stays
			// a GET.
			conexao.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
		}
		status = conexao.getResponseCode();
		List<String> setCookies = conexao.getHeaderFields().get("Set-Cookie");
		if (setCookies != null) {
			for (String c : setCookies) {
				// Only the name=value part before the first ';' is kept; attributes such as Path
				// or Max-Age are dropped, and a cookie with an existing name replaces the stored
				// value.
				String par = c.split(";", 2)[0];
				cookies.put(par.substring(0, par.indexOf('=')), par.substring(par.indexOf('=') + 1));
			}
		}
		// Responses of 400 and above are read from the error stream, which can be null, and then
		// the body is empty.
		InputStream in = status < 400 ? conexao.getInputStream() : conexao.getErrorStream();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		if (in != null) {
			byte[] b = new byte[4096];
			for (int n; (n = in.read(b)) > 0;) {
				out.write(b, 0, n);
			}
			in.close();
		}
		// The raw bytes stay in corpo for binary checks, while the returned text is always decoded
		// as UTF-8 whatever the Content-Type says.
		corpo = out.toByteArray();
		return new String(corpo, StandardCharsets.UTF_8);
	}
}
