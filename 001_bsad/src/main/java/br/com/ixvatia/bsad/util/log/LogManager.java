package br.com.ixvatia.bsad.util.log;

import org.apache.log4j.BasicConfigurator;
import org.apache.log4j.Logger;

/**
 * <p>Classe do gerenciador de logs.</p>
 */

public class LogManager {

    static {
        // This block sits above the field initializers, so configuration runs when the class is
        // first loaded and before any logger below is obtained.
        initialize();
    }
    
    public static void initialize() {
      
    	// Adds a console appender to the root logger. Each call adds another, so calling
    	// initialize again prints every message once more per call.
    	BasicConfigurator.configure();

    }
    
    /**
     * Log de inicializacao (bsad).
     */
    private static final String BSAD_INITIALIZATION_LOGGER = "bsad.initialization";
    /**
     * Logger names form a dotted hierarchy. A logger with no level or appender of its own uses
     * those of its nearest configured ancestor, then the root. For example, "bsad.security.ssl"
     * falls back to "bsad.security", then "bsad".
     */
    public static Logger bsadInitializationLogger = Logger.getLogger(BSAD_INITIALIZATION_LOGGER);
    
    /**
     * ctg debug.
     */
    public static Logger bsadCtgLogger = Logger.getLogger("bsad.ctg");
    
    /** 
     * Log de seguranca (bsad).
     */
    private static final String BSAD_SECURITY_LOGGER = "bsad.security";
    /**
     * Setting a level on "bsad.security" also covers "bsad.security.ssl" unless that one is
     * configured itself.
     */
    public static Logger bsadSecurityLogger = Logger.getLogger(BSAD_SECURITY_LOGGER);

    /**
     * Log em nivel de ssl (bsad). 
     */
    private static final String BSAD_SECURITY_SSL_LOGGER = "bsad.security.ssl";
    public static Logger bsadSecuritySSLLogger = Logger.getLogger(BSAD_SECURITY_SSL_LOGGER);
    
    /**
     * Log em nivel de banco de dados (bsad).
     */
    private static final String BSAD_DATABASE_LOGGER = "bsad.database";
    /**
     * Parent of the jdbc, sql and pool loggers below. One setting here reaches all three.
     */
    public static Logger bsadDatabaseLogger = Logger.getLogger(BSAD_DATABASE_LOGGER);
    
    /**
     * Log de jdbc (bsad).
     */
    private static final String BSAD_DATABASE_JDBC_LOGGER = "bsad.database.jdbc";
    public static Logger bsadDatabaseJDBCLogger = Logger.getLogger(BSAD_DATABASE_JDBC_LOGGER);
    
    /**
     * Log de sql (bsad).
     */
    private static final String BSAD_DATABASE_SQL_LOGGER = "bsad.database.sql";
    public static Logger bsadDatabaseSqlLogger = Logger.getLogger(BSAD_DATABASE_SQL_LOGGER);
    
    /**
     * Log de pool de conexoes (bsad).
     */
    private static final String BSAD_DATABASE_POOL_LOGGER = "bsad.database.pool";
    public static Logger bsadDatabasePoolLogger = Logger.getLogger(BSAD_DATABASE_POOL_LOGGER);
    
    /**
     * Log em nivel de controlador (bsad).
     */
    private static final String BSAD_CONTROLLER_LOGGER = "bsad.controller";
    /**
     * Parent of the request, filter and navegability loggers below.
     */
    public static Logger bsadControllerLogger = Logger.getLogger(BSAD_CONTROLLER_LOGGER);
    
    /**
     * Log em nivel de requisicao (bsad).
     */
    private static final String BSAD_CONTROLLER_REQUEST_LOGGER = "bsad.controller.request";
    public static Logger bsadControllerRequestLogger = Logger.getLogger(BSAD_CONTROLLER_REQUEST_LOGGER);
    
    /**
     * Log em nivel de filtros (bsad).
     */
    private static final String BSAD_CONTROLLER_FILTER_LOGGER = "bsad.controller.filter";
    public static Logger bsadControllerFilterLogger = Logger.getLogger(BSAD_CONTROLLER_FILTER_LOGGER);
    
    /**
     * Log em nivel de navegabilidade (bsad).
     */
    private static final String BSAD_CONTROLLER_NAVEGABILITY_LOGGER = "bsad.controller.navegability";
    public static Logger bsadControllerNavegabilityLogger = Logger.getLogger(BSAD_CONTROLLER_NAVEGABILITY_LOGGER);
    
    /**
     * Log de Integracao (bsad).
     */
    private static final String BSAD_INTEGRATION_LOGGER = "bsad.integration";
    public static Logger bsadIntegrationLogger = Logger.getLogger(BSAD_INTEGRATION_LOGGER);
    
