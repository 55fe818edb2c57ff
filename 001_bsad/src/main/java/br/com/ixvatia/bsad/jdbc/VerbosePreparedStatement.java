/*
 * Wraps a driver PreparedStatement so that each parameter setter and each execution is logged at
 * debug and then passed through unchanged. Every setter first calls setParameter, which records
 * the value in an SQLParse built from the statement's SQL, and only then calls the driver.
 * Execution and metadata calls go through logSql, which logs the SQL text that SQLParse renders
 * from the recorded values. Plain Statement methods not overridden here reach the same driver
 * object through VerboseStatement. Recorded values persist across executions and addBatch, and
 * only clearParameters drops them.
 */
package br.com.ixvatia.bsad.jdbc;

import br.com.ixvatia.bsad.util.sql.SQLParse;

import java.io.InputStream;
import java.io.Reader;
import java.math.BigDecimal;
import java.net.URL;
import java.sql.Array;
import java.sql.Blob;
import java.sql.Clob;
import java.sql.Date;
import java.sql.NClob;
import java.sql.ParameterMetaData;
import java.sql.PreparedStatement;
import java.sql.Ref;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.RowId;
import java.sql.SQLException;
import java.sql.SQLType;
import java.sql.SQLXML;
import java.sql.Time;
import java.sql.Timestamp;
import java.text.MessageFormat;
import java.util.Arrays;
import java.util.Calendar;

import org.apache.log4j.Logger;

/**
 * Classe de LOG do PreparedStatement: cada chamada e registrada em debug e repassada ao
 * PreparedStatement do driver. Os valores informados nos set...(indice, valor) sao guardados num
 * SQLParse, e o log de cada execucao mostra o SQL com os valores no lugar de cada '?'.
 */
public class VerbosePreparedStatement extends VerboseStatement implements PreparedStatement {

	/**
	 * This logger is named after this class, so its debug output can be switched separately from
	 * VerboseStatement's, while both still sit under the same package logger in the log4j
	 * hierarchy.
	 */
	private static Logger logger = Logger.getLogger(VerbosePreparedStatement.class);

	/**
	 * The pattern is filled with the setter name, the index and String.valueOf of the value, so
	 * setString(2, "Ana") gives x=[ [Ana] ]. The index is passed as a String so that MessageFormat
	 * does not apply locale number grouping, which would print 1000 as 1,000.
	 */
	private final static String MSG_VERBOSE_SET = "Verbose preparedStatement: {0}(parameterIndex=[ [{1}] ], x=[ [{2}] ])";

	/**
	 * The pattern is filled with the calling method's name and the text returned by
	 * SQLParse.parse(), the SQL with the recorded values in place of its markers.
	 */
	private final static String MSG_VERBOSE_SQL = "Verbose preparedStatement: {0}() sql=[ [{1}] ]";

	/**
	 * PreparedStatement do driver que recebe todas as chamadas.
	 */
	private final PreparedStatement preparedStatement;

	/**
	 * SQL original, usado para recomecar os parametros em clearParameters.
	 */
	private final String sql;

	/**
	 * Valores informados ate agora, para o log do SQL.
	 */
	private SQLParse sqlParse;

	/**
	 * Both the driver statement and the SQL text are kept. The driver gets every call, and the SQL
	 * is needed again whenever clearParameters rebuilds the SQLParse. The text should be the one
	 * the driver statement was prepared from, or the log will not match what runs.
	 */
	public VerbosePreparedStatement(PreparedStatement pPreparedStatement, String pSql) {
		// The same driver object goes to VerboseStatement, so inherited methods such as close or
		// getWarnings are logged and delegated there.
		super(pPreparedStatement);
		this.preparedStatement = pPreparedStatement;
		this.sql = pSql;
		// Each statement gets its own SQLParse, so values set on one statement never show in
		// another statement's log.
		this.sqlParse = new SQLParse(pSql);
	}

	/**
	 * Guarda o valor do parametro para o log do SQL e registra a chamada em debug. Um indice fora
	 * dos '?' do SQL nao e guardado; o driver decide se ele e valido.
	 */
	private void setParameter(String metodo, int parameterIndex, Object valor) {
		// Indices are 1-based as in JDBC, and only 1 through countParameters() are recorded. With
		// a three-marker insert, setInt(4, 7) stores nothing here. It is still logged below and
		// still sent to the driver, which decides whether to raise an error.
		if (parameterIndex > 0 && parameterIndex <= this.sqlParse.countParameters()) {
			this.sqlParse.setParameter(parameterIndex, valor);
		}
		// The value is recorded even with debug off, so the SQL log is complete if debug is turned
		// on before execution. Only the message formatting is skipped.
		if (logger.isDebugEnabled()) {
			// String.valueOf turns null into the text null and otherwise uses toString. Streams,
			// readers and LOBs therefore appear as their object text, not their contents.
			logger.debug(MessageFormat.format(MSG_VERBOSE_SET, new Object[] { metodo, String.valueOf(parameterIndex), String.valueOf(valor) }));
		}
	}

