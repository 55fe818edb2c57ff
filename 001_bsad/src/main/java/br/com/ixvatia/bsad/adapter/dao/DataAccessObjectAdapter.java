package br.com.ixvatia.bsad.adapter.dao;

import br.com.ixvatia.bsad.exception.IntegrationException;
import br.com.ixvatia.bsad.jndi.ServiceLocator;
import br.com.ixvatia.bsad.jndi.ServiceLocatorException;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import javax.sql.DataSource;

import org.apache.log4j.Logger;

/**
 * <code>DataAccessObjectAdapter</code> 
 */
public class DataAccessObjectAdapter {

    /**
     * This differs from DataAccessObjectBase, which defaults to
     * "java:comp/env/jdbc/dsApplicationRef", so moving a DAO between the two classes changes which
     * data source it reaches.
     */
    public static final String DEFAULT_DATASOURCE_JNDI_REF_NAME =
        "java:comp/env/jdbc/dsApplication";

    /** ServiceLocator para acesso JNDI */
    private ServiceLocator serviceLocator = null;
    
    /** Logger */
    private static Logger logger = Logger.getLogger(DataAccessObjectAdapter.class);

    /**
     * Construtor sem parametros
     */
    public DataAccessObjectAdapter() throws IntegrationException {
        // The only call here that can throw, so an adapter never exists without its locator.
        serviceLocator = new ServiceLocator();
    }

    /**
     * Cria uma <code>Connection</code> 
     * @return Connection
     */
    public Connection createNewConnection() throws IntegrationException {
        return createNewConnection(DEFAULT_DATASOURCE_JNDI_REF_NAME);
    }

    /**
     * Cria uma <code>Connection</code> a partir do DataSource informado
     * @param datasourceRefName 
     * @return Connection
     */
    public Connection createNewConnection(String datasourceRefName)
        throws IntegrationException {
        // Lookup and connection failures both reach the caller as IntegrationException. The caller
        // owns the returned connection and must close it, for example with closeConnection.
        try {
            DataSource datasource =
                serviceLocator.getDataSource(datasourceRefName);

            Connection connection = datasource.getConnection();
            
            return connection;
        } catch (ServiceLocatorException sle) {
            throw new IntegrationException(sle);
        } catch (SQLException sqle) {
            throw new IntegrationException(sqle);
        }
    }

    /**
     * Fecha um <code>ResultSet</code>
     * @param resultSet
     */
    public void closeResultSet(ResultSet resultSet) {
        // Evita NullPointerException caso a referencia seja nula
        if (resultSet == null) {
            return;
        }
        // Fecha
        try {
            // Here and in the two methods below, a SQLException on close is only logged at error
            // level and never rethrown, so a finally block can close all three resources in turn.
            resultSet.close();
            resultSet = null;
        } catch (SQLException sqle) {
        	logger.error(sqle);
        }
    }

    /**
     * Fecha um <code>Statement</code>
     * 
     * @param statement
     */
    public void closeStatement(Statement statement) {
        // Evita NullPointerException caso a referencia seja nula
        if (statement == null) {
            return;
        }
        // Fecha
        try {
            statement.close();
            statement = null;
        } catch (SQLException sqle) {
        	logger.error(sqle);
        }
    }

    /**
     * Fecha uma <code>Connection</code>
     * 
     * @param connection
     */
    public void closeConnection(Connection connection) {
        // Evita NullPointerException caso a referencia seja nula
        if (connection == null) {
            return;
        }
        // Fecha
        try {
            connection.close();
            connection = null;
        } catch (SQLException sqle) {
        	logger.error(sqle);
        }
    }
}
