/*
 * Wraps a driver Statement so that nearly every JDBC call is first written to the debug log with
 * its method name and arguments. The call is then forwarded unchanged, returning the driver's
 * result and letting its SQLExceptions pass through. All logging goes through one private helper,
 * which formats only when debug is enabled. isWrapperFor and unwrap are the exceptions and go
 * straight to the driver without a log line. VerbosePreparedStatement extends this class with the
 * same driver object, so these methods also serve prepared statements.
 */
package br.com.ixvatia.bsad.jdbc;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.SQLWarning;
import java.sql.Statement;
import java.text.MessageFormat;
import java.util.Arrays;

import org.apache.log4j.Logger;

/**
 * Classe de LOG do Statement: cada chamada e registrada em debug e repassada ao Statement do driver.
 */
public class VerboseStatement implements Statement {

	/**
	 * This logger is private to this class, so calls inherited from here are logged under this
	 * class's name even on a subclass instance.
	 */
	private static Logger logger = Logger.getLogger(VerboseStatement.class);

	/**
	 * Every line has the method name followed by the arguments in brackets. For
	 * executeUpdate("create table t (id int)") the line reads Verbose statement:
	 * executeUpdate([create table t (id int)]).
	 */
	private final static String MSG_VERBOSE_STATEMENT = "Verbose statement: {0}({1})";

	/**
	 * Statement do driver que recebe todas as chamadas.
	 */
	private final Statement statement;

	/**
	 * The argument must not be null, because every method dereferences it on its first call.
	 */
	public VerboseStatement(Statement pStatement) {
		this.statement = pStatement;
	}

	/**
	 * Registra em debug o metodo chamado e seus argumentos.
	 */
	private void log(String metodo, Object[] args) {
		// The check keeps list building and formatting off the path when debug is off. Each caller
		// still allocates its argument array.
		if (logger.isDebugEnabled()) {
			// A null args array stands for a call with no arguments and prints as empty
			// parentheses, as in close(). Otherwise Arrays.asList(...).toString() gives [a, b].
			// Callers convert array-valued arguments with Arrays.toString first, because a nested
			// int[] or String[] would print only its identity.
			logger.debug(MessageFormat.format(MSG_VERBOSE_STATEMENT, new Object[] { metodo, args == null ? "" : Arrays.asList(args).toString() }));
		}
	}

	public ResultSet executeQuery(String sql) throws SQLException {
		log("executeQuery", new Object[] { sql });
		return this.statement.executeQuery(sql);
	}

	public int executeUpdate(String sql) throws SQLException {
		log("executeUpdate", new Object[] { sql });
		return this.statement.executeUpdate(sql);
	}

	public void close() throws SQLException {
		// The close is logged before the driver closes the statement, so it is traced even if the
		// driver throws.
		log("close", null);
		this.statement.close();
	}

	public int getMaxFieldSize() throws SQLException {
		log("getMaxFieldSize", null);
		return this.statement.getMaxFieldSize();
	}

	public void setMaxFieldSize(int max) throws SQLException {
		// The primitive is boxed into the Object array only for logging, and the driver gets the
		// original int.
		log("setMaxFieldSize", new Object[] { max });
		this.statement.setMaxFieldSize(max);
	}

	public int getMaxRows() throws SQLException {
		log("getMaxRows", null);
		return this.statement.getMaxRows();
	}

	public void setMaxRows(int max) throws SQLException {
		log("setMaxRows", new Object[] { max });
		this.statement.setMaxRows(max);
	}

	public void setEscapeProcessing(boolean enable) throws SQLException {
		log("setEscapeProcessing", new Object[] { enable });
		this.statement.setEscapeProcessing(enable);
	}

	public int getQueryTimeout() throws SQLException {
		log("getQueryTimeout", null);
		return this.statement.getQueryTimeout();
	}

	public void setQueryTimeout(int seconds) throws SQLException {
		log("setQueryTimeout", new Object[] { seconds });
		this.statement.setQueryTimeout(seconds);
	}

	public void cancel() throws SQLException {
		log("cancel", null);
		this.statement.cancel();
	}

	public SQLWarning getWarnings() throws SQLException {
		log("getWarnings", null);
		return this.statement.getWarnings();
	}

	public void clearWarnings() throws SQLException {
		log("clearWarnings", null);
		this.statement.clearWarnings();
	}

	public void setCursorName(String name) throws SQLException {
		log("setCursorName", new Object[] { name });
		this.statement.setCursorName(name);
	}

	public boolean execute(String sql) throws SQLException {
		log("execute", new Object[] { sql });
		return this.statement.execute(sql);
	}

	public ResultSet getResultSet() throws SQLException {
		log("getResultSet", null);
		return this.statement.getResultSet();
	}

	public int getUpdateCount() throws SQLException {
		log("getUpdateCount", null);
		return this.statement.getUpdateCount();
	}

	public boolean getMoreResults() throws SQLException {
		log("getMoreResults", null);
		return this.statement.getMoreResults();
	}

	public void setFetchDirection(int direction) throws SQLException {
		log("setFetchDirection", new Object[] { direction });
		this.statement.setFetchDirection(direction);
	}

	public int getFetchDirection() throws SQLException {
		log("getFetchDirection", null);
		return this.statement.getFetchDirection();
	}

	public void setFetchSize(int rows) throws SQLException {
		log("setFetchSize", new Object[] { rows });
		this.statement.setFetchSize(rows);
	}

	public int getFetchSize() throws SQLException {
		log("getFetchSize", null);
		return this.statement.getFetchSize();
	}