	/**
	 * Registra em debug o SQL com os valores dos parametros informados.
	 */
	private void logSql(String metodo) {
		// The guard means SQLParse.parse() only runs when the message will actually be written.
		if (logger.isDebugEnabled()) {
			logger.debug(MessageFormat.format(MSG_VERBOSE_SQL, new Object[] { metodo, this.sqlParse.parse() }));
		}
	}

	public void clearParameters() throws SQLException {
		// The SQL with the old values is logged before they are discarded, leaving a record of the
		// last parameter set.
		logSql("clearParameters");
		// The SQLParse is rebuilt from the stored SQL rather than emptied in place, which is why
		// the constructor keeps the SQL text.
		this.sqlParse = new SQLParse(this.sql);
		this.preparedStatement.clearParameters();
	}

	public void setNull(int parameterIndex, int sqlType) throws SQLException {
		// A null is recorded, so the debug line shows x=[ [null] ]. The sqlType argument goes only
		// to the driver.
		setParameter("setNull", parameterIndex, null);
		this.preparedStatement.setNull(parameterIndex, sqlType);
	}

	public void setBoolean(int parameterIndex, boolean x) throws SQLException {
		// The primitive is boxed to an Object only for recording and logging, and the driver gets
		// the original value. Every setter below follows the same order: record and log first,
		// then delegate with the unchanged arguments.
		setParameter("setBoolean", parameterIndex, x);
		this.preparedStatement.setBoolean(parameterIndex, x);
	}

	public void setByte(int parameterIndex, byte x) throws SQLException {
		setParameter("setByte", parameterIndex, x);
		this.preparedStatement.setByte(parameterIndex, x);
	}

	public void setShort(int parameterIndex, short x) throws SQLException {
		setParameter("setShort", parameterIndex, x);
		this.preparedStatement.setShort(parameterIndex, x);
	}

	public void setInt(int parameterIndex, int x) throws SQLException {
		setParameter("setInt", parameterIndex, x);
		this.preparedStatement.setInt(parameterIndex, x);
	}

	public void setLong(int parameterIndex, long x) throws SQLException {
		setParameter("setLong", parameterIndex, x);
		this.preparedStatement.setLong(parameterIndex, x);
	}

	public void setFloat(int parameterIndex, float x) throws SQLException {
		setParameter("setFloat", parameterIndex, x);
		this.preparedStatement.setFloat(parameterIndex, x);
	}

	public void setDouble(int parameterIndex, double x) throws SQLException {
		setParameter("setDouble", parameterIndex, x);
		this.preparedStatement.setDouble(parameterIndex, x);
	}

	public void setBigDecimal(int parameterIndex, BigDecimal x) throws SQLException {
		setParameter("setBigDecimal", parameterIndex, x);
		this.preparedStatement.setBigDecimal(parameterIndex, x);
	}

	public void setString(int parameterIndex, String x) throws SQLException {
		setParameter("setString", parameterIndex, x);
		this.preparedStatement.setString(parameterIndex, x);
	}

	public void setBytes(int parameterIndex, byte[] x) throws SQLException {
		// The array is converted with Arrays.toString before it is recorded, so the log shows the
		// bytes, for example [1, 2, 3], rather than an array identity. A null array becomes the
		// text null, and the driver still receives the original array.
		setParameter("setBytes", parameterIndex, Arrays.toString(x));
		this.preparedStatement.setBytes(parameterIndex, x);
	}

	public void setDate(int parameterIndex, Date x) throws SQLException {
		setParameter("setDate", parameterIndex, x);
		this.preparedStatement.setDate(parameterIndex, x);
	}

	public void setTime(int parameterIndex, Time x) throws SQLException {
		setParameter("setTime", parameterIndex, x);
		this.preparedStatement.setTime(parameterIndex, x);
	}

	public void setTimestamp(int parameterIndex, Timestamp x) throws SQLException {
		setParameter("setTimestamp", parameterIndex, x);
		this.preparedStatement.setTimestamp(parameterIndex, x);
	}

	public void setAsciiStream(int parameterIndex, InputStream x, int length) throws SQLException {
		// Only the stream object is recorded, and nothing here reads from it, so the driver
		// receives it unconsumed. The length argument is used only by the driver.
		setParameter("setAsciiStream", parameterIndex, x);
		this.preparedStatement.setAsciiStream(parameterIndex, x, length);
	}

