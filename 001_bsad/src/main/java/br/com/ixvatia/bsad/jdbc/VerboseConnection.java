/*
 * Wraps a JDBC Connection obtained elsewhere and forwards each Connection call to it, writing a
 * log4j debug line before many of those calls so connection activity can be traced. The wrapped
 * connection is fixed at construction and is the only per-instance state; the logger is shared by
 * the whole class. createStatement with zero or two arguments, and prepareStatement and
 * prepareCall with one or three arguments, pass the driver's statement to VerboseStatement,
 * VerbosePreparedStatement or VerboseCallableStatement, so callers get those wrappers. The other
 * factory overloads return the driver's objects directly, and getOriginalConnection exposes the
 * wrapped connection itself.
 */
package br.com.ixvatia.bsad.jdbc;

import java.sql.Array;
import java.sql.Blob;
import java.sql.CallableStatement;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.NClob;
import java.sql.PreparedStatement;
import java.sql.SQLClientInfoException;
import java.sql.SQLException;
import java.sql.SQLWarning;
import java.sql.SQLXML;
import java.sql.Savepoint;
import java.sql.Statement;
import java.sql.Struct;
import java.text.MessageFormat;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.Executor;

import org.apache.log4j.Logger;

/**
 * Classe de LOG da conexão com o BD
 */
public class VerboseConnection implements Connection {

	/**
	 * The logger is keyed by this class. The conditional fills the static cache
	 * verboseConnectionClass on first use through classForName. Because this initializer runs
	 * before anything else touches the cache, the field starts as null here and ends up holding
	 * the loaded class.
	 */
	private static Logger logger = Logger.getLogger((VerboseConnection.verboseConnectionClass == null ? (VerboseConnection.verboseConnectionClass = classForName("br.com.ixvatia.bsad.jdbc.VerboseConnection")) : VerboseConnection.verboseConnectionClass));

	/**
	 * The driver connection that every delegating method forwards to. It is set once in the
	 * constructor and never checked for null, so a null argument only fails, with a
	 * NullPointerException, at the first forwarded call.
	 */
	private final Connection connection;

	/**
	 * Filled with this wrapper object itself, so the logged text is whatever this object's
	 * toString yields; toString is not overridden here.
	 */
	private final static String MSG_VERBOSE_CONNECTION = "Create verbose connection: [{0}] ";

	private final static String MSG_VERBOSE_CLEARWARNINGS = "Verbose connection: clearWarnings()";

	private final static String MSG_VERBOSE_CLOSE = "Verbose connection: close()";

	private final static String MSG_VERBOSE_COMMIT = "Verbose connection: commit()";

	private final static String MSG_VERBOSE_CREATESTATEMENT = "Verbose connection: createStatement()";

	/**
	 * Placeholders {0} and {1} receive the two ints already turned into strings by String.valueOf.
	 * MessageFormat therefore prints them verbatim instead of formatting them as numbers: 1003
	 * appears as 1003, not with a locale grouping separator such as 1,003.
	 */
	private final static String MSG_VERBOSE_CREATESTATEMENT2 = "Verbose connection: createStatement(resultSetType=[ [{0}] ] resultSetConcurrency=[ [{1}] ] ";

	private final static String MSG_VERBOSE_AUTOCOMMIT = "Verbose connection: getAutoCommit()";

	private final static String MSG_VERBOSE_GETCATALOG = "Verbose connection: getCatalog()";

	private final static String MSG_VERBOSE_METADATA = "Verbose connection: getMetaData()";

	private final static String MSG_VERBOSE_TRANSACTION_ISOLATION = "Verbose connection: getTransactionIsolation()";

	private final static String MSG_VERBOSE_TYPE_MAP = "Verbose connection: getTypeMap()";

	private final static String MSG_VERBOSE_WARNINGS = "Verbose connection: getWarnings()";

	private final static String MSG_VERBOSE_ISCLOSE = "Verbose connection: isClosed()";

	private final static String MSG_VERBOSE_READONLY = "Verbose connection: isReadOnly()";

