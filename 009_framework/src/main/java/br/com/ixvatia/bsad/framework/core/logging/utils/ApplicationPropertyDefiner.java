/*
 * Logback property definer that reads one key from a properties resource on the thread context
 * class loader and returns its value to logback.xml. The location defaults to
 * META-INF/bsad/application.properties and the key to application.name. Both can be changed
 * through the setters before getPropertyValue runs.
 */
package br.com.ixvatia.bsad.framework.core.logging.utils;

import ch.qos.logback.core.PropertyDefinerBase;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import org.apache.commons.io.IOUtils;

/**
 * Definir propriedades no logback.xml a partir do arquivo application.properties.
 * 
 */
public class ApplicationPropertyDefiner extends PropertyDefinerBase {
	private String applicationPropertyLocation = "META-INF/bsad/application.properties";
	private String key = "application.name";

	@Override
	public String getPropertyValue() {
		InputStream applicationPropertyStream = getApplicationPropertyStream();
		// When the resource is absent, it warns and returns null without trying anything else.
		if (applicationPropertyStream == null) {
			addWarn("Arquivo '" + getApplicationPropertyLocation() + "' n\u00e3o encontrado.");
			return null;
		}
		Properties applicationProperties = new Properties();
		try {
			applicationProperties.load(applicationPropertyStream);
		} catch (IOException e) {
			addError("Erro ao carregar o arquivo '" + getApplicationPropertyLocation() + "'.", e);
			return null;
		} finally {
			// This runs on both paths, including after the early return in the catch, so the
			// stream is always released.
			IOUtils.closeQuietly(applicationPropertyStream);
		}

		addInfo("Arquivo '" + getApplicationPropertyLocation() + "' carregado com sucesso");
		// A missing key yields null, which is logged and returned as is.
		String value = applicationProperties.getProperty(getKey());
		addInfo("Propriedade '" + getKey() + "' encontrada com o valor '" + value + "'");
		return value;
	}

	private InputStream getApplicationPropertyStream() {
		return getDefaultClassLoader().getResourceAsStream(getApplicationPropertyLocation());
	}

	private String getApplicationPropertyLocation() {
		return applicationPropertyLocation;
	}

	private ClassLoader getDefaultClassLoader() {
		return Thread.currentThread().getContextClassLoader();
	}

	/**
	 * Ajusta o caminho 
	 * @param applicationPropertyLocation
	 */
	public void setApplicationPropertyLocation(String applicationPropertyLocation) {
		this.applicationPropertyLocation = applicationPropertyLocation;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}
}
