package br.com.ixvatia.bsad.framework.web.spring;

import ch.qos.logback.classic.Level;
import ch.qos.logback.classic.Logger;
import ch.qos.logback.classic.LoggerContext;

import java.io.File;
import java.io.IOException;
import java.util.Iterator;
import java.util.Map;
import java.util.jar.Attributes;
import java.util.jar.JarFile;
import java.util.jar.Manifest;

import javax.servlet.ServletContext;
import javax.servlet.ServletContextEvent;

import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextException;
import org.springframework.core.io.Resource;
import org.springframework.core.io.support.PathMatchingResourcePatternResolver;
import org.springframework.web.context.ConfigurableWebApplicationContext;
import org.springframework.web.context.ContextLoaderListener;
import org.springframework.web.context.WebApplicationContext;

/**
 * Classe para carregar o AppContext Spring na aplicação WEB a partir
 * da localização informada pelo web.xml (contextConfigLocation).
 *
 */
public class DefaultContextLoaderListener extends ContextLoaderListener {
	/**
	 * Atributo que armazena o localizador padrão do AppContext Spring.
	 */
	private static final String DEFAULT_CONFIG_LOCATION = "classpath*:META-INF/spring/AppContext.xml";
	/**
	 * Atributo que armazena o rotulo de versão do bundle do MANIFEST.MF.
	 */
	private static final String BUNDLE_VERSION = "Bundle-Version";
	/**
	 * Atributo que armazena o rotulo de versão da implementação do MANIFEST.MF
	 */
	private static final String IMPLEMENTATION_VERSION = "Implementation-Version";
	/**
	 * Atributo que armazena o JAR que contém o MANIFEST.MF que se está buscando.
	 */
	private static final String JAR_NAME = "BSAD-Foundation-Core*";


	/**
	 * Sets the logback root logger to ERROR before loading, which affects every logger without its
	 * own level. The cast assumes logback is the SLF4J binding.
	 */
	@Override
	public WebApplicationContext initWebApplicationContext(final ServletContext servletContext) {
		LoggerContext context = (LoggerContext) LoggerFactory.getILoggerFactory();
		Logger rootLogger = context.getLogger(Logger.ROOT_LOGGER_NAME);
		rootLogger.setLevel(Level.ERROR);
		return super.initWebApplicationContext(servletContext);
	}

	@Override
	public void contextInitialized(ServletContextEvent event) {
		// The version lookup runs only after the context has loaded. Its result goes to standard
		// output or error, not to the logger.
		super.contextInitialized(event);
		String versionNumber = getMetaInfVersion(JAR_NAME);
		if(versionNumber != null){
			System.out.println("N° da versão BSAD: "+ versionNumber);
		}else{
			System.err.println("Não foi encontrado o número da versão da BSAD.");
		}
	}
	
	/**
	 * Método que retorna o número da versão de um manifesto.
	 * @param jarName
	 * @return String que contem o número de versão do MANIFEST procurado.
	 * 			null caso nenhum MANIFEST tenha sido encontrado.
	 */
	private String getMetaInfVersion(final String jarName){
		String vesionNumber = null;
		PathMatchingResourcePatternResolver resolver = new PathMatchingResourcePatternResolver();
		Resource[] resources;
		Resource res;
		File file = null;
		JarFile jar = null;
		Manifest manifest = null ;

		try {
			// Only the first match is read. getFile works only for a resource on the file system,
			// so a JAR held inside another archive fails with IOException and the method returns
			// null.
			resources = resolver.getResources("classpath*:**/"+jarName);
			if(resources.length > 0){
				res = resources[0];
				file = res.getFile();
				jar = new JarFile(file);
				manifest = jar.getManifest();
				Attributes as = manifest.getMainAttributes();
				if(as != null){
					Iterator<Map.Entry<Object, Object>> it = as.entrySet().iterator();
					while(it.hasNext()){
						Map.Entry<Object, Object> pairs = it.next();
						Object key = pairs.getKey();
						Object value = pairs.getValue();
						// Whichever of the two keys the iteration reaches first is returned. Keys
						// are compared case-sensitively.
						if(key.toString().equals(IMPLEMENTATION_VERSION)){
							vesionNumber = value.toString();
							break;
						}else if(key.toString().equals(BUNDLE_VERSION)){
							vesionNumber = value.toString();
							break;
						}
					}
				}
			}else{
				System.err.println("Recurso não encontrado:"+jarName);
			}
		} catch (IOException ex) {
			// Lookup failures are only printed; the caller receives null.
			System.err.println("Falha ao buscar recurso: "+jarName);
		}finally{
			try {
				if(jar != null){jar.close();}
			} catch (IOException ex) {
				System.err.println(ex.getMessage());
			}
		}
		return vesionNumber;
	}

	/**
	 * Forma chamada pelo ContextLoader do Spring 4: delega para a criação abaixo, com o contexto pai
	 * do ContextLoader.
	 */
	@Override
	protected WebApplicationContext createWebApplicationContext(ServletContext sc) {
		return createWebApplicationContext(sc, loadParentContext(sc));
	}

	/**
	 * Sobrescrita do ContextLoader para carregamento do web context Spring (AppContext).
	 */
	protected WebApplicationContext createWebApplicationContext(ServletContext sc, ApplicationContext parent) {
		Class<?> contextClass = determineContextClass(sc);
		// The class is checked before instantiation, since every step below needs a configurable
		// web context.
		if (!ConfigurableWebApplicationContext.class.isAssignableFrom(contextClass)) {
			throw new ApplicationContextException("Custom context class [" + contextClass.getName() +
					"] is not of type [" + ConfigurableWebApplicationContext.class.getName() + "]");
		}
		ConfigurableWebApplicationContext wac =
				(ConfigurableWebApplicationContext) BeanUtils.instantiateClass(contextClass);

		String servletContextName = sc.getServletContextName();
		if (servletContextName != null) {
			// The id is the prefix followed by the servlet context name, or the bare prefix when
			// there is no name.
			wac.setId(ConfigurableWebApplicationContext.APPLICATION_CONTEXT_ID_PREFIX + servletContextName);
		}
		else {
			wac.setId(ConfigurableWebApplicationContext.APPLICATION_CONTEXT_ID_PREFIX);
		}

		wac.setParent(parent);
		wac.setServletContext(sc);
		// The servlet context and config location are set before customizeContext runs and before
		// refresh loads the definitions.
		wac.setConfigLocation(getConfigLocation(sc));
		customizeContext(sc, wac);
		wac.refresh();

		return wac;
	}

	/**
	 * Busca da localização do AppContext Spring pelo web.xml (contextConfigLocation).
	 */
	protected String getConfigLocation(final ServletContext sc) {
		String configLocation = sc.getInitParameter("contextConfigLocation");
		// Only a missing parameter falls back to the default; an empty value is passed on as it
		// is.
		if (configLocation == null) {
			configLocation = DEFAULT_CONFIG_LOCATION;
		}
		return configLocation;
	}
	
	@Override
	public void contextDestroyed(ServletContextEvent event) {
		// The Spring context closes first, so its beans can still log during shutdown. After stop,
		// logback writes nothing more.
		super.contextDestroyed(event);
		LoggerContext context = (LoggerContext) LoggerFactory.getILoggerFactory();
		context.stop();
	}

}