	private final static String MSG_VERBOSE_ROLLBACK = "Verbose connection: rollback()";

	private final static String MSG_VERBOSE_AUTO_COMMIT = "Verbose connection: setAutoCommit(autoCommit=[ [{0}] ])";

	private final static String MSG_VERBOSE_SETCATALOG = "Verbose connection: setCatalog(catalog=[ [{0}] ] ";

	private final static String MSG_VERBOSE_SETREADONLY = "Verbose connection: setReadOnly( readOnly=[ [{0}] )";

	private final static String MSG_VERBOSE_SETTRANSACTION_ISOLATION = "Verbose connection: setTransactionIsolation(level=[ [ {0}] ])";

	private final static String MSG_VERBOSE_SETTYPE_MAP = "Verbose connection: setTypeMap(map=[ [{0}] ])";

	private final static String MSG_VERBOSE_GETORIGINAL_CONNECTION = "Verbose connection: getOriginalConnection()";
	
	private final static String MSG_VERBOSE_SETHOLD_ABILITY = "Verbose connection: getOriginalConnection()";

	private final static String MSG_VERBOSE_GETHOLD_ABILITY = "Verbose connection: getHoldability()";

	private final static String MSG_VERBOSE_SETSAVE_POINT = "Verbose connection: setSavepoint()";
	
	private final static String MSG_VERBOSE_SETSAVE_POINT2 = "Verbose connection: setSavepoint(name=[ [{0}] ]) ";
	
	private final static String MSG_VERBOSE_ROLLBACK2 = "Verbose connection: rollback(savepoint=[ [{0}] ]) ";
	
	private final static String MSG_VERBOSE_RELEASE_SAVEPOINT = "Verbose connection: releaseSavepoint(savepoint=[ [{0}] ])";
	
	private final static String MSG_VERBOSE_CREATESTATEMENT3 = "Verbose connection: createStatement(resultSetType=[ [{0}] ], resultSetConcurrency=[ [{1}] ], resultSetHoldability=[ [{2}] ])";

	private final static String MSG_VERBOSE_PREPARE_CALL = "Verbose connection: prepareCall(sql=[ [{0}] ], resultSetType=[ [{1}] ], resultSetConcurrency=[ [{2}] ], resultSetHoldability=[ [{3}] ])";

	/**
	 * Package-visible cache for this class's Class object, written by the logger initializer
	 * above.
	 */
	static Class verboseConnectionClass;
	
	public VerboseConnection(Connection pConnection) {
		this.connection = pConnection;
		// Each log call is guarded by isDebugEnabled so the MessageFormat work is skipped entirely
		// when debug logging is off.
		if (logger.isDebugEnabled()) {
			logger.debug(MessageFormat.format(MSG_VERBOSE_CONNECTION, this));
		}
	}

	/**
	 * 
	 * @see java.sql.Connection#clearWarnings()
	 */
	public void clearWarnings() throws SQLException {
		if (logger.isDebugEnabled()) {
			logger.debug(MSG_VERBOSE_CLEARWARNINGS);
		}
		this.connection.clearWarnings();
	}

	/**
	 * 
	 * @see java.sql.Connection#close()
	 */
	public void close() throws SQLException {
		if (logger.isDebugEnabled()) {
			logger.debug(MSG_VERBOSE_CLOSE);
		}
		this.connection.close();
	}

	/**
	 * 
	 * @see java.sql.Connection#commit()
	 */
	public void commit() throws SQLException {
		if (logger.isDebugEnabled()) {
			logger.debug(MSG_VERBOSE_COMMIT);
		}
		this.connection.commit();
	}

	/**
	 * 
	 * @see java.sql.Connection#createStatement()
	 */
	public Statement createStatement() throws SQLException {
		if (logger.isDebugEnabled()) {
			logger.debug(MSG_VERBOSE_CREATESTATEMENT);
		}

		// The driver creates the real statement, and the wrapper is built around it, so a failure
		// in the driver throws before any wrapper exists.
		Statement statement = this.connection.createStatement();
		VerboseStatement verboseStatement = new VerboseStatement(statement);
		return verboseStatement;
	}