	public void setUnicodeStream(int parameterIndex, InputStream x, int length) throws SQLException {
		setParameter("setUnicodeStream", parameterIndex, x);
		this.preparedStatement.setUnicodeStream(parameterIndex, x, length);
	}

	public void setBinaryStream(int parameterIndex, InputStream x, int length) throws SQLException {
		setParameter("setBinaryStream", parameterIndex, x);
		this.preparedStatement.setBinaryStream(parameterIndex, x, length);
	}

	public void setObject(int parameterIndex, Object x, int targetSqlType) throws SQLException {
		// Every setObject overload records just the value. The target SQL type and scale go only
		// to the driver, so the log cannot show any conversion the driver applies.
		setParameter("setObject", parameterIndex, x);
		this.preparedStatement.setObject(parameterIndex, x, targetSqlType);
	}

	public void setObject(int parameterIndex, Object x) throws SQLException {
		setParameter("setObject", parameterIndex, x);
		this.preparedStatement.setObject(parameterIndex, x);
	}

	public void setCharacterStream(int parameterIndex, Reader reader, int length) throws SQLException {
		setParameter("setCharacterStream", parameterIndex, reader);
		this.preparedStatement.setCharacterStream(parameterIndex, reader, length);
	}

	public void setRef(int parameterIndex, Ref x) throws SQLException {
		setParameter("setRef", parameterIndex, x);
		this.preparedStatement.setRef(parameterIndex, x);
	}

	public void setBlob(int parameterIndex, Blob x) throws SQLException {
		setParameter("setBlob", parameterIndex, x);
		this.preparedStatement.setBlob(parameterIndex, x);
	}

	public void setClob(int parameterIndex, Clob x) throws SQLException {
		setParameter("setClob", parameterIndex, x);
		this.preparedStatement.setClob(parameterIndex, x);
	}

	public void setArray(int parameterIndex, Array x) throws SQLException {
		setParameter("setArray", parameterIndex, x);
		this.preparedStatement.setArray(parameterIndex, x);
	}

	public void setDate(int parameterIndex, Date x, Calendar cal) throws SQLException {
		// The Calendar goes only to the driver, so the logged value is the Date as given, without
		// the calendar's time zone applied.
		setParameter("setDate", parameterIndex, x);
		this.preparedStatement.setDate(parameterIndex, x, cal);
	}

	public void setTime(int parameterIndex, Time x, Calendar cal) throws SQLException {
		setParameter("setTime", parameterIndex, x);
		this.preparedStatement.setTime(parameterIndex, x, cal);
	}

	public void setTimestamp(int parameterIndex, Timestamp x, Calendar cal) throws SQLException {
		setParameter("setTimestamp", parameterIndex, x);
		this.preparedStatement.setTimestamp(parameterIndex, x, cal);
	}

	public void setNull(int parameterIndex, int sqlType, String typeName) throws SQLException {
		// This behaves as the two-argument setNull does, and typeName is not logged.
		setParameter("setNull", parameterIndex, null);
		this.preparedStatement.setNull(parameterIndex, sqlType, typeName);
	}

	public void setURL(int parameterIndex, URL x) throws SQLException {
		setParameter("setURL", parameterIndex, x);
		this.preparedStatement.setURL(parameterIndex, x);
	}

	public void setRowId(int parameterIndex, RowId x) throws SQLException {
		setParameter("setRowId", parameterIndex, x);
		this.preparedStatement.setRowId(parameterIndex, x);
	}

	public void setNString(int parameterIndex, String value) throws SQLException {
		setParameter("setNString", parameterIndex, value);
		this.preparedStatement.setNString(parameterIndex, value);
	}

	public void setNCharacterStream(int parameterIndex, Reader value, long length) throws SQLException {
		setParameter("setNCharacterStream", parameterIndex, value);
		this.preparedStatement.setNCharacterStream(parameterIndex, value, length);
	}

	public void setNClob(int parameterIndex, NClob value) throws SQLException {
		setParameter("setNClob", parameterIndex, value);
		this.preparedStatement.setNClob(parameterIndex, value);
	}

	public void setClob(int parameterIndex, Reader reader, long length) throws SQLException {
		setParameter("setClob", parameterIndex, reader);
		this.preparedStatement.setClob(parameterIndex, reader, length);
	}

	public void setBlob(int parameterIndex, InputStream inputStream, long length) throws SQLException {
		setParameter("setBlob", parameterIndex, inputStream);
		this.preparedStatement.setBlob(parameterIndex, inputStream, length);
	}

