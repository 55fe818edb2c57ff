package br.com.ixvatia.bsad.framework.web.webservice.support;

import javax.naming.NamingException;

import org.apache.cxf.jaxws.spring.EndpointDefinitionParser;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeansException;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.config.BeanPostProcessor;
import org.springframework.jndi.JndiTemplate;
import org.springframework.util.Assert;
import org.springframework.web.context.support.XmlWebApplicationContext;

/**
 * <b>WebServiceBeanPostProcessor</b>
 * 
 * <p>Faz a alocação dinâmica do  atributo <b>publishedEndpointUrl</b> do endpoint do WebService.</p>
 * 
 */
public class WebServiceBeanPostProcessor implements BeanPostProcessor {

	private static final Logger LOGGER = LoggerFactory
			.getLogger(WebServiceBeanPostProcessor.class);
	
	/**
	 * Caminho do servlet do CXF por onde os webservices estarão disponíveis.
	 */
	private String servletPath;
	
	/**
	 * O padrão (default) jndi para definição dinâmica publishedEndpointUrl. 
	 */
	private String webServiceHostJndi;

	@Autowired
	private XmlWebApplicationContext webApplicationContext;

	/**
	 * 
	 * Faz a alocação dinâmica do  atributo <b>publishedEndpointUrl</b> do endpoint do WebService
	 * 
	 * @param bean
	 * @param beanName
	 * @throws BeansException
	 */
	public Object postProcessBeforeInitialization(Object bean, String beanName)
			throws BeansException {

		if (bean instanceof EndpointDefinitionParser.SpringEndpointImpl) {

			try {
				String webServiceBaseUrl = new JndiTemplate().lookup(
						webServiceHostJndi, String.class);
				handleCxfEndpoint(bean, webServiceBaseUrl);
			} catch (NamingException e) {
				LOGGER.info(
						"Jndi {} não encontrado. Usando o cxf webservice host default.",
						webServiceHostJndi);
			}
		}

		return bean;
	}

	/**
	 * 
	 * Retorna o bean sem alterações
	 * 
	 * @param bean
	 * @param beanName
	 * @throws BeansException
	 */	
	@Override
	public Object postProcessAfterInitialization(Object bean, String beanName)
			throws BeansException {
		return bean;
	}

	/**
	 * 
	 * Faz a alocação dinâmica do  atributo <b>publishedEndpointUrl</b> do endpoint do WebService
	 * 
	 * @param bean
	 * @param webServiceBaseUrl
	 */	
	private void handleCxfEndpoint(Object bean, String webServiceBaseUrl) {
		
		Assert.hasText(webServiceBaseUrl,
				"O conteúdo do bean webServiceBaseUrl não é válido.");

		EndpointDefinitionParser.SpringEndpointImpl endpointImpl = (EndpointDefinitionParser.SpringEndpointImpl) bean;
		
		String webServiceAddress = endpointImpl.getAddress();
		
		String displayName = webApplicationContext.getServletContext()
				.getServletContextName();
		
		StringBuilder bufferEndpointUrl = new StringBuilder();
		
		/**
		 * Exemplo Url formada : http://localhost:4200/testeFrameworkWSEcho/cxf/EchoService
		 * webServiceBaseUrl           http://localhost:4200<nome definido no jndi dinamico>
		 * displayName                 /testeFrameworkWSEcho<nome do contexto, sem caracter '/'>
		 * getServletPath              /cxf : caminho do servlet do CXF
		 * webServiceAddress           EchoService : address do endpoint
		 */
		bufferEndpointUrl
			.append(webServiceBaseUrl)
			.append(webServiceBaseUrl.endsWith("/")?"":"/")
			.append( displayName.replaceAll("/", ""))
			.append("/")
			.append( getServletPath().replaceAll("/", "") )
			.append(webServiceAddress.startsWith("/")?"":"/")
			.append( webServiceAddress );
	
		String publishedEndpointUrl = bufferEndpointUrl.toString();
		
		LOGGER.info("Atribuindo o CXF published endpoint URL para {}",
				publishedEndpointUrl);
		
		endpointImpl.setPublishedEndpointUrl(publishedEndpointUrl);
	}

	/**
	 * Definir o caminho do servlet do CXF. 
	 * 
	 */
	public void setServletPath(String servletPath) {
		this.servletPath = servletPath;
	}
	
	/**
	 * Retornar o caminho do servlet do CXF. 
	 * 
	 */
	public String getServletPath() {
		return servletPath;
	}

	/**
	 * Definir o jndi para a url base do webService .
	 * 
	 * 
	 */
	public void setWebServiceHostJndi(String webServiceHostJndi) {
		this.webServiceHostJndi = webServiceHostJndi;
	}
	
	/**
	 * Retornar o jndi para a url base do webService.
	 * 
	 * 
	 */
	public String getWebServiceHostJndi() {
		return webServiceHostJndi;
	}

}