	/**
	 * 
	 * @see java.sql.Connection#createStatement(int, int)
	 */
	public Statement createStatement(int resultSetType, int resultSetConcurrency) throws SQLException {
		if (logger.isDebugEnabled()) {
			logger.debug(MessageFormat.format(MSG_VERBOSE_CREATESTATEMENT2, new Object[] { String.valueOf(resultSetType), String.valueOf(resultSetConcurrency) }));
		}

		// Same wrapping as the no-argument overload, with the type and concurrency values passed
		// unchanged to the driver.
		Statement statement = this.connection.createStatement(resultSetType, resultSetConcurrency);
		VerboseStatement verboseStatement = new VerboseStatement(statement);
		return verboseStatement;
	}

	/**
	 * 
	 * @see java.sql.Connection#getAutoCommit()
	 */
	public boolean getAutoCommit() throws SQLException {
		if (logger.isDebugEnabled()) {
			logger.debug(MSG_VERBOSE_AUTOCOMMIT);
		}

		return this.connection.getAutoCommit();
	}

	/**
	 * 
	 * @see java.sql.Connection#getCatalog()
	 */
	public String getCatalog() throws SQLException {
		if (logger.isDebugEnabled()) {
			logger.debug(MSG_VERBOSE_GETCATALOG);
		}

		return this.connection.getCatalog();
	}

	/**
	 * 
	 * @see java.sql.Connection#getMetaData()
	 */
	public DatabaseMetaData getMetaData() throws SQLException {
		if (logger.isDebugEnabled()) {
			logger.debug(MSG_VERBOSE_METADATA);
		}

		return this.connection.getMetaData();
	}

	/**
	 * 
	 * @see java.sql.Connection#getTransactionIsolation()
	 */
	public int getTransactionIsolation() throws SQLException {
		if (logger.isDebugEnabled()) {
			logger.debug(MSG_VERBOSE_TRANSACTION_ISOLATION);
		}

		return this.connection.getTransactionIsolation();
	}

	/**
	 * 
	 * @see java.sql.Connection#getTypeMap()
	 */
	public Map getTypeMap() throws SQLException {
		if (logger.isDebugEnabled()) {
			logger.debug(MSG_VERBOSE_TYPE_MAP);
		}

		return this.connection.getTypeMap();
	}

	/**
	 * 
	 * @see java.sql.Connection#getWarnings()
	 */
	public SQLWarning getWarnings() throws SQLException {
		if (logger.isDebugEnabled()) {
			logger.debug(MSG_VERBOSE_WARNINGS);
		}

		return this.connection.getWarnings();
	}

	/**
	 * 
	 * @see java.sql.Connection#isClosed()
	 */
	public boolean isClosed() throws SQLException {
		if (logger.isDebugEnabled()) {
			logger.debug(MSG_VERBOSE_ISCLOSE);
		}

		return this.connection.isClosed();
	}

	/**
	 * 
	 * @see java.sql.Connection#isReadOnly()
	 */
	public boolean isReadOnly() throws SQLException {
		if (logger.isDebugEnabled()) {
			logger.debug(MSG_VERBOSE_READONLY);
		}

		return this.connection.isReadOnly();
	}

	/**
	 * 
	 * @see java.sql.Connection#nativeSQL(java.lang.String)
	 */
	public String nativeSQL(String sql) throws SQLException {
		// Forwarded with no log entry.
		return this.connection.nativeSQL(sql);
	}

	/**
	 * 
	 * @see java.sql.Connection#prepareCall(java.lang.String)
	 */
	public CallableStatement prepareCall(String sql) throws SQLException {
		// No log line is written here; the SQL text is handed to the wrapper along with the
		// driver's callable statement, so the wrapper holds the statement text.
		CallableStatement callableStatement = this.connection.prepareCall(sql);
		VerboseCallableStatement verboseCallableStatement = new VerboseCallableStatement(callableStatement, sql);
		return verboseCallableStatement;
	}

