package br.com.ixvatia.bsad.framework.core.logging.support;

import br.com.ixvatia.bsad.framework.core.logging.appender.rolling.BSADTimeBasedRollingPolicy;
import br.com.ixvatia.bsad.framework.core.logging.utils.ApplicationPropertyDefiner;
import br.com.ixvatia.bsad.framework.core.logging.utils.LogTargetPathPropertyDefiner;
import br.com.ixvatia.bsad.framework.core.utils.support.BSADConfiguration;

import ch.qos.logback.classic.Level;
import ch.qos.logback.classic.Logger;
import ch.qos.logback.classic.LoggerContext;
import ch.qos.logback.classic.joran.JoranConfigurator;
import ch.qos.logback.classic.spi.ILoggingEvent;
import ch.qos.logback.core.Appender;
import ch.qos.logback.core.rolling.RollingFileAppender;
import ch.qos.logback.core.rolling.SizeAndTimeBasedFNATP;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.StringWriter;
import java.util.HashMap;
import java.util.Iterator;

import javax.naming.NamingException;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.core.io.Resource;
import org.springframework.jndi.JndiTemplate;
import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * Classe responsável por configurar dinamicamente o logback.
 */
public class LogbackConfigurator {

	private static final Logger LOGGER = (Logger) LoggerFactory.getLogger(LogbackConfigurator.class);

	private Resource configFile;

	/* Prefixo para a busca de valores do JNDI */
	private static final String JNDI_LOGLEVEL = "cell/persistent/str/BSAD-LogLevel/";
	private static final String JNDI_CUSTOM_LOGGER = "cell/persistent/str/BSAD-CustomLogger/";
	private static final String JNDI_LOG_SIZE = "cell/persistent/str/BSAD-LogMaxFileSize";
	private static final String JNDI_LOG_MAX_INDEX_ALL_APP = "cell/persistent/str/BSAD-LogMaxIndexFileAllApp";
	private static final String JNDI_LOG_MAX_INDEX_CUSTOM_APP = "cell/persistent/str/BSAD-LogMaxIndexFileCustomApp/";
	private static final String BSAD_LOGGER = "br";
	private static final String CONSOLE_LOGGER = "CONSOLE";

	@Value("${framework.logging.loggersToDisable}")
	private String[] loggersToDisable;

	/**
	 * Variável para controlar e atribuir o rootLogLevel via JNDI. Por padrão ela
	 * assume Level.ERROR.
	 */
	private String rootLogLevel = Level.ERROR.levelStr;

	private boolean logEnabled;

	public void init() throws IOException, Exception {

		LOGGER.info("Tentando alterar o contexto do logback...");
		String appName = new ApplicationPropertyDefiner().getPropertyValue();

		if (appName != null) {
			setupLogBack(appName);
			LOGGER.info("Logback configurado com sucesso.");
		} else {
			LOGGER.info("Não há contexto para configurar o logback [application.name is null].");
		}

	}

	public void setConfigFile(Resource configFile) {
		this.configFile = configFile;
	}

	public void setLogEnabled(boolean logEnabled) {
		this.logEnabled = logEnabled;
	}

	public boolean isLogEnabled() {
		return logEnabled;
	}

	public boolean getLogEnabled() {
		return logEnabled;
	}

	public String getRootLogLevel() {
		return rootLogLevel;
	}

	public void setRootLogLevel(String logLevel) {
		this.rootLogLevel = logLevel;
	}

	public Resource getConfigFile() {
		return configFile;
	}

