/*
 * Resolves the framework configuration type in two stages. It first reads a value from
 * META-INF/bsad/application.properties through the thread's context class loader, defaulting to
 * DEPLOYMENT. It then looks up a string bound in JNDI, under a name taken from
 * framework.properties or DEFAULT_JNDI, and that string replaces the file value when the lookup
 * succeeds. Failures in either stage are logged and leave the earlier value in place.
 */
package br.com.ixvatia.bsad.framework.core.utils.support;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import javax.naming.NamingException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.config.PropertyPlaceholderConfigurer;
import org.springframework.core.io.support.PropertiesLoaderUtils;
import org.springframework.jndi.JndiTemplate;

/**
 * Responsável por obter as configurações framework
 * 
 */
public class BSADConfiguration {

	private static final Logger LOGGER = LoggerFactory.getLogger(BSADConfiguration.class);
	private static final String DEFAULT_JNDI = "cell/persistent/str/BSAD-ConfigType";
	private static final String JNDI_BIND = "bsad.framework.configuration.type.jndi";
	private static final String PATH_KEY = "bsad.framework.configuration.type";
	private static final String APP_PROPERTIES_LOCATION = "META-INF/bsad/application.properties";

	public static final String DEPLOYMENT = "deployment";
	public static final String DEVELOPMENT = "development";

	private BSADConfiguration() {
	}

	/**
	 * The JNDI value wins over the file value. If the file says development and the lookup returns
	 * deployment, deployment is returned; if the lookup throws NamingException, development is
	 * returned. The private constructor is invoked here only to reach the instance method that
	 * reads the file.
	 */
	public static String getConfigurationType() {
		String jndi_key = DEFAULT_JNDI;
		String configurationType = new BSADConfiguration().getConfigTypeByFile();

		try {
			LOGGER.info("Tentando o caminho do jndi no arquivo framework.properties...");
			// loadAllProperties merges every framework.properties found on the class path. When
			// the key is absent, jndi_key falls back to DEFAULT_JNDI, and an IOException also
			// leaves jndi_key at that default.
			Properties frameworkProperties = PropertiesLoaderUtils.loadAllProperties("framework.properties");

			PropertyPlaceholderConfigurer propertyPlaceholderConfigurer = new PropertyPlaceholderConfigurer();
			propertyPlaceholderConfigurer.setProperties(frameworkProperties);

			jndi_key = frameworkProperties.getProperty(JNDI_BIND, DEFAULT_JNDI);
		} catch (IOException e) {
			LOGGER.info("Erro ao tentar obter o caminho do jndi do arquivo framework.properties.", e);
		}

		try {
			LOGGER.info("Tentando obter o tipo de configuração do wicket via jndi...");
			configurationType = new JndiTemplate().lookup(jndi_key, String.class);
			LOGGER.info("Jndi 'Wicket Configuration' obtido com sucesso: " + configurationType);
		} catch (NamingException namingException) {
			LOGGER.warn("Erro ao tentar obter 'Wicket Configuration' do jndi. {}", namingException.getMessage());
		}

		return configurationType;
	}

	/**
	 * Returns DEPLOYMENT when the file is absent. It also returns DEPLOYMENT when the file cannot
	 * be read, because getProperty then queries an empty Properties with DEPLOYMENT as its
	 * default.
	 */
	private String getConfigTypeByFile() {
		String configurationType = DEPLOYMENT;

		LOGGER.info("Tentando obter 'Configuration Type' via arquivo de configuração...");
		InputStream applicationPropertyStream = getApplicationPropertyStream();

		if (applicationPropertyStream == null) {
			LOGGER.info("Arquivo não encontrado: {}", APP_PROPERTIES_LOCATION);
		} else {
			Properties applicationProperties = new Properties();

			try {
				applicationProperties.load(applicationPropertyStream);
				LOGGER.info("Arquivo carregado com sucesso: {}", APP_PROPERTIES_LOCATION);
			} catch (IOException e) {
				LOGGER.warn("Erro ao carregar o arquivo: {}", APP_PROPERTIES_LOCATION, e);
			} finally {
				try {
					applicationPropertyStream.close();
				} catch (IOException e) {
					LOGGER.warn("Erro ao fechar o arquivo: {}", APP_PROPERTIES_LOCATION, e);
				}
			}

			configurationType = applicationProperties.getProperty(PATH_KEY, DEPLOYMENT);
			LOGGER.info("Propriedade 'bsad.framework.configuration.type' encontrada com o valor '" + configurationType
					+ "'");
		}

		return configurationType;
	}

	private InputStream getApplicationPropertyStream() {
		return getDefaultClassLoader().getResourceAsStream(APP_PROPERTIES_LOCATION);
	}

	private ClassLoader getDefaultClassLoader() {
		return Thread.currentThread().getContextClassLoader();
	}
}