	public int getResultSetConcurrency() throws SQLException {
		log("getResultSetConcurrency", null);
		return this.statement.getResultSetConcurrency();
	}

	public int getResultSetType() throws SQLException {
		log("getResultSetType", null);
		return this.statement.getResultSetType();
	}

	public void addBatch(String sql) throws SQLException {
		log("addBatch", new Object[] { sql });
		this.statement.addBatch(sql);
	}

	public void clearBatch() throws SQLException {
		log("clearBatch", null);
		this.statement.clearBatch();
	}

	public int[] executeBatch() throws SQLException {
		log("executeBatch", null);
		return this.statement.executeBatch();
	}

	/**
	 * This returns the connection the driver statement reports, not a wrapper created here.
	 */
	public Connection getConnection() throws SQLException {
		log("getConnection", null);
		return this.statement.getConnection();
	}

	public boolean getMoreResults(int current) throws SQLException {
		log("getMoreResults", new Object[] { current });
		return this.statement.getMoreResults(current);
	}

	public ResultSet getGeneratedKeys() throws SQLException {
		log("getGeneratedKeys", null);
		return this.statement.getGeneratedKeys();
	}

	public int executeUpdate(String sql, int autoGeneratedKeys) throws SQLException {
		log("executeUpdate", new Object[] { sql, autoGeneratedKeys });
		return this.statement.executeUpdate(sql, autoGeneratedKeys);
	}

	public int executeUpdate(String sql, int[] columnIndexes) throws SQLException {
		// columnIndexes becomes text such as [1, 2] for the log, and a null array becomes null.
		// The driver still receives the original array.
		log("executeUpdate", new Object[] { sql, Arrays.toString(columnIndexes) });
		return this.statement.executeUpdate(sql, columnIndexes);
	}

	public int executeUpdate(String sql, String[] columnNames) throws SQLException {
		log("executeUpdate", new Object[] { sql, Arrays.toString(columnNames) });
		return this.statement.executeUpdate(sql, columnNames);
	}

	public boolean execute(String sql, int autoGeneratedKeys) throws SQLException {
		log("execute", new Object[] { sql, autoGeneratedKeys });
		return this.statement.execute(sql, autoGeneratedKeys);
	}

	public boolean execute(String sql, int[] columnIndexes) throws SQLException {
		log("execute", new Object[] { sql, Arrays.toString(columnIndexes) });
		return this.statement.execute(sql, columnIndexes);
	}

	public boolean execute(String sql, String[] columnNames) throws SQLException {
		log("execute", new Object[] { sql, Arrays.toString(columnNames) });
		return this.statement.execute(sql, columnNames);
	}

	public int getResultSetHoldability() throws SQLException {
		log("getResultSetHoldability", null);
		return this.statement.getResultSetHoldability();
	}

	public boolean isClosed() throws SQLException {
		log("isClosed", null);
		return this.statement.isClosed();
	}

	public void setPoolable(boolean poolable) throws SQLException {
		log("setPoolable", new Object[] { poolable });
		this.statement.setPoolable(poolable);
	}

	public boolean isPoolable() throws SQLException {
		log("isPoolable", null);
		return this.statement.isPoolable();
	}

	public void closeOnCompletion() throws SQLException {
		log("closeOnCompletion", null);
		this.statement.closeOnCompletion();
	}

	public boolean isCloseOnCompletion() throws SQLException {
		log("isCloseOnCompletion", null);
		return this.statement.isCloseOnCompletion();
	}

	public long getLargeUpdateCount() throws SQLException {
		log("getLargeUpdateCount", null);
		return this.statement.getLargeUpdateCount();
	}

	public void setLargeMaxRows(long max) throws SQLException {
		log("setLargeMaxRows", new Object[] { max });
		this.statement.setLargeMaxRows(max);
	}

	public long getLargeMaxRows() throws SQLException {
		log("getLargeMaxRows", null);
		return this.statement.getLargeMaxRows();
	}

	public long[] executeLargeBatch() throws SQLException {
		log("executeLargeBatch", null);
		return this.statement.executeLargeBatch();
	}

	public long executeLargeUpdate(String sql) throws SQLException {
		log("executeLargeUpdate", new Object[] { sql });
		return this.statement.executeLargeUpdate(sql);
	}

	public long executeLargeUpdate(String sql, int autoGeneratedKeys) throws SQLException {
		log("executeLargeUpdate", new Object[] { sql, autoGeneratedKeys });
		return this.statement.executeLargeUpdate(sql, autoGeneratedKeys);
	}

	public long executeLargeUpdate(String sql, int[] columnIndexes) throws SQLException {
		log("executeLargeUpdate", new Object[] { sql, Arrays.toString(columnIndexes) });
		return this.statement.executeLargeUpdate(sql, columnIndexes);
	}

	public long executeLargeUpdate(String sql, String[] columnNames) throws SQLException {
		log("executeLargeUpdate", new Object[] { sql, Arrays.toString(columnNames) });
		return this.statement.executeLargeUpdate(sql, columnNames);
	}
	/**
	 * This call is not logged and is answered entirely by the driver statement. A question about
	 * this wrapper class itself is therefore put to the driver, not checked against this object.
	 */
	public boolean isWrapperFor(Class<?> iface) throws SQLException {
		return this.statement.isWrapperFor(iface);
	}

	/**
	 * The call is delegated unchanged, so the object returned comes from the driver, and calls
	 * made on it bypass this logging.
	 */
	public <T> T unwrap(Class<T> iface) throws SQLException {
		return this.statement.unwrap(iface);
	}
}
