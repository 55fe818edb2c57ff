package br.com.ixvatia.bsad.example;

import java.io.File;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.webapp.Configuration;
import org.eclipse.jetty.webapp.WebAppContext;

/**
 * A aplicação de exemplo (src/main/webapp) num Jetty 9.4 embutido em 127.0.0.1, porta livre, com JSP
 * (apache-jsp) e varredura de anotações / ServletContainerInitializers (JSF, etc.).
 * Uso: {@code ExampleServer server = ExampleServer.start(); ... server.getBaseUrl() ...; server.stop();}
 */
public final class ExampleServer {

	/** Jars/diretórios do classpath varridos como os de WEB-INF/lib (TLDs, anotações, fragmentos). */
	public static final String CONTAINER_JARS = ".*/(bsad-|struts2-|javax\\.faces|jstl|taglibs|sitemesh|javax\\.servlet\\.jsp\\.jstl)[^/]*\\.jar$"
			+ "|.*/(example|[0-9]{3}_[a-z]+)/target/classes/?$"
			+ "|.*/org/webjars/.*\\.jar$";

	private final Server server;

	private final WebAppContext webapp;

	private ExampleServer(Server server, WebAppContext webapp) {
		this.server = server;
		this.webapp = webapp;
	}

	public static ExampleServer start() throws Exception {
		Server server = new Server();
		ServerConnector connector = new ServerConnector(server);
		connector.setHost("127.0.0.1");
		connector.setPort(0);
		server.addConnector(connector);

		Configuration.ClassList.setServerDefault(server).addBefore("org.eclipse.jetty.webapp.JettyWebXmlConfiguration",
				"org.eclipse.jetty.annotations.AnnotationConfiguration");

		WebAppContext webapp = new WebAppContext(new File(System.getProperty("basedir", "."), "src/main/webapp").getPath(), "/");
		webapp.setAttribute("org.eclipse.jetty.server.webapp.ContainerIncludeJarPattern", CONTAINER_JARS);
		webapp.setParentLoaderPriority(true);
		webapp.setThrowUnavailableOnStartupException(true);
		server.setHandler(webapp);
		server.start();
		return new ExampleServer(server, webapp);
	}

	/** @return ex.: "http://127.0.0.1:41234/" */
	public String getBaseUrl() {
		return "http://127.0.0.1:" + ((ServerConnector) server.getConnectors()[0]).getLocalPort() + "/";
	}

	public WebAppContext getWebApp() {
		return webapp;
	}

	public void stop() throws Exception {
		server.stop();
	}
}
