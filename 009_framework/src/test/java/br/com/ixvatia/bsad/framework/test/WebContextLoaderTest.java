package br.com.ixvatia.bsad.framework.test;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import br.com.ixvatia.bsad.framework.core.cryptography.Cryptography;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import org.springframework.stereotype.Component;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

/**
 * O contexto de teste carrega o XML da aplicação (META-INF/test/spring/AppContext.xml) e o
 * AppContext-Core.xml do framework, com o processamento de anotações e uma sessão simulada.
 */
@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration(loader = WebContextLoader.class, locations = "classpath:META-INF/test/spring/AppContext.xml")
public class WebContextLoaderTest {

	/** Bean da aplicação, de escopo de sessão, que recebe um bean do núcleo por @Autowired. */
	public static class Consumidor {
		@Autowired
		Cryptography cryptography;
	}

	/** Bean da aplicação achado pelo component-scan, que recebe um bean do núcleo ao carregar. */
	@Component
	public static class Varrido {
		@Autowired
		Cryptography cryptography;
	}

	/** Bean da aplicação que recebe um bean do núcleo por ref no XML. */
	public static class Referencia {
		Cryptography cryptography;

		public void setCryptography(Cryptography cryptography) {
			this.cryptography = cryptography;
		}
	}

	@Autowired
	private ApplicationContext context;

	@Test
	public void carregaAplicacaoENucleoComSessaoSimulada() {
		Consumidor consumidor = context.getBean(Consumidor.class);
		assertSame(context.getBean(Cryptography.class), consumidor.cryptography);
		ServletRequestAttributes atributos = (ServletRequestAttributes) RequestContextHolder.getRequestAttributes();
		assertSame(consumidor, atributos.getRequest().getSession().getAttribute("consumidor"));
		assertNotNull(context.getBean("jasperCompilerManager"));
		assertSame(consumidor.cryptography, context.getBean(Varrido.class).cryptography);
		assertSame(consumidor.cryptography, context.getBean(Referencia.class).cryptography);
	}
}