	/**
	 * Configura logback
	 * 
	 * @param appName
	 */
	private void setupLogBack(String appName) throws IOException, Exception {
		LOGGER.info("Nome da aplicação: {}", appName);
		LOGGER.info("Nome do arquivo de configuração de log: {}", this.getConfigFile().getURI().toString());

		LoggerContext context = (LoggerContext) LoggerFactory.getILoggerFactory();

		context.putProperty("application-name", appName);

		JoranConfigurator jc = new JoranConfigurator();
		LOGGER.info("Atribuindo o novo contexto {}", context);
		jc.setContext(context);
		LOGGER.info("Contexto atribuído");

		/* Limpa o contexto para ser reconfigurado */
		context.reset();

		LOGGER.info("Contexto do logback alterado com sucesso.");

		final String configurationType = BSADConfiguration.getConfigurationType();

		// Only the "deployment" type strips the file element and rebuilds the FILE appender. Any
		// other type, null included, loads the config file unchanged.
		boolean isDeployment = "deployment".equals(BSADConfiguration.getConfigurationType());

		String logPath = new LogTargetPathPropertyDefiner().getPropertyValue();

		try {

			if (isDeployment) {

				String xml = limpaConfiguracaoFileAppenderXML();

				jc.doConfigure(new ByteArrayInputStream(xml.getBytes()));

			} else {
				jc.doConfigure(getConfigFile().getInputStream());
			}
		} catch (Exception e) {
			LOGGER.error("Error ao configurar o contexto do logback", e);
			// Rethrown after logging, so a configuration that cannot be parsed aborts init.
			throw e;
		}

		// Holds the ROOT level set by the XML. In deployment setupLogBackDeployment replaces it
		// with the JNDI level.
		rootLogLevel = context.getLogger("ROOT").getLevel().levelStr;
		LOGGER.info("Tipo de configuração: {}", configurationType);

		/* Desabilita os loggers configurados em loggersToDisable */
		disableLoggers(context);

		/* Em deployment, o appender FILE do ROOT é reconfigurado dinamicamente. */
		if (isDeployment) {
			// Runs after disableLoggers, so setAllLogggersLevel inside it overwrites the ERROR
			// level given to loggersToDisable with the JNDI level.
			setupLogBackDeployment(logPath, appName, context);
		}

	}

	/**
	 * Remove o elemento file do appender FILE do arquivo XML do logback e redefine
	 * o FileNamePattern da sua rollingPolicy.
	 * 
	 * @return o XML resultante
	 * @throws SAXException,ParserConfigurationException,
	 *                                                   IOException,TransformerException
	 */
	private String limpaConfiguracaoFileAppenderXML()
			throws SAXException, ParserConfigurationException, IOException, TransformerException {

		String xmlRetorno = "";
		try {

			DocumentBuilderFactory docFactory = DocumentBuilderFactory.newInstance();
			docFactory.setIgnoringComments(true);
			// External general and parameter entities are turned off, so parsing the config file
			// does not load external content.
			docFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			docFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);

			DocumentBuilder docBuilder = docFactory.newDocumentBuilder();
			Document doc = docBuilder.parse(this.getConfigFile().getInputStream());

			NodeList appenders = doc.getElementsByTagName("appender");

			for (int i = 0; i < appenders.getLength(); i++) {

				Node node = appenders.item(i);

				NamedNodeMap namedNodeMap = node.getAttributes();

				Node nodeName = namedNodeMap.getNamedItem("name");

				// Every appender element must carry a name attribute. getNamedItem returns null
				// otherwise, and this call throws.
				String valueNode = nodeName.getNodeValue();

				if (!"FILE".equals(valueNode)) {
					continue;
				}

				for (int j = 0; j < node.getChildNodes().getLength(); j++) {

					Node child = node.getChildNodes().item(j);

					if ("file".equals(child.getNodeName())) {
						child.getParentNode().removeChild(child);
						j--;
					}

					if ("rollingPolicy".equals(child.getNodeName())) {
						NodeList rollingList = child.getChildNodes();

						for (int k = 0; k < rollingList.getLength(); k++) {
							Node rollingChild = rollingList.item(k);
							if ("FileNamePattern".equals(rollingChild.getNodeName())) {
								// %d{yyyy-MM-dd} starts a new file each day, and %i numbers the
								// size-based parts within one day. The element name must match
								// "FileNamePattern" exactly, case included.
								rollingChild.setTextContent("${targetPath}/${applicationName}-%d{yyyy-MM-dd}.%i.log");
								break;
							}
						}
					}
				}
				// Only the first appender named FILE is edited. Later appenders with that name
				// keep their file element.
				break;
			}

			// Only the document element is serialised, and OMIT_XML_DECLARATION drops the XML
			// declaration.
			xmlRetorno = nodeToString(doc.getDocumentElement());

		} catch (SAXException se) {
			LOGGER.error("Não foi possível excluir as configurações do XML do log.", se);
			throw se;
		} catch (ParserConfigurationException pce) {
			LOGGER.error("Não foi possível excluir as configurações do XML do log.", pce);
			throw pce;
		} catch (IOException ioe) {
			LOGGER.error("Não foi possível excluir as configurações do XML do log.", ioe);
			throw ioe;
		}

