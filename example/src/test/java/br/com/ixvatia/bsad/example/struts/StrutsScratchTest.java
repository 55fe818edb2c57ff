package br.com.ixvatia.bsad.example.struts;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.junit.Test;

import br.com.ixvatia.bsad.example.ExampleServer;

public class StrutsScratchTest {
	static void show(ExampleServer server, String path) throws Exception {
		HttpURLConnection con = (HttpURLConnection) new URL(server.getBaseUrl() + path).openConnection();
		con.setInstanceFollowRedirects(false);
		int code = con.getResponseCode();
		InputStream in = code < 400 ? con.getInputStream() : con.getErrorStream();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		if (in != null) { byte[] b = new byte[8192]; int n; while ((n = in.read(b)) > 0) out.write(b, 0, n); }
		String body = out.toString("ISO-8859-1");
		System.out.println("=== " + path + " -> " + code + " " + con.getContentType() + " " + con.getHeaderField("Location") + " len=" + out.size());
		System.out.println(body.length() > 3000 ? body.substring(0, 3000) : body);
	}

	@Test
	public void scratch() throws Exception {
		ExampleServer server = ExampleServer.start();
		try {
			for (String p : new String[] { "", "struts/graficos.action", "struts/dadosGrafico.action?tipo=amcharts", "struts/dadosGrafico.action",
					"struts/dadosJqPlot.action", "struts/captcha.action", "struts/captchaJpeg.action", "struts/relatorio.action",
					"struts/negocio.action", "struts/integracao.action", "struts/salvar.action", "struts/mensagens.action",
					"webjars/jqplot/1.0.8r1250/plugins/jqplot.pieRenderer.js", "webjars/swfobject/2.2/swfobject.js" }) {
				show(server, p);
			}
		} finally {
			server.stop();
		}
	}
}