	/**
	 * 
	 * @see java.sql.Connection#prepareCall(java.lang.String, int, int)
	 */
	public CallableStatement prepareCall(String sql, int resultSetType, int resultSetConcurrency) throws SQLException {
		CallableStatement callableStatement = this.connection.prepareCall(sql, resultSetType, resultSetConcurrency);
		VerboseCallableStatement verboseCallableStatement = new VerboseCallableStatement(callableStatement, sql);
		return verboseCallableStatement;
	}

	/**
	 * 
	 * @see java.sql.Connection#prepareStatement(java.lang.String)
	 */
	public PreparedStatement prepareStatement(String sql) throws SQLException {
		// Like prepareCall, this writes no log line and gives the wrapper both the driver's
		// prepared statement and the original SQL text.
		PreparedStatement preparedStatement = this.connection.prepareStatement(sql);
		VerbosePreparedStatement verbosePreparedStatement = new VerbosePreparedStatement(preparedStatement, sql);
		return verbosePreparedStatement;
	}

	/**
	 * 
	 * @see java.sql.Connection#prepareStatement(java.lang.String, int, int)
	 */
	public PreparedStatement prepareStatement(String sql, int resultSetType, int resultSetConcurrency) throws SQLException {
		PreparedStatement preparedStatement = this.connection.prepareStatement(sql, resultSetType, resultSetConcurrency);
		VerbosePreparedStatement verbosePreparedStatement = new VerbosePreparedStatement(preparedStatement, sql);
		return verbosePreparedStatement;
	}

	/**
	 * 
	 * @see java.sql.Connection#rollback()
	 */
	public void rollback() throws SQLException {
		if (logger.isDebugEnabled()) {
			logger.debug(MSG_VERBOSE_ROLLBACK);
		}
		this.connection.rollback();
	}

	/**
	 * 
	 * @see java.sql.Connection#setAutoCommit(boolean)
	 */
	public void setAutoCommit(boolean autoCommit) throws SQLException {
		if (logger.isDebugEnabled()) {
			// The boolean is converted with String.valueOf, so for example setAutoCommit(false)
			// logs "Verbose connection: setAutoCommit(autoCommit=[ [false] ])" before the driver's
			// setting changes.
			logger.debug(MessageFormat.format(MSG_VERBOSE_AUTO_COMMIT, new Object[] { String.valueOf(autoCommit) }));
		}
		this.connection.setAutoCommit(autoCommit);
	}

	/**
	 * 
	 * @see java.sql.Connection#setCatalog(java.lang.String)
	 */
	public void setCatalog(String catalog) throws SQLException {
		if (logger.isDebugEnabled()) {
			// The catalog string goes into MessageFormat as is; a null catalog is printed as the
			// text null and is still forwarded to the driver.
			logger.debug(MessageFormat.format(MSG_VERBOSE_SETCATALOG, new Object[] { catalog }));
		}
		this.connection.setCatalog(catalog);
	}

	/**
	 * 
	 * @see java.sql.Connection#setReadOnly(boolean)
	 */
	public void setReadOnly(boolean readOnly) throws SQLException {
		if (logger.isDebugEnabled()) {
			logger.debug(MessageFormat.format(MSG_VERBOSE_SETREADONLY, new Object[] { String.valueOf(readOnly) }));
		}
		this.connection.setReadOnly(readOnly);
	}

	/**
	 * 
	 * @see java.sql.Connection#setTransactionIsolation(int)
	 */
	public void setTransactionIsolation(int level) throws SQLException {
		if (logger.isDebugEnabled()) {
			logger.debug(MessageFormat.format(MSG_VERBOSE_SETTRANSACTION_ISOLATION, new Object[] { String.valueOf(level) }));
		}
		this.connection.setTransactionIsolation(level);
	}

