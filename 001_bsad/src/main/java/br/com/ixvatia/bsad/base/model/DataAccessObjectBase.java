package br.com.ixvatia.bsad.base.model;

import br.com.ixvatia.bsad.base.BSADBase;
import br.com.ixvatia.bsad.exception.IntegrationException;
import br.com.ixvatia.bsad.jdbc.VerboseConnection;
import br.com.ixvatia.bsad.jndi.ServiceLocator;
import br.com.ixvatia.bsad.jndi.ServiceLocatorException;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import javax.sql.DataSource;

import org.apache.log4j.Logger;

/**
 * <code>DataAccessObjectBase</code> 
 */
public class DataAccessObjectBase extends BSADBase {

	/** Logger */
	private static Logger logger = Logger.getLogger(DataAccessObjectBase.class);

	/** ServiceLocator para acesso JNDI */
	private ServiceLocator serviceLocator = null;

	//Nome JNDI default do DataSource para a connection.
	public static final String DEFAULT_DATASOURCE_JNDI_REF_NAME ="java:comp/env/jdbc/dsApplicationRef";

	/**
	 * Construtor sem parametros
	 */
	public DataAccessObjectBase() throws IntegrationException  {
		super();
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
	 * Cria uma <code>Connection</code> 
	 * @param datasourceRefName 
	 * @return Connection
	 */
	public Connection createNewConnection(String datasourceRefName)throws IntegrationException {
		// A connection requested by name alone is wrapped in VerboseConnection by default; pass
		// false to get the connection straight from the data source.
		return createNewConnection(datasourceRefName, true);
	}

	/**
	 * Cria uma <code>Connection</code> 
	 * @param verboseConnection
	 * @return Connection
	 */
	public Connection createNewConnection(boolean verboseConnection)throws IntegrationException {
		return createNewConnection(DEFAULT_DATASOURCE_JNDI_REF_NAME, verboseConnection);
	}

	/**
	 * Cria uma <code>Connection</code> 
	 * @param datasourceRefName 
	 * @param verboseConnection
	 * @return Connection
	 */
	public Connection createNewConnection(String datasourceRefName, boolean verboseConnection)throws IntegrationException {
		// Lookup and SQL failures both reach the caller as IntegrationException. The caller owns
		// the returned connection, wrapped or not, and must close it.
		try {
			DataSource datasource = serviceLocator.getDataSource(datasourceRefName);
			Connection connection = datasource.getConnection();
			Connection resultConnection = connection;
			if (verboseConnection)
				resultConnection = new VerboseConnection(connection);
			return resultConnection;
		} catch (ServiceLocatorException sle) {
			throw new IntegrationException(sle);
		} catch (SQLException sqle) {
			throw new IntegrationException(sqle);
		}
	}

	/**
	 * The getConnection overloads return the same as the matching createNewConnection ones,
	 * including the verbose default of true.
	 */
	public Connection getConnection() throws IntegrationException{
		return createNewConnection(DEFAULT_DATASOURCE_JNDI_REF_NAME);
	}

	public Connection getConnection(String datasourceRefName) throws IntegrationException{
		return createNewConnection(datasourceRefName, true);
	}

	public Connection getConnection(boolean verboseConnection) throws IntegrationException{
		return createNewConnection(DEFAULT_DATASOURCE_JNDI_REF_NAME, verboseConnection);
	}

	/**
	 * Performs the same lookup and wrapping as createNewConnection(String, boolean) in its own
	 * body, so the two must be changed together to stay alike.
	 */
	public Connection getConnection(String datasourceRefName, boolean verboseConnection) throws IntegrationException{
		try{
			DataSource datasource =
				serviceLocator.getDataSource(datasourceRefName);
			Connection connection = datasource.getConnection();
			Connection resultConnection = connection;
			if (verboseConnection)
				resultConnection = new VerboseConnection(connection);
			return resultConnection;
		}catch(ServiceLocatorException sle) {
			throw new IntegrationException(sle);
		}
		catch(SQLException sqle){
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
			// Here and in the two methods below, close failures are logged at warn level and never
			// rethrown, so every resource can still be closed in turn from a finally block.
			resultSet.close();
			resultSet = null;
		} catch (SQLException se) {
			logger.warn(se);
		}
	}

	/**
	 * Fecha um <code>Statement</code> 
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
		} catch (SQLException se) {
			logger.warn(se);
		}
	}

	/**
	 * Fecha uma <code>Connection</code> 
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
		} catch (SQLException se) {
			logger.warn(se);
		}
	}

}