    /**
     * Log em nivel mais alto da aplicacao.
     */
    private static final String APP_LOGGER = "app";
    /**
     * Root of the "app" tree, which repeats the "bsad" layout. Levels and appenders set on "app"
     * reach every "app." logger in this class.
     */
    public static Logger appLogger = Logger.getLogger(APP_LOGGER);
    
    /**
     * Log em nivel de filtros (app).
     */
    private static final String APP_FILTER_LOGGER = "app.filter";
    public static Logger appFilterLogger = Logger.getLogger(APP_FILTER_LOGGER);

    /**
     * Log em nivel da businessDelegate (app).
     */
    private static final String APP_BUSINESSDELEGATE_LOGGER = "app.businessdelegate";
    /**
     * The logger name is "app.businessdelegate" whatever this field is called, and configuration
     * files must use that name.
     */
    public static Logger appBusinessDelagateLogger = Logger.getLogger(APP_BUSINESSDELEGATE_LOGGER);
    
    /**
     * Log em nivel da session facade (app).
     */
    private static final String APP_SESSIONFACADE_LOGGER = "app.sessionfacade";
    public static Logger appSessionFacadeLogger = Logger.getLogger(APP_SESSIONFACADE_LOGGER);
    
    /**
     * Log em nivel do dao (app).
     */
    private static final String APP_DAO_LOGGER = "app.dao";
    public static Logger appDAOLogger = Logger.getLogger(APP_DAO_LOGGER);
    
    /**
     * Log de visao (app).
     */
    private static final String APP_VIEW_LOGGER = "app.view";
    public static Logger appViewLogger = Logger.getLogger(APP_VIEW_LOGGER);
    
    /** 
     * Log de seguranca (app).
     */
    private static final String APP_SECURITY_LOGGER = "app.security";
    public static Logger appSecurityLogger = Logger.getLogger(APP_SECURITY_LOGGER);
    
    /**
     * Log em nivel de ssl (app).
     */
    private static final String APP_SECURITY_SSL_LOGGER = "app.security.ssl";
    public static Logger appSecuritySSLLogger = Logger.getLogger(APP_SECURITY_SSL_LOGGER);
    
    /**
     * Log em nivel de banco de dados (app).
     */
    private static final String APP_DATABASE_LOGGER = "app.database";
    /**
     * Parent of the "app.database" jdbc, sql and pool loggers.
     */
    public static Logger appDatabaseLogger = Logger.getLogger(APP_DATABASE_LOGGER);
    
    /**
     * Log de jdbc (app).
     */
    private static final String APP_DATABASE_JDBC_LOGGER = "app.database.jdbc";
    public static Logger appDatabaseJDBCLogger = Logger.getLogger(APP_DATABASE_JDBC_LOGGER);
    
    /**
     * Log de sql (app).
     */
    private static final String APP_DATABASE_SQL_LOGGER = "app.database.sql";
    public static Logger appDatabaseSqlLogger = Logger.getLogger(APP_DATABASE_SQL_LOGGER);
    
    /**
     * Log de pool de conexoes (app).
     */
    private static final String APP_DATABASE_POOL_LOGGER = "app.database.pool";
    public static Logger appDatabasePoolLogger = Logger.getLogger(APP_DATABASE_POOL_LOGGER);
    
    /**
     * Log em nivel de controlador (app).
     */
    private static final String APP_CONTROLLER_LOGGER = "app.controller";
    /**
     * Parent of the "app.controller" request, filter and navegability loggers.
     */
    public static Logger appControllerLogger = Logger.getLogger(APP_CONTROLLER_LOGGER);
    
    /**
     * Log em nivel de requisicao (app).
     */
    private static final String APP_CONTROLLER_REQUEST_LOGGER = "app.controller.request";
    public static Logger appControllerRequestLogger = Logger.getLogger(APP_CONTROLLER_REQUEST_LOGGER);
    
    /**
     * Log em nivel de filtros (app).
     */
    private static final String APP_CONTROLLER_FILTER_LOGGER = "app.controller.filter";
    public static Logger appControllerFilterLogger = Logger.getLogger(APP_CONTROLLER_FILTER_LOGGER);
    
    /**
     * Log em nivel de navegabilidade (app).
     */
    private static final String APP_CONTROLLER_NAVEGABILITY_LOGGER = "app.controller.navegability";
    public static Logger appControllerNavegabilityLogger = Logger.getLogger(APP_CONTROLLER_NAVEGABILITY_LOGGER);
    
    /**
     * Log de Integracao (app).
     */
    private static final String APP_INTEGRATION_LOGGER = "app.integration";
    public static Logger appIntegrationLogger = Logger.getLogger(APP_INTEGRATION_LOGGER);
    
}