	/**
	 * 
	 * @see java.sql.Connection#setTypeMap(java.util.Map)
	 */
	public void setTypeMap(Map map) throws SQLException {
		if (logger.isDebugEnabled()) {
			// The map object itself is formatted, so the log shows the map's own toString output.
			logger.debug(MessageFormat.format(MSG_VERBOSE_SETTYPE_MAP, new Object[] { map }));
		}
		this.connection.setTypeMap(map);
	}

	/**
	 * @return the connection
	 */
	public Connection getOriginalConnection() {

		if (logger.isDebugEnabled()) {
			logger.debug(MSG_VERBOSE_GETORIGINAL_CONNECTION);
		}

		// Calls made on the returned connection go straight to the driver and produce none of this
		// class's log lines.
		return connection;
	}

	public void setHoldability(int holdability) throws SQLException {
		if (logger.isDebugEnabled()) {
			logger.debug(MessageFormat.format(MSG_VERBOSE_SETHOLD_ABILITY, new Object[] { String.valueOf(holdability) }));
		}
		// Logging happens first, then the holdability is forwarded unchanged.
		this.connection.setHoldability(holdability);
	}
	

	public int getHoldability() throws SQLException {
		if (logger.isDebugEnabled()) {
			logger.debug(MSG_VERBOSE_GETHOLD_ABILITY);
		}
		return this.connection.getHoldability();
	}

	public Savepoint setSavepoint() throws SQLException {
		if (logger.isDebugEnabled()) {
			logger.debug(MSG_VERBOSE_SETSAVE_POINT);
		}
		return connection.setSavepoint();
	}

	public Savepoint setSavepoint(String name) throws SQLException {
		if (logger.isDebugEnabled()) {
			// String.valueOf turns a null name into the text null for the log; the name passed to
			// the driver is the original value.
			logger.debug(MessageFormat.format(MSG_VERBOSE_SETSAVE_POINT2, new Object[] { String.valueOf(name) }));
		}
		
		return connection.setSavepoint(name);
	}

	public void rollback(Savepoint savepoint) throws SQLException {
		if (logger.isDebugEnabled()) {
			// The savepoint appears in the log through its toString, as provided by the driver's
			// Savepoint object.
			logger.debug(MessageFormat.format(MSG_VERBOSE_ROLLBACK2, new Object[] { String.valueOf(savepoint) }));
		}
		connection.rollback(savepoint);
	}
	
	public void releaseSavepoint(Savepoint savepoint) throws SQLException {
		if (logger.isDebugEnabled()) {
			logger.debug(MessageFormat.format(MSG_VERBOSE_RELEASE_SAVEPOINT, new Object[] { String.valueOf(savepoint) }));
		}
		connection.releaseSavepoint(savepoint);
	}

	public Statement createStatement(int resultSetType, int resultSetConcurrency, int resultSetHoldability)
			throws SQLException {

		if (logger.isDebugEnabled()) {
			logger.debug(MessageFormat.format(MSG_VERBOSE_CREATESTATEMENT3, new Object[] { String.valueOf(resultSetType), String.valueOf(resultSetConcurrency),  String.valueOf(resultSetHoldability) }));
		}
		
		// Unlike the shorter createStatement overloads, this returns the driver's statement object
		// as is, with no wrapper built around it.
		return connection.createStatement(resultSetType, resultSetConcurrency, resultSetHoldability);
	}

	public PreparedStatement prepareStatement(String sql, int resultSetType, int resultSetConcurrency, int resultSetHoldability) throws SQLException {
		// Forwarded without logging; the driver's prepared statement is returned directly, with no
		// wrapper.
		return connection.prepareStatement(sql, resultSetType, resultSetConcurrency, resultSetHoldability);
	}

