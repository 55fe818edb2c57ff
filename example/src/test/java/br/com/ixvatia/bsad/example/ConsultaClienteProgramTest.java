package br.com.ixvatia.bsad.example;

import static org.junit.Assert.assertEquals;

import br.com.ixvatia.bsad.framework.ctg.programapi.program.CTGProgramProvider;
import br.com.ixvatia.bsad.framework.ctg.programapi.program.ResultSet;
import br.com.ixvatia.bsad.framework.ctg.programapi.support.gateway.CTGJavaGateway;

import com.ibm.connector2.cics.ECIConnectionFactory;

import java.nio.charset.Charset;

import javax.naming.InitialContext;

import org.junit.Test;
import org.springframework.mock.jndi.SimpleNamingContextBuilder;
import org.springframework.web.context.support.WebApplicationContextUtils;

/**
 * O programa CICS de exemplo obtido do contexto Spring da aplicação (no Jetty) e executado na região
 * CICS simulada (ECIConnectionFactory de stubs) registrada no nome JNDI padrão do gateway.
 */
public class ConsultaClienteProgramTest {

	private static final Charset EBCDIC = Charset.forName("IBM037");

	@Test
	public void consultaClientePeloContextoDaAplicacao() throws Exception {
		ECIConnectionFactory cics = new ECIConnectionFactory();
		// O programa CONSCLI: devolve o código recebido, o nome e o saldo (-123,45, sinal no último dígito).
		cics.register("CONSCLI", commarea -> {
			String codigo = new String(commarea, 0, 8, EBCDIC);
			return (codigo + String.format("%-20s", "CLIENTE " + Long.parseLong(codigo)) + "00001234N").getBytes(EBCDIC);
		});
		ExampleServer server = ExampleServer.start();
		SimpleNamingContextBuilder.emptyActivatedContextBuilder();
		try {
			new InitialContext().bind(CTGJavaGateway.DEFAULT_EIS_JNDI_REF_NAME, cics);
			CTGProgramProvider provider = WebApplicationContextUtils
					.getRequiredWebApplicationContext(server.getWebApp().getServletContext()).getBean(CTGProgramProvider.class);
			ConsultaClienteProgram pgm = provider.get(ConsultaClienteProgram.class);
			pgm.getInputSet().setLong("CODIGO", 42L);
			ResultSet rs = pgm.execute();
			assertEquals(42L, rs.getLong("CODIGO"));
			assertEquals("CLIENTE 42", rs.getString("NOME"));
			assertEquals(-123.45, rs.getSignedDouble("SALDO"), 0);
		} finally {
			new InitialContext().unbind(CTGJavaGateway.DEFAULT_EIS_JNDI_REF_NAME);
			server.stop();
		}
	}
}
