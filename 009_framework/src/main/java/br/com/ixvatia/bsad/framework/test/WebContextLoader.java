package br.com.ixvatia.bsad.framework.test;

import br.com.ixvatia.bsad.framework.web.spring.DefaultContextLoaderListener;

import javax.servlet.ServletContext;

import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.config.ConfigurableListableBeanFactory;
import org.springframework.beans.factory.support.BeanDefinitionRegistry;
import org.springframework.beans.factory.support.BeanDefinitionRegistryPostProcessor;
import org.springframework.beans.factory.xml.XmlBeanDefinitionReader;
import org.springframework.context.ApplicationContext;
import org.springframework.context.annotation.AnnotationConfigUtils;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.mock.web.MockServletContext;
import org.springframework.test.context.ContextLoader;
import org.springframework.test.context.MergedContextConfiguration;
import org.springframework.test.context.support.AbstractContextLoader;
import org.springframework.web.context.ConfigurableWebApplicationContext;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletWebRequest;
import org.springframework.web.context.support.XmlWebApplicationContext;

/**
 * Classe para montar o conteto Spring (AppContext) WEB a ser injetado e utilizado pelo JUnit durante
 * os testes da aplicação WEB que está sendo desenvolvida.
 * 
 *
 */
public class WebContextLoader extends AbstractContextLoader implements ContextLoader {

	/**
	 * Forma chamada pelo TestContext do Spring 4 (SmartContextLoader): carrega as localizações da
	 * configuração do teste.
	 */
	@Override
	public ApplicationContext loadContext(MergedContextConfiguration mergedConfig) throws Exception {
		return loadContext(mergedConfig.getLocations());
	}


	/**
	 * Builds the test context the way the web listener would. With no locations given, the test
	 * AppContext.xml found on every classpath root is used.
	 */
	public ApplicationContext loadContext(String... locations) throws Exception {

		if (locations == null || locations.length == 0) {
			locations = new String[] {
					"classpath*:META-INF/test/spring/AppContext.xml"
			};
		}

		MockServletContext servletContext = new MockServletContext();
		// All locations become one comma-separated init parameter, which the listener reads back
		// as its config location. For example, {"a.xml", "b.xml"} gives "a.xml,b.xml".
		servletContext.addInitParameter("contextConfigLocation", StringUtils.join(locations, ","));

		// Binds a mock request and session to the current thread before the context is built, so
		// request- and session-scoped beans can resolve while it loads.
		newRequest();
		
		// estratégia análoga ao web.xml
		// adiciona o AppContext-Core como uma opção de bean de definições de Spring (injeção com @Autowired)
		
		// customizeContext runs just before the listener's one refresh(), so the @Autowired and
		// related annotation processors and the core definitions are in the bean factory from the
		// start, and the application's definitions can refer to core beans while it loads. The cast
		// relies on the listener creating an XmlWebApplicationContext, which is the default when no
		// contextClass parameter is set.
		XmlWebApplicationContext context = (XmlWebApplicationContext) new DefaultContextLoaderListener() {
			@Override
			protected void customizeContext(ServletContext sc, ConfigurableWebApplicationContext wac) {
				super.customizeContext(sc, wac);
				wac.addBeanFactoryPostProcessor(new BeanDefinitionRegistryPostProcessor() {
					public void postProcessBeanDefinitionRegistry(BeanDefinitionRegistry registry) {
						AnnotationConfigUtils.registerAnnotationConfigProcessors(registry);
						new XmlBeanDefinitionReader(registry).loadBeanDefinitions("classpath*:META-INF/bsad/spring/AppContext-Core.xml");
					}

					public void postProcessBeanFactory(ConfigurableListableBeanFactory beanFactory) {
					}
				});
			}
		}.initWebApplicationContext(servletContext);

		context.registerShutdownHook();
		return context;
	}

	public static MockHttpServletRequest newRequest() {
		MockHttpServletRequest request = new MockHttpServletRequest();
		MockHttpSession session = new MockHttpSession();
		request.setSession(session);
		RequestContextHolder.setRequestAttributes(new ServletWebRequest(request));
		return request;
	}

	@Override
	protected String getResourceSuffix() {
		// Default locations derived from the test class take this suffix. For example, FooTest in
		// com.acme gives classpath:/com/acme/FooTest-Context.xml.
		return "-Context.xml";
	}
}