	public CallableStatement prepareCall(String sql, int resultSetType, int resultSetConcurrency, int resultSetHoldability) throws SQLException {

		if (logger.isDebugEnabled()) {
			// The SQL text is passed as an object and the three ints as strings, filling
			// placeholders {0} through {3}.
			logger.debug(MessageFormat.format(MSG_VERBOSE_PREPARE_CALL, new Object[] {sql, String.valueOf(resultSetType), String.valueOf(resultSetConcurrency),  String.valueOf(resultSetHoldability) }));
		}
		
		// The driver's callable statement is returned directly, unlike the one- and three-argument
		// prepareCall overloads.
		return connection.prepareCall(sql, resultSetType, resultSetConcurrency, resultSetHoldability);
	}

	public PreparedStatement prepareStatement(String sql, int autoGeneratedKeys) throws SQLException {
		return connection.prepareStatement(sql, autoGeneratedKeys);
	}

	public PreparedStatement prepareStatement(String sql, int[] columnIndexes) throws SQLException {
		return connection.prepareStatement(sql, columnIndexes);
	}

	public PreparedStatement prepareStatement(String sql, String[] columnNames) throws SQLException {
		return connection.prepareStatement(sql, columnNames);
	}

	@Override
	public Array createArrayOf(String typeName, Object[] elements)
			throws SQLException {
		// This method and those after it delegate without writing any log line.
		return connection.createArrayOf(typeName, elements);
	}

	@Override
	public Blob createBlob() throws SQLException {
		return connection.createBlob();
	}

	@Override
	public Clob createClob() throws SQLException {
		return connection.createClob();
	}

	@Override
	public NClob createNClob() throws SQLException {
		return connection.createNClob();
	}

	@Override
	public SQLXML createSQLXML() throws SQLException {
		return connection.createSQLXML();
	}

	@Override
	public Struct createStruct(String typeName, Object[] attributes) throws SQLException {
		return connection.createStruct(typeName, attributes);
	}

	@Override
	public Properties getClientInfo() throws SQLException {
		return connection.getClientInfo();
	}

	@Override
	public String getClientInfo(String name) throws SQLException {
		return connection.getClientInfo(name);
	}

	@Override
	public boolean isValid(int timeout) throws SQLException {
		// The timeout is forwarded unchanged; its meaning and any range check belong to the
		// driver.
		return connection.isValid(timeout);
	}

	@Override
	public boolean isWrapperFor(Class<?> iface) throws SQLException {
		// The question is answered by the driver connection, not by this wrapper, so asking about
		// VerboseConnection itself depends entirely on the driver's answer.
		return connection.isWrapperFor(iface);
	}

	@Override
	public void setClientInfo(Properties properties)
			throws SQLClientInfoException {
		connection.setClientInfo(properties);
	}

	@Override
	public void setClientInfo(String name, String value)
			throws SQLClientInfoException {
		connection.setClientInfo(name, value);
	}

	@Override
	public <T> T unwrap(Class<T> iface) throws SQLException {
		// Unwrapping is delegated, so the result comes from the driver connection's own unwrap and
		// never returns this wrapper.
		return connection.unwrap(iface);
	}

	@Override
	public void abort(Executor executor) throws SQLException {
		// The abort request and its executor go straight to the driver with no log entry.
		connection.abort(executor);
	}

	@Override
	public int getNetworkTimeout() throws SQLException {
		return connection.getNetworkTimeout();
	}

	@Override
	public String getSchema() throws SQLException {
		return connection.getSchema();
	}

	@Override
	public void setNetworkTimeout(Executor executor, int milliseconds)
			throws SQLException {
		// Both the executor and the millisecond value are forwarded unchanged.
		connection.setNetworkTimeout(executor, milliseconds);
	}

	@Override
	public void setSchema(String schema) throws SQLException {
		connection.setSchema(schema);
	}

	/**
	 * Carrega a classe pelo nome, convertendo ClassNotFoundException em NoClassDefFoundError.
	 * 
	 * @param className
	 * @return a classe carregada
	 */
	static Class classForName(String className) {
		try {
			// The checked ClassNotFoundException is rethrown as the unchecked
			// NoClassDefFoundError, keeping the original message. This lets the method be called
			// from the static field initializer above, which cannot throw checked exceptions.
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
