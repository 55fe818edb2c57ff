/*
 * Resolves the target path for log output for logback.xml, trying JNDI first and a properties
 * resource second. The JNDI name comes from the key bsad.framework.logging.target.jndi in
 * framework.properties and falls back to DEFAULT_JNDI_KEY. Only when the lookup yields no value
 * does the code read bsad.framework.logging.target.path from the application properties resource
 * on the context class loader. IO and naming failures are reported as logback status messages
 * instead of being thrown, so the result is null when every source fails.
 */
package br.com.ixvatia.bsad.framework.core.logging.utils;

import ch.qos.logback.core.PropertyDefinerBase;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import javax.naming.NamingException;

import org.springframework.beans.factory.config.PropertyPlaceholderConfigurer;
import org.springframework.core.io.support.PropertiesLoaderUtils;
import org.springframework.jndi.JndiTemplate;

/**
 * Definir propriedades no logback.xml para o caminho e nome de arquivo de log.
 *
 */
public class LogTargetPathPropertyDefiner extends PropertyDefinerBase {
    private String applicationPropertyLocation = "META-INF/bsad/application.properties";

    private static final String PATH_KEY = "bsad.framework.logging.target.path";
    private static final String JNDI_KEY = "bsad.framework.logging.target.jndi";
    private static final String DEFAULT_JNDI_KEY = "cell/persistent/str/BSAD-LogTargetPath";

    @Override
    public String getPropertyValue() {
        String loggingTargetPath = null;
        // This stays the JNDI name when framework.properties cannot be read.
        String jndi = DEFAULT_JNDI_KEY;

        try {
            addInfo("Tentando o caminho do jndi no arquivo framework.properties...");
            Properties frameworkProperties = null;
            // loadAllProperties merges every framework.properties resource found on the classpath;
            // when none exists, the result is empty and getProperty below falls back to the
            // default name.
            frameworkProperties = PropertiesLoaderUtils.loadAllProperties("framework.properties");
            PropertyPlaceholderConfigurer propertyPlaceholderConfigurer = new PropertyPlaceholderConfigurer();
            propertyPlaceholderConfigurer.setProperties(frameworkProperties);
            // For example, a framework.properties containing bsad.framework.logging.target.jndi=x
            // makes the lookup below use x; without that key it uses
            // cell/persistent/str/BSAD-LogTargetPath.
            jndi = frameworkProperties.getProperty(JNDI_KEY, DEFAULT_JNDI_KEY);
        } catch (IOException e) {
            addWarn("Erro ao tentar obter o caminho do jndi do arquivo framework.properties.", e);
        }

        try {
            addInfo("Tentando obter 'path' do log via jndi...");

            // A name that is not bound raises NamingException, which is handled below, so
            // loggingTargetPath stays null and the file fallback runs.
            loggingTargetPath =
                    (String) new JndiTemplate().lookup(jndi, String.class);

            addInfo("'Path' jndi obtido com sucesso: " + loggingTargetPath);
        } catch (NamingException namingException) {
            addWarn("Erro ao tentar obter 'path' do jndi.", namingException);
        }

        // The file is read only when JNDI gave no value, so a JNDI binding always takes precedence
        // over the path property.
        if (loggingTargetPath == null) {
            addInfo("Tentando obter 'path' do log via arquivo de configuração...");

            InputStream applicationPropertyStream = getApplicationPropertyStream();
            if (applicationPropertyStream == null) {
                addInfo("Arquivo não encontrado:" + getApplicationPropertyLocation());
                // Without the resource there is no further source, so the method ends with null.
                return null;
            }

            Properties applicationProperties = new Properties();
            try {
                applicationProperties.load(applicationPropertyStream);
            } catch (IOException e) {
                // After a load failure, the getProperty call below sees only what was read before
                // the error, possibly nothing, and the method still returns that result.
                addWarn("Erro ao carregar o arquivo:" + getApplicationPropertyLocation(), e);
            } finally {
                try {
                    // Closed in finally, so the stream is released whether or not load succeeded.
                    applicationPropertyStream.close();
                } catch (IOException e) {
                    addWarn("Erro ao fechar o arquivo:" + getApplicationPropertyLocation(), e);
                }
            }

            loggingTargetPath = applicationProperties.getProperty(PATH_KEY);

            addInfo("Arquivo carregado com sucesso:" + getApplicationPropertyLocation());
            addInfo("Propriedade '" + PATH_KEY + "' encontrada com o valor '"
                    + loggingTargetPath + "'");

        }

        return loggingTargetPath;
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
     * Ajusta o caminho.
     *
     * @param applicationPropertyLocation
     */
    public void setApplicationPropertyLocation(String applicationPropertyLocation) {
        this.applicationPropertyLocation = applicationPropertyLocation;
    }

}