	public void setNClob(int parameterIndex, Reader reader, long length) throws SQLException {
		setParameter("setNClob", parameterIndex, reader);
		this.preparedStatement.setNClob(parameterIndex, reader, length);
	}

	public void setSQLXML(int parameterIndex, SQLXML xmlObject) throws SQLException {
		setParameter("setSQLXML", parameterIndex, xmlObject);
		this.preparedStatement.setSQLXML(parameterIndex, xmlObject);
	}

	public void setObject(int parameterIndex, Object x, int targetSqlType, int scaleOrLength) throws SQLException {
		setParameter("setObject", parameterIndex, x);
		this.preparedStatement.setObject(parameterIndex, x, targetSqlType, scaleOrLength);
	}

	public void setAsciiStream(int parameterIndex, InputStream x, long length) throws SQLException {
		setParameter("setAsciiStream", parameterIndex, x);
		this.preparedStatement.setAsciiStream(parameterIndex, x, length);
	}

	public void setBinaryStream(int parameterIndex, InputStream x, long length) throws SQLException {
		setParameter("setBinaryStream", parameterIndex, x);
		this.preparedStatement.setBinaryStream(parameterIndex, x, length);
	}

	public void setCharacterStream(int parameterIndex, Reader reader, long length) throws SQLException {
		setParameter("setCharacterStream", parameterIndex, reader);
		this.preparedStatement.setCharacterStream(parameterIndex, reader, length);
	}

	public void setAsciiStream(int parameterIndex, InputStream x) throws SQLException {
		setParameter("setAsciiStream", parameterIndex, x);
		this.preparedStatement.setAsciiStream(parameterIndex, x);
	}

	public void setBinaryStream(int parameterIndex, InputStream x) throws SQLException {
		setParameter("setBinaryStream", parameterIndex, x);
		this.preparedStatement.setBinaryStream(parameterIndex, x);
	}

	public void setCharacterStream(int parameterIndex, Reader reader) throws SQLException {
		setParameter("setCharacterStream", parameterIndex, reader);
		this.preparedStatement.setCharacterStream(parameterIndex, reader);
	}

	public void setNCharacterStream(int parameterIndex, Reader value) throws SQLException {
		setParameter("setNCharacterStream", parameterIndex, value);
		this.preparedStatement.setNCharacterStream(parameterIndex, value);
	}

	public void setClob(int parameterIndex, Reader reader) throws SQLException {
		setParameter("setClob", parameterIndex, reader);
		this.preparedStatement.setClob(parameterIndex, reader);
	}

	public void setBlob(int parameterIndex, InputStream inputStream) throws SQLException {
		setParameter("setBlob", parameterIndex, inputStream);
		this.preparedStatement.setBlob(parameterIndex, inputStream);
	}

	public void setNClob(int parameterIndex, Reader reader) throws SQLException {
		setParameter("setNClob", parameterIndex, reader);
		this.preparedStatement.setNClob(parameterIndex, reader);
	}

	public void setObject(int parameterIndex, Object x, SQLType targetSqlType, int scaleOrLength) throws SQLException {
		setParameter("setObject", parameterIndex, x);
		this.preparedStatement.setObject(parameterIndex, x, targetSqlType, scaleOrLength);
	}

	public void setObject(int parameterIndex, Object x, SQLType targetSqlType) throws SQLException {
		setParameter("setObject", parameterIndex, x);
		this.preparedStatement.setObject(parameterIndex, x, targetSqlType);
	}

	public ResultSet executeQuery() throws SQLException {
		// The SQL is logged before delegating, so it appears with its values even when the driver
		// then fails. The values stay recorded after execution, so running again without new
		// setters logs the same values.
		logSql("executeQuery");
		return this.preparedStatement.executeQuery();
	}

	public int executeUpdate() throws SQLException {
		logSql("executeUpdate");
		return this.preparedStatement.executeUpdate();
	}

	public boolean execute() throws SQLException {
		logSql("execute");
		return this.preparedStatement.execute();
	}

	public void addBatch() throws SQLException {
		// addBatch does not reset the recorded values. The log for the next row keeps showing the
		// previous row's values until each parameter is set again.
		logSql("addBatch");
		this.preparedStatement.addBatch();
	}

	public long executeLargeUpdate() throws SQLException {
		logSql("executeLargeUpdate");
		return this.preparedStatement.executeLargeUpdate();
	}

	public ResultSetMetaData getMetaData() throws SQLException {
		// Metadata requests also log the SQL, so they show up in the debug trace alongside
		// executions.
		logSql("getMetaData");
		return this.preparedStatement.getMetaData();
	}

	public ParameterMetaData getParameterMetaData() throws SQLException {
		logSql("getParameterMetaData");
		return this.preparedStatement.getParameterMetaData();
	}
}