		return xmlRetorno;

	}

	/**
	 * @param node
	 * @return
	 * @throws TransformerException
	 */
	private static String nodeToString(Node node) throws TransformerException {
		StringWriter stringWriter = new StringWriter();
		try {
			Transformer transformer = TransformerFactory.newInstance().newTransformer();

			transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
			transformer.setOutputProperty(OutputKeys.INDENT, "yes");

			StreamResult streamResult = new StreamResult(stringWriter);

			streamResult.getOutputStream();

			DOMSource domSource = new DOMSource(node);

			transformer.transform(domSource, streamResult);

		} catch (TransformerException te) {
			LOGGER.error("Não foi possível converter o Node para String.", te);
			throw te;
		}
		return stringWriter.toString();
	}

	/**
	 * @param context
	 */
	public void disableLoggers(LoggerContext context) {
		// "Disabling" sets ERROR, not OFF, so ERROR events still pass. The array must be non-null,
		// since the per-logger catch does not cover the loop itself.
		for (String loggerClass : loggersToDisable) {
			try {
				LOGGER.info("Desbilitando logger da classe: " + loggerClass);
				context.getLogger(loggerClass).setLevel(Level.ERROR);
			} catch (Exception e) {
				LOGGER.error("Erro ao desabilitar log para a classe: " + loggerClass, e);
			}
		}
	}

	/**
	 * Define o level para todos os Loggers
	 * 
	 * @param loggerContext
	 * @param level
	 */
	public static void setAllLogggersLevel(LoggerContext loggerContext, Level level) {

		// Covers only loggers that already exist in the context. Loggers created later inherit
		// from their parent.
		for (Logger logger : loggerContext.getLoggerList()) {
			logger.setLevel(level);
		}

	}

	/**
	 * Keyed by appender name. An appender attached to several loggers appears once, and of two
	 * appenders sharing a name the last one found is kept.
	 */
	public static HashMap<String, ? extends Object> getAllAppenders(LoggerContext loggerContext) {

		HashMap<String, Object> appenders = new HashMap<String, Object>();

		for (Logger logger : loggerContext.getLoggerList()) {
			Iterator<Appender<ILoggingEvent>> iter = logger.iteratorForAppenders();
			while (iter.hasNext()) {
				Appender<ILoggingEvent> appender = iter.next();
				appenders.put(appender.getName(), appender);
			}
		}

		return appenders;
	}

	/**
	 * @param logPath
	 * @param appName
	 * @param context
	 */
	private void setupLogBackDeployment(final String logPath, String appName, LoggerContext context) {

		/* Captura o level em jndi. */
		Level jndiLevel = getJndiAppLogLevel(appName);

		LOGGER.info("O Level padrão do LOGGER é {}", jndiLevel.levelStr);

		/* Remove o appender CONSOLE do ROOT */
		Logger rootLogger = context.getLogger(Logger.ROOT_LOGGER_NAME);
		// Returns false when ROOT has no CONSOLE appender. Nothing else changes in that case.
		boolean consoleIsDetached = rootLogger.detachAppender(CONSOLE_LOGGER);

		rootLogger.setLevel(jndiLevel);

		LOGGER.info("O Appender Console está desligado ? {}", consoleIsDetached);

		/*
		 * Captura o tamanho máximo do file com a extensão ( mb ou gb ) em jndi.
		 */

		String logMaxFileSize = getJndiMaxFileSize();

		/*
		 * Reconfigura a rollingPolicy do appender FILE com uma política baseada no
		 * tempo/tamanho do arquivo.
		 */

		setRollingPolicyAppender(logPath, appName, rootLogger, context, logMaxFileSize);

		/* Define o loglevel do logger com o level do BSAD */
		Logger br = context.getLogger(BSAD_LOGGER);
		br.setLevel(jndiLevel);

		/* define o level para todos os Loggers */
		setAllLogggersLevel(context, jndiLevel);

		/* setCustomLogger */
		setCustomLogger(appName, jndiLevel);

		// Keeps getRootLogLevel in step with the level actually applied.
		this.rootLogLevel = jndiLevel.levelStr;
	}

	/**
	 * @param logPath
	 * @param appName
	 * @param rootLogger
	 * @param context
	 * @param logMaxFileSize
	 */
	private void setRollingPolicyAppender(String logPath, String appName, Logger rootLogger, LoggerContext context,
			String logMaxFileSize) {
		// ROOT must hold an appender named FILE that is a RollingFileAppender. Otherwise the cast
		// fails or the appender is null.
		RollingFileAppender<ILoggingEvent> rollingFileAppender = (RollingFileAppender<ILoggingEvent>) rootLogger
				.getAppender("FILE");

		/* Limpa a propriedade file que pode ter sido definida pelo arquivo de configuração. */
		rollingFileAppender.setFile(null);

		rollingFileAppender.setContext(context);

		/* Criar a rollingPolicy Timebased */
		BSADTimeBasedRollingPolicy<ILoggingEvent> bsadTimeBasedRollingPolicy = new BSADTimeBasedRollingPolicy<ILoggingEvent>();

		bsadTimeBasedRollingPolicy.setContext(context);
		bsadTimeBasedRollingPolicy.setParent(rollingFileAppender);

		// logPath is concatenated as is, so it must end with a separator. For example, "/logs/"
		// and "app" give "/logs/app-%d{yyyy-MM-dd}.%i.log".
		String fileNamePattern = logPath + appName + "-%d{yyyy-MM-dd}.%i.log";

		bsadTimeBasedRollingPolicy.setFileNamePattern(fileNamePattern);
		// The policy's current max index is the fallback when both JNDI lookups fail or hold no
		// number.
		bsadTimeBasedRollingPolicy
				.setMaxIndexFile(getJndiMaxIndexFile(appName, bsadTimeBasedRollingPolicy.getMaxIndexFile()));

		/* Criar a rollingPolicy Sizebased */
		SizeAndTimeBasedFNATP<ILoggingEvent> sizeAndTimeBasedFNATP = new SizeAndTimeBasedFNATP<ILoggingEvent>();
		// Size string as read from JNDI (unit mb or gb), or 10MB when the lookup failed.
		sizeAndTimeBasedFNATP.setMaxFileSize(logMaxFileSize);

		/* Criar uma politica baseada no tempo/tamanho do arquivo. */
		bsadTimeBasedRollingPolicy.setTimeBasedFileNamingAndTriggeringPolicy(sizeAndTimeBasedFNATP);

		/* Substitui a rollingPolicy do appender pela nova política. */
		if (rollingFileAppender.getRollingPolicy() != null) {
			rollingFileAppender.getRollingPolicy().stop();
		}
		rollingFileAppender.setRollingPolicy(bsadTimeBasedRollingPolicy);

		/* Após substituir as configurações, temos que inicia-las. */
		bsadTimeBasedRollingPolicy.start();
		// The appender is started last, so it opens its file with the new policy already started.
		sizeAndTimeBasedFNATP.start();
		rollingFileAppender.start();

		/* Por fim reanexar o rollingAppender configurado a raiz. */
		rootLogger.addAppender(rollingFileAppender);
	}

	/**
	 * Captura o level em jndi.
	 * 
	 * @param appName
	 * @return
	 */
	private Level getJndiAppLogLevel(String appName) {

		Level logLevel = Level.ERROR;

		try {
			String strLevel = new JndiTemplate().lookup(JNDI_LOGLEVEL + appName, String.class);
			// Level.toLevel turns an unrecognised or null string into DEBUG, so only a missing
			// JNDI entry keeps the ERROR default.
			logLevel = Level.toLevel(strLevel);
		} catch (NamingException e) {
			LOGGER.warn("Não foi possível obter o jndi de nível de log");
		}

		LOGGER.info("Retornando o log level {}", logLevel.toString());
		return logLevel;
	}

	/**
	 * Captura o máximo de índice de arquivos de log
	 * 
	 * @param appName
	 * @param logMaxIndexFile
	 * @return
	 */
	private int getJndiMaxIndexFile(final String appName, int logMaxIndexFile) {

		// The per-application entry is tried first and the global entry only when it is missing. A
		// per-application value that is not a number keeps the passed default and never falls back
		// to the global one.
		try {
			String logMaxIndexFileCustomApp = new JndiTemplate().lookup(JNDI_LOG_MAX_INDEX_CUSTOM_APP + appName,
					String.class);
			logMaxIndexFile = Integer.parseInt(logMaxIndexFileCustomApp);
		} catch (NamingException fne) {
			try {
				String logMaxIndexFileAll = new JndiTemplate().lookup(JNDI_LOG_MAX_INDEX_ALL_APP, String.class);
				logMaxIndexFile = Integer.parseInt(logMaxIndexFileAll);
			} catch (NamingException tne) {
				LOGGER.error("Não foi possível obter o jndi do máximo de índice de arquivos de log.");
			} catch (NumberFormatException nfe) {
				LOGGER.error("Não foi possível obter atribuir o valor do máximo de índice de arquivos de log.");
			}
		} catch (NumberFormatException nfe) {
			LOGGER.error("Não foi possível obter atribuir o valor do maximo de índice de arquivos de log.");
		}

		LOGGER.info("Retornando o máximo de índice de arquivos de log {}.", logMaxIndexFile);
		return logMaxIndexFile;
	}

	/**
	 * Captura o máximo size de arquivo de log.
	 * 
	 * @return
	 */
	private String getJndiMaxFileSize() {
		// Kept when the JNDI entry is missing, as in BSADTimeBasedRollingPolicy.
		String logMaxFileSize = "10MB";

		try {
			logMaxFileSize = new JndiTemplate().lookup(JNDI_LOG_SIZE, String.class);
		} catch (NamingException e) {
			LOGGER.warn("Não foi possível obter o jndi do tamanho maximo do arquivo de log");
		}

		LOGGER.info("Retornando o tamanho maximo do arquivo de log {}", logMaxFileSize);

		return logMaxFileSize;
	}

	/**
	 * Atribui o level ao logger personalizado cujo nome é obtido em jndi.
	 * 
	 * @param appName
	 * @param level
	 */
	private void setCustomLogger(String appName, Level level) {

		String strLogger;

		try {
			// A missing entry leaves every custom logger at its current level.
			strLogger = new JndiTemplate().lookup(JNDI_CUSTOM_LOGGER + appName, String.class);
			Logger logger = ((Logger) LoggerFactory.getLogger(strLogger));

			logger.setLevel(level);
			LOGGER.info("O Logger {} foi atribuído com o nível {}", strLogger, level);
		} catch (NamingException e) {
			LOGGER.warn("Não foi possível atribuir o jndi do logger personalizado.");
		}

	}

	public String[] getLoggersToDisable() {
		return loggersToDisable;
	}

	public void setLoggersToDisable(String[] loggersToDisable) {
		this.loggersToDisable = loggersToDisable;
	}

}
